/*
 * Binds either AllSections or ClassPeriod items to name boxes. The list is held as List<?>, so one
 * adapter serves both types, and the constructor used decides which type it holds. Clicking a box
 * opens TchCreateAttendanceActivity with the item under a key that tells the two types apart, plus
 * the selected date copied from the hosting activity's own intent.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.demo.TeacherLogin.Activities.TchCreateAttendanceActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ClassPeriod;

import java.io.Serializable;
import java.util.List;

/**
 * Boxes of the classes and sections ("ClassSecBox", AllSections) or of the periods ("ClassPeriodBox",
 * ClassPeriod) the teacher takes attendance for on the chosen date; a box opens its students' rows of that date.
 */
public class AdapterForClassSec extends RecyclerView.Adapter<AdapterForClassSec.MyViewHolder> {

    private final Context mContext;
    /**
     * May hold either element type; onBindViewHolder checks each item with instanceof, not through
     * mFromWhere.
     */
    private final List<?> mList;
    private final String mFromWhere;

    public AdapterForClassSec(Context mContext, List<AllSections> mList, String mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    /**
     * The fourth parameter only separates this overload from the AllSections one, because both
     * list parameters erase to List and would otherwise clash; its value is not stored.
     */
    public AdapterForClassSec(Context mContext, List<ClassPeriod> mList, String mFromWhere, String mUnused) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_class_sec, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Object mObj = mList.get(mPosition);
            // Anything that is not a ClassPeriod is cast to AllSections, so an item of any other
            // type throws here and is caught below.
            String mName = mObj instanceof ClassPeriod ? ((ClassPeriod) mObj).getName() : ((AllSections) mObj).getName();
            holder.tv_name.setText(mName == null ? mContext.getResources().getString(R.string.na) : mName);
            // a box opens its students' attendance rows to view and update
            holder.cv_parent.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TchCreateAttendanceActivity.class);
                // ClassPeriod goes under "ClassPeriodObj" and anything else under
                // "ClassSectionObj"; the cast needs the item to be Serializable.
                intent.putExtra(mObj instanceof ClassPeriod ? "ClassPeriodObj" : "ClassSectionObj", (Serializable) mObj);
                // Casts the context to Activity to read the date from the host's intent, so the
                // adapter must be built with an Activity context; if that extra is absent, null is
                // passed on.
                intent.putExtra("mSeletedDate", ((Activity) mContext).getIntent().getStringExtra("mSeletedDate"));
                mContext.startActivity(intent);
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
