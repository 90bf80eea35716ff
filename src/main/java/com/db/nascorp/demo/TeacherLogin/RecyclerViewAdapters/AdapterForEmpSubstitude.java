/*
 * Turns each substitution in the given list into one card showing date, period, class with
 * section, subject, and the absent and substitute teacher names. Null values show the app's "na"
 * string. RecyclerView inflates cards through onCreateViewHolder and fills them in
 * onBindViewHolder for positions below getItemCount. The list reference comes from the caller and
 * is read only at bind time, so later changes to it show only after the caller notifies the
 * adapter.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.Substitution;

import java.util.List;

/**
 * Rows of the employee's substitutions: date, period, class, subject, absent and substitute teacher.
 */
public class AdapterForEmpSubstitude extends RecyclerView.Adapter<AdapterForEmpSubstitude.MyViewHolder> {

    private final Context mContext;
    private final List<Substitution> mList;

    /**
     * A null list is allowed and displays as zero rows.
     */
    public AdapterForEmpSubstitude(Context mContext, List<Substitution> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_emp_substitute, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The position comes from the holder. A holder no longer tied to the adapter yields
            // -1, and the resulting exception is caught below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            Substitution mObj = mList.get(mPosition);
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            holder.tv_period.setText("Period : " + (mObj.getPeriod() == null ? mContext.getResources().getString(R.string.na) : mObj.getPeriod()));
            // Class and section are joined with a space. When the class is null the whole value is
            // na, whatever the section. A null section leaves the class name followed by a
            // trailing space, for example class "5" with no section shows "Class : 5 ".
            holder.tv_class.setText("Class : " + (mObj.getClsName() == null ? mContext.getResources().getString(R.string.na) : mObj.getClsName() + " " + (mObj.getSecName() == null ? "" : mObj.getSecName())));
            holder.tv_subject.setText("Subject : " + (mObj.getSubject() == null ? mContext.getResources().getString(R.string.na) : mObj.getSubject()));
            // Absent and substitute names are shown as given; the adapter does no lookup of its
            // own.
            holder.tv_absent_emp.setText("Absent : " + (mObj.getAbsentEmp() == null ? mContext.getResources().getString(R.string.na) : mObj.getAbsentEmp()));
            holder.tv_substitute_emp.setText("Substitute : " + (mObj.getSubstituteEmp() == null ? mContext.getResources().getString(R.string.na) : mObj.getSubstituteEmp()));
        } catch (Exception e) {
            // An exception stops the bind partway, so later lines keep the previous row's text.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the card's views, looked up once when the card is inflated, so rebinding a recycled
     * card only sets text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_date;
        private final TextView tv_period;
        private final TextView tv_class;
        private final TextView tv_subject;
        private final TextView tv_absent_emp;
        private final TextView tv_substitute_emp;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_period = itemView.findViewById(R.id.tv_period);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_absent_emp = itemView.findViewById(R.id.tv_absent_emp);
            tv_substitute_emp = itemView.findViewById(R.id.tv_substitute_emp);
        }
    }
}
