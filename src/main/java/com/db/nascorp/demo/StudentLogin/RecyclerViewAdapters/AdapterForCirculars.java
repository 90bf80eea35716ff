/*
 * Lists circulars as cards showing a title, an HTML description, a reformatted date, an attachment
 * marker and a coloured strip. Tapping a card opens CircularDetailsActivity with the circular as
 * the "Circulars" extra. The play icon opens a dialog and reads the description aloud through
 * TextToSpeechHelper, and tapping the dialog title stops the speech. When a circular id is passed
 * in, the first bind of the row with that id opens its details screen automatically, at most once
 * per adapter instance, which mCircularOpened enforces.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.CircularDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Circulars.StudentCircularData;
import com.db.nascorp.demo.Utils.TextToSpeechHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AdapterForCirculars extends RecyclerView.Adapter<AdapterForCirculars.MyViewHolder> {

    private final Context mContext;
    private final List<StudentCircularData> mListOfCirculars;
    /**
     * Id of a circular to open automatically; null or empty turns that behaviour off.
     */
    private final String mCircularID;
    /**
     * Stays true once the auto-open has fired, so scrolling the matching row off screen and back
     * does not launch the details screen again.
     */
    private boolean mCircularOpened = false;

    public AdapterForCirculars(Context context, List<StudentCircularData> listOfCirculars, String mCircularID) {
        this.mContext = context;
        this.mListOfCirculars = listOfCirculars;
        this.mCircularID = mCircularID;
    }

    @NonNull
    @Override
    public AdapterForCirculars.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_circulars, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForCirculars.MyViewHolder holder, int i) {

        try {
            if (mListOfCirculars != null && !mListOfCirculars.isEmpty()) {

                int mPosition;
                String sDate;
                // The click lambdas below capture this position at bind time.
                mPosition = holder.getAbsoluteAdapterPosition();

                holder.tv_subject.setText(mListOfCirculars.get(mPosition).getTitle());

                holder.tv_desc.setText(mListOfCirculars.get(mPosition).getDescription());

                // Overwrites the plain description set above with its HTML rendering (flag 0 is
                // legacy mode).
                holder.tv_desc.setText(Html.fromHtml(mListOfCirculars.get(mPosition).getDescription(), 0));

                // formatDateString returns its input unchanged when parsing fails, so the label
                // still appears, with the raw value after the prefix.
                sDate = "Circular Date : " + formatDateString(mListOfCirculars.get(mPosition).getDate());
                holder.tv_Date.setText(sDate);
                // The download marker needs an attachment whose filename is non-null and
                // non-empty.
                if (mListOfCirculars.get(mPosition).getAttachment() != null && mListOfCirculars.get(mPosition).getAttachment().getFilename() != null && !mListOfCirculars.get(mPosition).getAttachment().getFilename().equalsIgnoreCase("")) {
                    holder.tv_down.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_down.setVisibility(View.GONE);
                }
                holder.cv_circulars.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, CircularDetailsActivity.class);
                    intent.putExtra("Circulars", mListOfCirculars.get(mPosition));
                    mContext.startActivity(intent);
                });

                // The strip colour cycles by position modulo 7; for example, position 10 gives 3
                // and uses half_day.
                if (mPosition % 7 == 0) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.present));
                } else if (mPosition % 7 == 1) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent));
                } else if (mPosition % 7 == 2) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leave));
                } else if (mPosition % 7 == 3) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day));
                } else if (mPosition % 7 == 4) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday));
                } else if (mPosition % 7 == 5) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.payonline));
                } else if (mPosition % 7 == 6) {
                    holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                }

                // Each tap builds a new dialog. It is not cancelable, so tapping the title is the
                // only shown way to close it and stop the speech.
                holder.mImageViewPlayPause.setOnClickListener(view -> {
                    try {
                        Dialog mDialog = new Dialog(mContext);
                        mDialog.setContentView(R.layout.layout_for_play_audio);
                        // If the dialog has no window, requireNonNull throws; the catch below
                        // reports it and no dialog appears.
                        Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mDialog.setCancelable(false);

                        // Speech starts before the dialog is shown, with the English locale,
                        // reading the raw description string rather than the HTML-rendered text.
                        TextToSpeechHelper.mStartTextToSpeak(mListOfCirculars.get(mPosition).getDescription(), Locale.ENGLISH);

                        TextView mTextView = mDialog.findViewById(R.id.tv_title);
                        // The circular number and the title go on separate lines, joined by " \n
                        // ".
                        mTextView.setText(mListOfCirculars.get(mPosition).getCircular_no() + " \n " + mListOfCirculars.get(mPosition).getTitle());

                        mTextView.setOnClickListener(v -> {
                            // Dismiss the dialog and stop text-to-speech when the TextView is clicked
                            mDialog.dismiss();
                            TextToSpeechHelper.mStopTextToSpeak();
                        });

                        mDialog.show(); // Show the dialog
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                });

                // Opens the details screen once, on the first bind of the matching row.
                if (mCircularID != null && !mCircularID.equalsIgnoreCase("") && !mCircularOpened) {
                    // The ids are compared case-insensitively, so ids that differ only in letter
                    // case also match.
                    if (mListOfCirculars.get(mPosition).getId().equalsIgnoreCase(mCircularID)) {
                        // The flag is set before the launch, so another bind of this row cannot
                        // start a second activity.
                        mCircularOpened = true;
                        Intent intent = new Intent(mContext, CircularDetailsActivity.class);
                        intent.putExtra("Circulars", mListOfCirculars.get(mPosition));
                        mContext.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            // After a failure the row's date, attachment marker, click listeners and colour are
            // reset, so a recycled holder keeps no actions from an earlier circular. Subject and
            // description are left as they were.
            e.printStackTrace();
            holder.tv_Date.setText("");
            holder.tv_down.setVisibility(View.GONE);
            holder.cv_circulars.setOnClickListener(null);
            holder.mImageViewPlayPause.setOnClickListener(null);
            holder.mViewColor.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Converts "yyyy-MM-dd" to "dd-MMM-yyyy", with the month abbreviation in the device locale;
     * for example, day 7 of month 3 shows as 07-Mar-… in an English locale.
     */
    private String formatDateString(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        try {
            // Parse the input date string
            Date date = inputFormat.parse(dateString);
            // On success parse returns a date, and this check falls through to the raw string
            // otherwise.
            if (date != null) {
                return outputFormat.format(date); // Format to desired output
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString; // Fallback
    }

    @Override
    public int getItemCount() {
        // The count is the size of the caller's list reference, which the adapter keeps without
        // copying.
        return mListOfCirculars.size();
    }

    /**
     * Looks up the card views once per inflated layout, and binds reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_Date;
        private final TextView tv_subject;
        private final TextView tv_desc;
        private final TextView tv_down;
        private final CardView cv_circulars;
        private final View mViewColor;
        private final ImageView mImageViewPlayPause;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            cv_circulars = itemView.findViewById(R.id.cv_circulars);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            tv_down = itemView.findViewById(R.id.tv_down);
            mImageViewPlayPause = itemView.findViewById(R.id.mImageViewPlayPause);
        }
    }
}
