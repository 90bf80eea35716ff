/*
 * Builds the gate-pass tab from data that ApplyLeaveListActivity already holds in its static
 * mApplyLeave field, so that field must be non-null before this view is created. A non-empty gate
 * pass list fills a RecyclerView through AdapterForApplyLeaves. Otherwise the parent frame shows
 * the no-data drawable. It then asks AndroidUtils for useful links and shows a floating button
 * only when some exist.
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

public class StudentGatePassFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViewRoot = inflater.inflate(R.layout.fragment_student_gate_pass,container,false);
        final RecyclerView mRecyclerViewForGate = mViewRoot.findViewById(R.id.mRecyclerViewForGate);
        final FrameLayout ll_parent = mViewRoot.findViewById(R.id.ll_parent);

        // All three checks matter: getData() and its gate pass list may each be null, and an empty
        // list is handled the same as a missing one.
        if (ApplyLeaveListActivity.mApplyLeave.getData() != null &&
                ApplyLeaveListActivity.mApplyLeave.getData().getGatePassList()!=null
                        && !ApplyLeaveListActivity.mApplyLeave.getData().getGatePassList().isEmpty()
        ) {
            mRecyclerViewForGate.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mRecyclerViewForGate.setItemAnimator(new DefaultItemAnimator());

            // Uses the two-argument adapter constructor, unlike the leave tab, which also passes a
            // tag string.
            AdapterForApplyLeaves adapterForApplyLeaves = new  AdapterForApplyLeaves(
                            requireActivity(),
                            ApplyLeaveListActivity.mApplyLeave.getData().getGatePassList());
            mRecyclerViewForGate.setAdapter(adapterForApplyLeaves);
            // Tells RecyclerView that changes in adapter contents do not change its own size, so
            // it can skip some layout passes.
            mRecyclerViewForGate.setHasFixedSize(true);
        } else {
            // Only the background changes here; the RecyclerView stays in the layout with no
            // adapter, so nothing is drawn over the image.
            ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.no_data));
        }

        // Runs whether or not there is data, so the links button can appear even on an empty tab.
        mGetUsefulLinks(mViewRoot);

        return  mViewRoot;
    }

    /**
     * Requests links under the key "stuApL" and sets the floating button from the result. The
     * AndroidUtils instance that fetched the links is reused to open their dialog.
     */
    private void mGetUsefulLinks(View mViewRoot) {
       FloatingActionButton mFloatingActionButton=mViewRoot.findViewById(R.id.mFloatingActionButton);

        AndroidUtils mObj=new AndroidUtils();
        mObj.mGetUseFulLinks(requireActivity(), "stuApL", new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {
                // A null result, a null link list and an empty list all hide the button.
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
                // Errors are only logged; the button keeps the visibility it has in the layout.
                Log.e("onError : ", error);
            }
        });

    }
}
