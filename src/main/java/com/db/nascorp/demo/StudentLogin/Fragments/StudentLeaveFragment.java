/*
 * Builds the leave tab from the leave list held in ApplyLeaveListActivity's static mApplyLeave
 * field, which must be non-null before this view is created. Leaves fill a RecyclerView through
 * AdapterForApplyLeaves, and a missing or empty list shows the no-data drawable instead. It then
 * fetches useful links under the same key as the gate-pass tab and shows a floating button only
 * when links come back.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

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
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveListActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForApplyLeaves;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StudentLeaveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViewRoot=inflater.inflate(R.layout.fragment_student_leave,container,false);

        final RecyclerView mRecyclerViewForLeave = mViewRoot.findViewById(R.id.mRecyclerViewForLeave);
        final FrameLayout ll_parent = mViewRoot.findViewById(R.id.ll_parent);

        // getData() and getLeaves() can each be null, and an empty leave list falls to the no-data
        // branch just like a null one.
        if (ApplyLeaveListActivity.mApplyLeave.getData() != null &&
                ApplyLeaveListActivity.mApplyLeave.getData().getLeaves() != null
                && !ApplyLeaveListActivity.mApplyLeave.getData().getLeaves().isEmpty()
        ) {
            mRecyclerViewForLeave.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mRecyclerViewForLeave.setItemAnimator(new DefaultItemAnimator());
            // Unlike the gate-pass tab, this passes the extra tag "StuLeave" to the shared
            // adapter, so the same adapter class serves both tabs.
            AdapterForApplyLeaves adapterForApplyLeaves = new
                    AdapterForApplyLeaves(requireActivity(),
                    ApplyLeaveListActivity.mApplyLeave.getData().getLeaves(),
                    "StuLeave");
            mRecyclerViewForLeave.setAdapter(adapterForApplyLeaves);
            // Adapter contents do not resize the RecyclerView, which lets it skip some layout
            // work.
            mRecyclerViewForLeave.setHasFixedSize(true);
        } else {
            // Only the frame background changes; the RecyclerView has no adapter and draws nothing
            // over the image.
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }
        // Called in both branches, so the links button does not depend on whether leaves exist.
        mGetUsefulLinks(mViewRoot);
        return mViewRoot;
    }

    /**
     * Looks up links with key "stuApL" and shows or hides the floating button from the result. The
     * same AndroidUtils object later opens the links dialog.
     */
    private void mGetUsefulLinks(View mViewRoot) {
        FloatingActionButton mFloatingActionButton=mViewRoot.findViewById(R.id.mFloatingActionButton);

        AndroidUtils mObj=new AndroidUtils();
        mObj.mGetUseFulLinks(requireActivity(), "stuApL", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {
                // Null result, null link list and empty list each hide the button.
                if(useFulLinks!=null &&
                        useFulLinks.getWebLinks()!=null &&
                        !useFulLinks.getWebLinks().isEmpty()) {

                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    mFloatingActionButton.setOnClickListener(v -> {
                        mObj.showUsefulLinksDialog(requireActivity(),useFulLinks);
                    });
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // Failure is only logged, leaving the button at its layout visibility.
                Log.e("onError : ", error);
            }
        });

    }
}
