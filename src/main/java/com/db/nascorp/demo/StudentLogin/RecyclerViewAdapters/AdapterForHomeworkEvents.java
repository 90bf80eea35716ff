/*
 * Binds homework rows in a RecyclerView in one of two modes chosen by the mFromWhere string.
 * "Student" rows come from a HomeWorkDetails list and "Teacher" rows from a
 * TchRejectedPendinginformatives list; each constructor fills only its own list, so the mode and
 * the constructor must match. onBindViewHolder colours each row's strip by position, reformats the
 * due date through mFormatDueDate and fills the text fields, using the "na" string where a value
 * is missing. Tapping a student row opens HomeWorkDetailsActivity directly, while tapping a
 * teacher row goes through mOpenHomeworkDetails, whose bottom sheet offers edit, details and
 * read-count actions.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddAssigmentActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeworkDetailsActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterForHomeworkEvents extends RecyclerView.Adapter<AdapterForHomeworkEvents.MyViewHolder> {

    private final Context mContext;
    /**
     * Mode string, compared case-insensitively with "Student" and "Teacher"; any other value makes
     * getItemCount return 0.
     */
    private final String mFromWhere;
    /**
     * Teacher rows; this stays null when the student constructor is used and is read only in
     * Teacher mode.
     */
    private List<TchRejectedPendinginformatives> mListForTch;
    /**
     * Student rows; this stays null when the teacher constructor is used.
     */
    private List<HomeWorkDetails> mListStd;
    /**
     * True when the teacher tab is non-empty, and it picks which details activity View Details
     * opens; the student constructor leaves it false, and only the teacher path reads it.
     */
    private boolean mDecides;

    /**
     * mFormatDueDate parses with this numeric-month pattern and prints with the next one, turning
     * a month such as 03 into the abbreviation Mar; fixing Locale.ENGLISH keeps that abbreviation
     * the same whatever the device language.
     */
    private final SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private final SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    /**
     * Student-mode constructor; mFromWhere is expected to be "Student" so that getItemCount and
     * onBindViewHolder read mListStd.
     */
    public AdapterForHomeworkEvents(Context mContext, List<HomeWorkDetails> list, String mFromWhere) {
        this.mContext = mContext;
        this.mListStd = list;
        this.mFromWhere = mFromWhere;
    }

    /**
     * The fourth argument is the teacher's tab: empty for the informatives; for the rejected and
     * pending submissions, View Details opens HomeWorkDetailsActivity, which approves or rejects.
     */
    public AdapterForHomeworkEvents(Context mContext, List<TchRejectedPendinginformatives> mListForTch, String mFromWhere, String mTab) {
        this.mContext = mContext;
        this.mListForTch = mListForTch;
        this.mFromWhere = mFromWhere;
        // Calling isEmpty requires a non-null tab, so callers pass the empty string for the
        // informatives tab.
        this.mDecides = !mTab.isEmpty();
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_homework, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        try {
            // The position read here is captured by the click lambdas below, so each tap acts on
            // the row as it stood when it was bound.
            int mPosition = holder.getAbsoluteAdapterPosition();
            // The colour strip cycles through seven colours by position: position 9 gives 9 % 7 =
            // 2 and takes the leave colour, the same as position 2.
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

            // A null or empty mode skips all text binding, leaving only the colour strip set.
            if (mFromWhere != null && !mFromWhere.equalsIgnoreCase("")) {
                if (mFromWhere.equalsIgnoreCase("Student")) {
                    // Only Teacher rows show the read counter, so Student rows hide it.
                    holder.tv_read_count.setVisibility(View.GONE);

                    // The date is formatted before any field is set. A null or malformed date
                    // becomes "na", so the rest of the row is still bound.
                    String dueDate = mFormatDueDate(mListStd.get(mPosition).getDate());

                    // The download marker shows only when the item has at least one attachment;
                    // null and empty lists both hide it.
                    if (mListStd.get(mPosition).getAttachmentList() != null && !mListStd.get(mPosition).getAttachmentList().isEmpty()) {
                        holder.iv_download.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_download.setVisibility(View.GONE);
                    }
                    // Class and section are joined by a space, so class "8" with section "A" shows
                    // as "8 A"; an empty class or a null section shows "na" instead.
                    if (mListStd.get(mPosition).getClassName() != null && !mListStd.get(mPosition).getClassName().equalsIgnoreCase("") && mListStd.get(mPosition).getSection() != null) {
                        String mClass = mListStd.get(mPosition).getClassName() + " " + mListStd.get(mPosition).getSection();
                        holder.tv_Class.setText(mClass);
                    } else {
                        holder.tv_Class.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListStd.get(mPosition).getName() != null && !mListStd.get(mPosition).getName().equalsIgnoreCase("")) {
                        String mTitle = "Title : " + mListStd.get(mPosition).getName();
                        holder.tv_Title.setText(mTitle);
                    } else {
                        String mTitle = "Title : " + mContext.getResources().getString(R.string.na);
                        holder.tv_Title.setText(mTitle);
                    }
                    if (mListStd.get(mPosition).getSubject() != null && !mListStd.get(mPosition).getSubject().equalsIgnoreCase("")) {
                        holder.tv_Subject.setText(mListStd.get(mPosition).getSubject());
                    } else {
                        holder.tv_Subject.setText(mContext.getResources().getString(R.string.na));
                    }
                    // The raw date decides the branch, but the text shown is the value already
                    // computed by mFormatDueDate.
                    if (mListStd.get(mPosition).getDate() != null && !mListStd.get(mPosition).getDate().equalsIgnoreCase("")) {
                        holder.tv_DueDate.setText(dueDate);
                    } else {
                        holder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                    }
                    // The text finally shown is the description parsed as HTML in legacy mode, so
                    // markup in it renders as formatting rather than as raw tags.
                    if (mListStd.get(mPosition).getDescription() != null && !mListStd.get(mPosition).getDescription().equalsIgnoreCase("")) {
                        String mDescrip = "Description : " + mListStd.get(mPosition).getDescription();
                        holder.tv_Desc.setText(mDescrip);
                        holder.tv_Desc.setText((Html.fromHtml(mListStd.get(mPosition).getDescription(), Html.FROM_HTML_MODE_LEGACY)));
                    } else {
                        String mDescrip = "Description : " + mContext.getResources().getString(R.string.na);
                        holder.tv_Desc.setText(mDescrip);
                    }
                    if (mListStd.get(mPosition).getGivenBy() != null && !mListStd.get(mPosition).getGivenBy().equalsIgnoreCase("")) {
                        String mGivenBy = "By : " + mListStd.get(mPosition).getGivenBy();
                        holder.tv_GivenBy.setText(mGivenBy);
                    } else {
                        String mGivenBy = "By : " + mContext.getResources().getString(R.string.na);
                        holder.tv_GivenBy.setText(mGivenBy);
                    }
                    // Student rows prefix the type with "Type : ", while Teacher rows below show
                    // the bare type.
                    if (mListStd.get(mPosition).getType() != null && !mListStd.get(mPosition).getType().equalsIgnoreCase("")) {
                        String mType = "Type : " + mListStd.get(mPosition).getType();
                        holder.tv_type.setText(mType);
                    } else {
                        holder.tv_type.setText(mContext.getResources().getString(R.string.na));
                    }
                    // The item is passed as a Serializable extra, so HomeWorkDetails must
                    // implement Serializable or the cast throws when the row is tapped.
                    holder.cv_parent.setOnClickListener(v -> {
                        Intent mIntent = new Intent(mContext, HomeWorkDetailsActivity.class);
                        mIntent.putExtra("HomeWorkDetailsWorkObj", (Serializable) mListStd.get(mPosition));
                        mContext.startActivity(mIntent);
                    });

                } else if (mFromWhere.equalsIgnoreCase("Teacher")) {
                    // Teacher rows follow the same field rules as student rows but read from
                    // mListForTch.
                    String dueDate = mFormatDueDate(mListForTch.get(mPosition).getDate());

                    if (mListForTch.get(mPosition).getAttachments() != null && !mListForTch.get(mPosition).getAttachments().isEmpty()) {
                        holder.iv_download.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_download.setVisibility(View.GONE);
                    }
                    if (mListForTch.get(mPosition).getClassName() != null && !mListForTch.get(mPosition).getClassName().equalsIgnoreCase("") && mListForTch.get(mPosition).getSection() != null) {
                        String mClass = mListForTch.get(mPosition).getClassName() + " " + mListForTch.get(mPosition).getSection();
                        holder.tv_Class.setText(mClass);
                    } else {
                        holder.tv_Class.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(mPosition).getName() != null && !mListForTch.get(mPosition).getName().equalsIgnoreCase("")) {
                        String mTitle = "Title : " + mListForTch.get(mPosition).getName();
                        holder.tv_Title.setText(mTitle);
                    } else {
                        String mTitle = "Title : " + mContext.getResources().getString(R.string.na);
                        holder.tv_Title.setText(mTitle);
                    }
                    if (mListForTch.get(mPosition).getSubject() != null && !mListForTch.get(mPosition).getSubject().equalsIgnoreCase("")) {
                        holder.tv_Subject.setText(mListForTch.get(mPosition).getSubject());
                    } else {
                        holder.tv_Subject.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(mPosition).getDate() != null && !mListForTch.get(mPosition).getDate().equalsIgnoreCase("")) {
                        holder.tv_DueDate.setText(dueDate);
                    } else {
                        holder.tv_DueDate.setText(mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(mPosition).getDescription() != null && !mListForTch.get(mPosition).getDescription().equalsIgnoreCase("")) {
                        holder.tv_Desc.setText("Description : " + mListForTch.get(mPosition).getDescription());
                        holder.tv_Desc.setText((Html.fromHtml(mListForTch.get(mPosition).getDescription(), Html.FROM_HTML_MODE_LEGACY)));
                    } else {
                        holder.tv_Desc.setText("Description : " + mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(mPosition).getGivenBy() != null && !mListForTch.get(mPosition).getGivenBy().equalsIgnoreCase("")) {
                        holder.tv_GivenBy.setText("By : " + mListForTch.get(mPosition).getGivenBy());
                    } else {
                        holder.tv_GivenBy.setText("By : " + mContext.getResources().getString(R.string.na));
                    }
                    if (mListForTch.get(mPosition).getType() != null && !mListForTch.get(mPosition).getType().equalsIgnoreCase("")) {
                        holder.tv_type.setText(mListForTch.get(mPosition).getType());
                    } else {
                        holder.tv_type.setText(mContext.getResources().getString(R.string.na));
                    }
                    // A teacher tap opens an action sheet instead of going straight to the details
                    // screen.
                    holder.cv_parent.setOnClickListener(v -> {
                        mOpenHomeworkDetails(mPosition);
                    });

                    holder.tv_read_count.setVisibility(View.VISIBLE);
                    // A null status shows as "0/0"; otherwise the status string is shown as given
                    // after the "Read Count : " label.
                    String Status = "Read Count : " + (mListForTch.get(mPosition).getStatus() == null ? "0/0" : mListForTch.get(mPosition).getStatus());
                    holder.tv_read_count.setText(Status);
                }
            }

        } catch (Exception e) {
            // Any exception while binding, such as a list that does not match the mode, is handed
            // to AndroidUtils.handleException; fields bound before the failing step keep their new
            // values.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Converts a numeric-month date to the display form, so an input such as 05-03-yyyy with a
     * four-digit year comes out as 05-Mar-yyyy. SimpleDateFormat is lenient by default, so an
     * out-of-range day such as 32 rolls into the next month rather than failing.
     */
    private String mFormatDueDate(String mDate) {
        try {
            Date date = mSimpleDateFormat1.parse(mDate);
            return mSimpleDateFormat2.format(date);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
            // The fallback reuses the row's "na" string, so both branches of the due-date check in
            // onBindViewHolder can show the same placeholder.
            return mContext.getResources().getString(R.string.na);
        }
    }

    /**
     * Builds a fresh bottom sheet on each tap; Position is the adapter position captured at bind
     * time and indexes mListForTch.
     */
    private void mOpenHomeworkDetails(int Position) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(R.layout.layout_for_homework_details_opt);
        // The buttons are looked up only after setContentView, because before that call the sheet
        // has no views to search.
        Button btn_edit = bottomSheetDialog.findViewById(R.id.btn_edit);
        Button btn_ViewDetails = bottomSheetDialog.findViewById(R.id.btn_ViewDetails);
        Button btn_ViewReadCount = bottomSheetDialog.findViewById(R.id.btn_ViewReadCount);

        // Edit opens TchAddAssigmentActivity with "AddEdit" set to "Edit" and the item passed as
        // "HomeWorkObj", then finishes the current screen, which requires mContext to be an
        // Activity.
        btn_edit.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            Intent mIntent = new Intent(mContext, TchAddAssigmentActivity.class);
            mIntent.putExtra("AddEdit", "Edit");
            mIntent.putExtra("HomeWorkObj", mListForTch.get(Position));
            mContext.startActivity(mIntent);
            ((Activity) (mContext)).finish();
        });

        btn_ViewDetails.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Rows from a non-empty teacher tab open HomeWorkDetailsActivity, the same screen
            // students reach, while the informatives tab opens TchHomeworkDetailsActivity; both
            // receive the item under the "HomeWorkDetailsWorkObj" key.
            Intent mIntent = new Intent(mContext, mDecides ? HomeWorkDetailsActivity.class : TchHomeworkDetailsActivity.class);
            mIntent.putExtra("HomeWorkDetailsWorkObj", (Serializable) mListForTch.get(Position));
            mContext.startActivity(mIntent);
        });

        // The read list is requested only when the item has a status, matching the row that shows
        // "0/0" for a null status; the sheet stays open in either case.
        btn_ViewReadCount.setOnClickListener(v -> {
            if (mListForTch.get(Position).getStatus() != null) {
                new AndroidUtils().mShowReadStudents(mContext, mListForTch.get(Position).getId(), "Homework");
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list that matches the mode, the only list the constructor
        // filled; an unknown mode gives an empty list view.
        if (mFromWhere.equalsIgnoreCase("Student")) {
            return mListStd.size();
        } else if (mFromWhere.equalsIgnoreCase("Teacher")) {
            return mListForTch.size();
        } else return 0;
    }

    /**
     * Caches the row's views once per inflated layout, so that binding does no repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_Class;
        private final TextView tv_Title;
        private final TextView tv_Subject;
        private final TextView tv_DueDate;
        private final TextView tv_Desc;
        private final TextView tv_GivenBy;
        private final TextView iv_download;
        private final CardView cv_parent;
        private final View mViewColor;
        private final TextView tv_type;
        private final TextView tv_read_count;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_Class = itemView.findViewById(R.id.tv_Class);
            tv_Title = itemView.findViewById(R.id.tv_Title);
            tv_Subject = itemView.findViewById(R.id.tv_Subject);
            tv_DueDate = itemView.findViewById(R.id.tv_DueDate);
            tv_Desc = itemView.findViewById(R.id.tv_Desc);
            tv_GivenBy = itemView.findViewById(R.id.tv_GivenBy);
            iv_download = itemView.findViewById(R.id.iv_download);
            cv_parent = itemView.findViewById(R.id.cv_parant);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_read_count = itemView.findViewById(R.id.tv_read_count);
        }
    }
}
