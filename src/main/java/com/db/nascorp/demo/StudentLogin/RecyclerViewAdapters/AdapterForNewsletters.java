/*
 * Shows a list of newsletters as cards, each with a date, title and description, and offers a
 * download of the newsletter's attachment. The date label's background cycles through seven
 * colours by row position. Tapping a card opens a bottom sheet with the same text and a download
 * button. Either download control first checks that an attachment and a download path exist, then
 * asks for confirmation in a SweetAlertDialog. On "Yes" it passes the attachment's serving URL,
 * destination directory and file name to DownloadFileClass.mDownloadFileHere.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.NewsLetters.NewsLettersData;
import com.db.nascorp.demo.Utils.DownloadFileClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AdapterForNewsletters extends RecyclerView.Adapter<AdapterForNewsletters.MyViewHolder>{

    /**
     * The constructor stores the caller's list reference, and rows read it directly. getItemCount
     * calls size() on it without a null check, while onBindViewHolder does check for null.
     */
    private final List<NewsLettersData> mList;
    private final Context mContext;



    public AdapterForNewsletters(Context mContext, List<NewsLettersData> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_newsletters, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (mList != null && !mList.isEmpty()) {
                // The click lambdas below capture nPos at bind time. A tap therefore reads the
                // item at the index the row had when it was last bound.
                int nPos = holder.getAbsoluteAdapterPosition();
                holder.tv_date.setText(mList.get(nPos).getDate());
                holder.tv_title.setText(mList.get(nPos).getTitle());
                holder.tv_desc.setText(mList.get(nPos).getDesc());

                // The seven colours repeat every seven rows; for example position 9 gives 9 % 7 =
                // 2, so it gets the leave colour.
                if ((position % 7) == 0) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.present));
                } else if ((position % 7) == 1) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.absent));
                } else if ((position % 7) == 2) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.leave));
                } else if ((position % 7) == 3) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.half_day));
                } else if ((position % 7) == 4) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.holiday));
                } else if ((position % 7) == 5) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_saturday_dark));
                } else if ((position % 7) == 6) {
                    holder.tv_date.setBackgroundColor(ContextCompat.getColor(mContext,R.color.yellow));
                }

                // If the item has no attachment or no download path, the tap does nothing and no
                // dialog appears.
                holder.tv_downloadFile.setOnClickListener(v -> {
                    if (mList.get(nPos).getAttachment()  != null
                            && mList.get(nPos).getAttachment().getDownload_file_path()  != null) {
                        mDownloadFile(nPos);
                    }
                });

                // Each tap builds a new bottom sheet, inflates the details layout and fills it
                // from the list item at nPos.
                holder.cv_card_main.setOnClickListener(v -> {
                    BottomSheetDialog dialog = new BottomSheetDialog(mContext);
                    dialog.setContentView(R.layout.layout_for_newsletters_details);

                    TextView title = dialog.findViewById(R.id.tv_title);
                    title.setText(mList.get(nPos).getTitle());

                    TextView desc = dialog.findViewById(R.id.tv_desc);
                    desc.setText(mList.get(nPos).getDesc());

                    // The tv_close view shows the newsletter date, and tapping it closes the
                    // sheet.
                    TextView close = dialog.findViewById(R.id.tv_close);
                    close.setText(mList.get(nPos).getDate());
                    close.setOnClickListener(view -> dialog.dismiss());

                    TextView downloadFile = dialog.findViewById(R.id.tv_downloadFile);

                    downloadFile.setOnClickListener(view -> {
                        // The sheet is dismissed before the path check. So a tap on the button
                        // always closes the sheet, even when no download follows.
                        dialog.dismiss();
                        if (mList.get(nPos).getAttachment() != null
                                && mList.get(nPos).getAttachment().getDownload_file_path() != null) {
                            mDownloadFile(nPos);
                        }
                    });
                    dialog.show();
                });
            }
        } catch (Exception e) {
            // A failure anywhere in binding is only logged, so the row can be left partly filled
            // or without click handlers.
            e.printStackTrace();
        }
    }

    /**
     * Shows a Yes/No confirmation, and nothing is downloaded unless the user confirms. Callers
     * check that the attachment and its download path are non-null; the serving URL and file name
     * are read here without checks. Any exception from building the dialog or starting the
     * download is caught and logged.
     */
    private void mDownloadFile(int nPos) {
        try {
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Do you want to download the attachment!")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        // The confirmation alert closes before the download call, so a failing
                        // download does not leave the alert on screen.
                        sweetAlertDialog.dismissWithAnimation();
                        try {
                            String url = mList.get(nPos).getAttachment().getServingUrl();
                            String destinationDirectory = mList.get(nPos).getAttachment().getDownload_file_path();
                            String fileName = mList.get(nPos).getAttachment().getSavefilename();
                            DownloadFileClass.mDownloadFileHere(mContext,url,destinationDirectory,fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setCancelText("No")
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Finds the card and its four text views once per inflated row, so binding does not repeat the
     * lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final CardView cv_card_main;
        private final TextView tv_title, tv_desc, tv_downloadFile, tv_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cv_card_main   = itemView.findViewById(R.id.cv_card_main);
            tv_title        = itemView.findViewById(R.id.tv_title);
            tv_desc         = itemView.findViewById(R.id.tv_desc);
            tv_downloadFile = itemView.findViewById(R.id.tv_downloadFile);
            tv_date         = itemView.findViewById(R.id.tv_date);
        }
    }
}
