/*
 * Binds a list of student attendance rows for viewing and editing. Each row shows the student's
 * name, admission and roll numbers, current status, photo, a status spinner and a remarks field.
 * Spinner options come from the global attendance-status list. The spinner and remarks listeners
 * write changes straight back into the static mList, which each constructor call replaces. Code
 * reading AdapeterForViewUpdateAttendance.mList after editing therefore sees the updated status
 * ids, names and remarks.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.db.nascorp.demo.Utils.Globalized;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdapeterForViewUpdateAttendance extends RecyclerView.Adapter<AdapeterForViewUpdateAttendance.MyViewHolder> {


    /**
     * Static: each new adapter replaces it, so the class-level list is always the one most
     * recently passed in, and row listeners edit its elements in place.
     */
    public static List<StudentAttendance> mList;
    private final Context mContext;
    private final List<AttendanceStatuses> mListOfAttendanceStatus;
    /**
     * Holds the id from the most recent spinner pick in any row, just before it is copied into
     * that row.
     */
    private Integer spinStatusID;
    /**
     * Maps status name to id as a string. It is cleared and rebuilt on each bind, and for
     * duplicate names the last id wins.
     */
    private final HashMap<String, String> mHashMapForStatus = new HashMap<>();


    public AdapeterForViewUpdateAttendance(Context mContext, List<StudentAttendance> mList) {
        this.mContext = mContext;
        AdapeterForViewUpdateAttendance.mList = mList;
        // The global status list is taken by reference when the adapter is built.
        mListOfAttendanceStatus = Globalized.mGlobalListOfAttendanceStatus;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_student_att_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(final int position) {
        // Returns the default, so every row uses the one layout inflated in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        if (mList != null && !mList.isEmpty()) {

            // The position is read from the holder, and the listeners below capture it as a final
            // value, so they write to the row that was bound at that moment.
            final int indexPath = holder.getAbsoluteAdapterPosition();

            holder.tv_name.setText(mList.get(indexPath).getStudent().getName());
            holder.tv_enroll.setText("Adm No. : " + mList.get(indexPath).getStudent().getEnrollmentNo());

            holder.tv_status.setText(mList.get(indexPath).getStatus().getName());

            // A null roll number is shown as an empty value after the label.
            String Rollno = mList.get(indexPath).getStudent().getRollNo() == null ? "" : mList.get(indexPath).getStudent().getRollNo();
            holder.tv_rollNo.setText("Roll No. : " + Rollno);

            // Cycles the name badge through seven colour pairs
            if (indexPath % 7 == 0) {
                // Rows 0, 7, 14 and so on get the green pair; for example, row 9 gives 9 % 7 = 2
                // and takes the leave pair.
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green_back));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_four));
            } else if (indexPath % 7 == 1) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent_light));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
            } else if (indexPath % 7 == 2) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leave_light));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
            } else if (indexPath % 7 == 3) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day_light));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow_fore));
            } else if (indexPath % 7 == 4) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday_light1));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
            } else if (indexPath % 7 == 5) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.payonline));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.payonline_dark));
            } else if (indexPath % 7 == 6) {
                holder.tv_name.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark_light));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            }

            // Status id 1 uses the colour named present, id 2 the colour named absent, and every
            // other id the default text colour.
            if (mList.get(indexPath).getStatus().getId() == 1) {
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.present));
            } else if (mList.get(indexPath).getStatus().getId() == 2) {
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
            } else {
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_view_color));
            }

            // Without a student image, a fixed placeholder picture is loaded from the base URL.
            if (mList.get(indexPath).getStudent() != null && mList.get(indexPath).getStudent().getImg() != null) {
                Picasso.with(mContext).load(mList.get(indexPath).getStudent().getImg().getServingUrl()).into(holder.cv_CircularImageView);
            } else {
                Picasso.with(mContext).load(Api.BASE_URL_After_Login + "/images/stu.png").into(holder.cv_CircularImageView);
            }

            try {

                // With no statuses the spinner gets no adapter, but the remarks field below is
                // still bound.
                if (!mListOfAttendanceStatus.isEmpty()) {
                    mHashMapForStatus.clear();
                    String[] strings = new String[mListOfAttendanceStatus.size()];
                    for (int d = 0; d < mListOfAttendanceStatus.size(); d++) {
                        strings[d] = mListOfAttendanceStatus.get(d).getName();
                        mHashMapForStatus.put(mListOfAttendanceStatus.get(d).getName(), String.valueOf(mListOfAttendanceStatus.get(d).getId()));
                    }

                    // Options keep list order, so spinner position j matches index j of
                    // mListOfAttendanceStatus.
                    ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<>(mContext, R.layout.custom_spin_item, strings);
                    mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    holder.spin_leave_status.setAdapter(mArrayAdapter);

                    // Preselects the status whose name matches the row's current one, ignoring
                    // case. If none matches, the spinner stays at position 0; if several match,
                    // the last one wins.
                    for (int j = 0; j < mListOfAttendanceStatus.size(); j++) {
                        if (mListOfAttendanceStatus.get(j).getName().equalsIgnoreCase(mList.get(indexPath).getStatus().getName())) {
                            holder.spin_leave_status.setSelection(j);
                        }
                    }

                    holder.spin_leave_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Resolves the picked name to its id and updates status_id, status id
                            // and status name together so they stay consistent. For example, a
                            // name mapped to "2" sets status_id to "2" and status id to 2.
                            spinStatusID = Integer.parseInt(Objects.requireNonNull(mHashMapForStatus.get(holder.spin_leave_status.getSelectedItem().toString())));
                            mList.get(indexPath).setStatus_id(String.valueOf(spinStatusID));
                            mList.get(indexPath).getStatus().setId(spinStatusID);
                            mList.get(indexPath).getStatus().setName(holder.spin_leave_status.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }

                // Shows the stored remark for the row at its current binding position.
                holder.et_remarks.setText(mList.get(holder.getBindingAdapterPosition()).getRemarks());
                holder.et_remarks.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                        try {
                            // An empty edit is not written, so clearing the field leaves the
                            // previous remark in the list.
                            if (editable != null && !editable.toString().equalsIgnoreCase("")) {
                                mList.get(holder.getBindingAdapterPosition()).setRemarks(editable.toString());
                            }
                        } catch (final Exception ex) {
                            AndroidUtils.handleException(ex);
                        }
                    }
                });
            } catch (final Exception ex) {
                AndroidUtils.handleException(ex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mList must already be set, because its size is read directly.
        return mList.size();
    }


    /**
     * Caches the row's views once, so binding does no repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CircularImageView cv_CircularImageView;
        private final TextView tv_name;
        private final TextView tv_enroll;
        private final TextView tv_status;
        private final TextView tv_rollNo;
        private final Spinner spin_leave_status;
        private final EditText et_remarks;

        public MyViewHolder(View view) {
            super(view);

            cv_CircularImageView = view.findViewById(R.id.cv_CircularImageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_enroll = view.findViewById(R.id.tv_enroll);
            spin_leave_status = view.findViewById(R.id.spin_leave_status);
            et_remarks = view.findViewById(R.id.et_remarks);
            tv_status = view.findViewById(R.id.tv_status);
            tv_rollNo = view.findViewById(R.id.tv_rollNo);
        }
    }
}
