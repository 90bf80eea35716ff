/*
 * Shows the chat inbox from static data held by StudentChatActivity, or a no-data background when
 * there is none. Each view creation reads the stored "AdminStudentDashboard" login value to decide
 * whether the compose button stays visible. Pressing compose opens ChatComposeActivity and closes
 * the host activity. Separately, a request for the "stuCom" useful links runs each time the view
 * is created, and its callback shows or hides a second floating button that opens a links dialog.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    public class InboxChatFragment extends Fragment {

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflate the layout for this fragment
            View mView = inflater.inflate (R.layout.fragment_inbox_chat, container, false);

            RecyclerView rv_inbox = mView.findViewById (R.id.rv_inbox);
            FrameLayout ll_parent = mView.findViewById (R.id.ll_parent);
            FloatingActionButton floatingActionButton = mView.findViewById(R.id.floating_action_button);
            // The value comes from the "LoginDetails" preferences and defaults to 0 when missing,
            // so only a stored 3 hides the compose button.
            int adminStudentDashboard = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getInt("AdminStudentDashboard", 0);
            if(adminStudentDashboard == 3)
            {
                floatingActionButton.hide();
            }
            // Uses the same null-or-empty guard as the other list screens: any of the three cases
            // shows the no-data drawable instead of a list.
            if (StudentChatActivity.mChatInBox != null && StudentChatActivity.mChatInBox.getData() != null && !StudentChatActivity.mChatInBox.getData().isEmpty())
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); // Setup layout manager for items
                rv_inbox.setLayoutManager(layoutManager);
                // The mode 1 and StudentChatActivity.mFromStudentOrTeacher are handed to the
                // adapter as they stand, read at the moment the view is created.
                rv_inbox.setAdapter(new AdapterForInbox(getActivity(), StudentChatActivity.mChatInBox.getData(), 1, StudentChatActivity.mFromStudentOrTeacher));
                rv_inbox.setItemAnimator(new DefaultItemAnimator());
                rv_inbox.setHasFixedSize(true);
            }
            else
            {
                ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
            }
            // Finishing the host after launching the composer removes the inbox activity from the
            // back stack.
            floatingActionButton.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), ChatComposeActivity.class));
                requireActivity().finish();
            });
            mGetUsefulLinks(mView);
            return mView;
        }

        /**
         * Shows the links button only when the fetch succeeds with a non-empty web-link list; an
         * empty or null result sets it to GONE. On error the button keeps whatever visibility the
         * layout gave it.
         */
        private void mGetUsefulLinks(View mView)
        {
            FloatingActionButton mFloatingActionButton = mView.findViewById(R.id.mFloatingActionButton);
            AndroidUtils mAndroidUtils = new AndroidUtils();
            mAndroidUtils.mGetUseFulLinks(requireActivity(), "stuCom", new UseFulLinksCallback()
            {
                @Override
                public void onSuccess(UseFulLinks contactUs)
                {
                    if (contactUs != null && contactUs.getWebLinks() != null && !contactUs.getWebLinks().isEmpty())
                    {
                        mFloatingActionButton.setVisibility(View.VISIBLE);
                        // requireActivity is evaluated at click time, so a click arriving after
                        // the fragment is detached throws IllegalStateException.
                        mFloatingActionButton.setOnClickListener(view -> mAndroidUtils.showUsefulLinksDialog(requireActivity(), contactUs));
                    }
                    else
                    {
                        mFloatingActionButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String message)
                {
                    // Failures are only logged; the user sees nothing.
                    Log.e("onError : ", message);
                }
            });
        }
    }
