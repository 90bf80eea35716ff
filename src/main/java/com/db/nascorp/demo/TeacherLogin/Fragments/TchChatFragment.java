/*
 * Shows one page of the employee chat screen, listing messages that TchChatActivity has already
 * loaded into its static fields; no request is made here. newInstance stores the chosen box in the
 * fragment arguments, and onCreateView reads that value and the matching static chat object. Those
 * statics must therefore be filled before the page is created, or the page shows the no-data
 * background.
 */
package com.db.nascorp.demo.TeacherLogin.Fragments;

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
import com.db.nascorp.demo.StudentLogin.Entity.Chat.StudentChat;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForInbox;
import com.db.nascorp.demo.TeacherLogin.Activities.EmployeeChat.TchChatActivity;

/**
 * The employee chat's inbox (1) or outbox (2) tab, listing what TchChatActivity has already
 * loaded into its static fields.
 */
public class TchChatFragment extends Fragment {

    private static final String ARG_BOX = "mBox";

    public static TchChatFragment newInstance(int box) {
        TchChatFragment fragment = new TchChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BOX, box);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tch_chat, container, false);

        RecyclerView rv_chat = view.findViewById(R.id.rv_chat);
        FrameLayout ll_parent = view.findViewById(R.id.ll_parent);

        // Missing arguments or a missing key default to 1. Only 2 selects the outbox, so any other
        // value, for example 3, shows the inbox.
        int mBox = getArguments() != null ? getArguments().getInt(ARG_BOX, 1) : 1;
        StudentChat mChat = mBox == 2 ? TchChatActivity.mChatOutbox : TchChatActivity.mChatInBox;
        if (mChat != null && mChat.getData() != null && !mChat.getData().isEmpty()) {
            rv_chat.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The box number and the activity's mFromStudentOrTeacher value are passed on to the
            // adapter unchanged.
            rv_chat.setAdapter(new AdapterForInbox(getActivity(), mChat.getData(), mBox, TchChatActivity.mFromStudentOrTeacher));
            rv_chat.setItemAnimator(new DefaultItemAnimator());
            rv_chat.setHasFixedSize(true);
        } else {
            // A null chat object, null data or an empty list all show the no-data drawable and
            // leave the list without a layout manager or adapter.
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }
        return view;
    }
}
