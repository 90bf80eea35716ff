/*
 * Lists one category of the teacher's homework that TchHomeWorkActivity has already loaded into
 * its static mHomeWorkObj; no request is made here. newInstance puts the tab number in the
 * arguments. onCreateView then picks the matching list from that object and either binds it or
 * shows the no-data background. The add button leaves the homework screen for a new-assignment
 * screen opened in "Add" mode.
 */
package com.db.nascorp.demo.TeacherLogin.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkEvents;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddAssigmentActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.TchRejectedPendinginformatives;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * One tab of the teacher's homework (0 informatives, 1 rejected, 2 pending), listing what
 * TchHomeWorkActivity.mHomeWorkObj already holds; the add button opens a new assignment.
 */
public class TchHomeworkFragment extends Fragment {

    private static final String ARG_TAB = "mTab";

    public static TchHomeworkFragment newInstance(int tab) {
        TchHomeworkFragment fragment = new TchHomeworkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tch_homework, container, false);

        RecyclerView rv_homework = view.findViewById(R.id.rv_homework);
        FrameLayout ll_parent = view.findViewById(R.id.ll_parent);
        FloatingActionButton mFloatingActionButtonAdd = view.findViewById(R.id.mFloatingActionButtonAdd);
        mFloatingActionButtonAdd.setOnClickListener(v -> {
            Intent mIntent = new Intent(requireActivity(), TchAddAssigmentActivity.class);
            mIntent.putExtra("AddEdit", "Add");
            startActivity(mIntent);
            // Finishing the host activity means Back from the add screen does not return to this
            // homework screen.
            requireActivity().finish();
        });

        // Missing arguments or a missing key default to tab 0.
        int mTab = getArguments() != null ? getArguments().getInt(ARG_TAB, 0) : 0;
        List<TchRejectedPendinginformatives> mList = null;
        if (TchHomeWorkActivity.mHomeWorkObj != null && TchHomeWorkActivity.mHomeWorkObj.getData() != null) {
            // Tabs 1 and 2 choose the rejected and pending lists, and 0 or any other value falls
            // through to the informatives.
            if (mTab == 1) {
                mList = TchHomeWorkActivity.mHomeWorkObj.getData().getRejected();
            } else if (mTab == 2) {
                mList = TchHomeWorkActivity.mHomeWorkObj.getData().getPending();
            } else {
                mList = TchHomeWorkActivity.mHomeWorkObj.getData().getInformatives();
            }
        }

        // mList stays null when the static object or its data is missing, and that case shows the
        // no-data background just as an empty list does.
        if (mList != null && !mList.isEmpty()) {
            rv_homework.setLayoutManager(new LinearLayoutManager(requireActivity()));
            rv_homework.setItemAnimator(new DefaultItemAnimator());
            // Tab 0 passes an empty mode string and every other tab passes "Decide"; for example,
            // tab 2 binds its pending items in "Decide" mode.
            rv_homework.setAdapter(new AdapterForHomeworkEvents(requireActivity(), mList, "Teacher", mTab == 0 ? "" : "Decide"));
        } else {
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }
        return view;
    }
}
