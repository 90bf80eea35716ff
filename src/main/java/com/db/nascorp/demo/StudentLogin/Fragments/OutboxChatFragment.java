/*
 * Shows the chat outbox that StudentChatActivity has already loaded into its static mChatOutbox
 * field, instead of fetching it. When the view is created, it reads the AdminStudentDashboard
 * flag, which can hide the compose button. It then binds the outbox data to a RecyclerView through
 * AdapterForInbox, or shows a no-data background. The compose button opens ChatComposeActivity and
 * closes the host activity. Finally it asks AndroidUtils for the "stuCom" useful links and shows a
 * second floating button for them only when links come back.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.Chat.ChatComposeActivity;
import com.db.nascorp.demo.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForInbox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Has no fields of its own; it reads StudentChatActivity's static mChatOutbox and
 * mFromStudentOrTeacher, so those must be set before this fragment's view is created.
 */
public class OutboxChatFragment extends Fragment {

    // Initialize
    public OutboxChatFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
         View mView = inflater.inflate(R.layout.fragment_outbox_chat, container, false);
         RecyclerView rv_outbox = mView.findViewById(R.id.rv_outbox);
        final FrameLayout ll_parent = (FrameLayout) mView.findViewById(R.id.ll_parent);
        SharedPreferences pref = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Defaults to 0 when the key is missing, which leaves the compose button visible.
        int mAdminStudentDashboard = pref.getInt("AdminStudentDashboard", 0);
        FloatingActionButton floating_action_button=mView.findViewById(R.id.floating_action_button);

        // Only the value 3 hides the compose button; the click listener below is still attached in
        // every case.
        if(mAdminStudentDashboard==3){
            floating_action_button.hide();
        }

          // The outbox must be non-null with a non-null, non-empty data list; otherwise the
          // RecyclerView gets no adapter and the parent shows the no_data drawable.
          if(  StudentChatActivity.mChatOutbox !=null && StudentChatActivity.mChatOutbox.getData() !=null && !StudentChatActivity.mChatOutbox.getData().isEmpty()  ){
              rv_outbox.setLayoutManager(new LinearLayoutManager(getActivity()));
              // The adapter receives the outbox list, the value 2 and the activity's
              // mFromStudentOrTeacher value as they stand.
              AdapterForInbox mAdapter=new AdapterForInbox(getActivity(), StudentChatActivity.mChatOutbox.getData(),2,StudentChatActivity.mFromStudentOrTeacher);
              rv_outbox.setAdapter(mAdapter);
              rv_outbox.setItemAnimator(new DefaultItemAnimator());
              rv_outbox.setHasFixedSize(true);
          }else{
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }
            // Finishing the host activity after starting compose means pressing back from the
            // compose screen does not return to this outbox.
            floating_action_button.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ChatComposeActivity.class));
            requireActivity().finish();
            });

        // get Useful Links...
        mGetUsefulLinks(mView);

        return mView;
    }

    // get Useful Links...
    private void mGetUsefulLinks(View mView) {
        // find id's...
        FloatingActionButton mFloatingActionButton = (FloatingActionButton)mView.findViewById(R.id.mFloatingActionButton);

        // Get useful links from server...
        AndroidUtils mObj = new AndroidUtils();
        // Requests the links registered under the "stuCom" key; only the callback decides whether
        // the second floating button appears.
        mObj.mGetUseFulLinks(requireActivity(), "stuCom", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks usefullist_value) {

                // The links button is shown only for a non-null result with a non-empty web links
                // list; a null result or an empty list hides it.
                if (usefullist_value != null && usefullist_value.getWebLinks() != null && !usefullist_value.getWebLinks().isEmpty() ) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(view -> mObj.showUsefulLinksDialog(requireActivity(), usefullist_value));
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // Errors are only logged, so the links button keeps whatever visibility the layout
                // gave it.
                Log.e("onError : ", error);
            }
        });
    }
}
