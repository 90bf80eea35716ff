/*
 * Shows the library's currently issued books from data already held in the static
 * LibraryActivity.mLibaray, and makes no request of its own. That static field must be filled
 * before this fragment's view is created. If the field is null or its data list is empty, the
 * parent gets the no_data background and the recycler gets no adapter.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForCurrentIssuedLibrary;

public class CurrentIssuedFragment extends Fragment {

    public CurrentIssuedFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_current_issued, container, false);
        RecyclerView mRecyclerCurrentIssued = mView.findViewById(R.id.rv_currentIssuedBooks);
        FrameLayout ll_parent = mView.findViewById(R.id.ll_parent);

        if (LibraryActivity.mLibaray != null && LibraryActivity.mLibaray.getData() != null && LibraryActivity.mLibaray.getData().size() > 0) {
            mRecyclerCurrentIssued.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The list passed to the adapter is the same instance LibraryActivity holds, and the
            // third argument 1 is passed through as it is.
            RecyclerView.Adapter mAdapterCurrentIssued = new AdapterForCurrentIssuedLibrary(getActivity(), LibraryActivity.mLibaray.getData(), 1);
            mRecyclerCurrentIssued.setAdapter(mAdapterCurrentIssued);
            mRecyclerCurrentIssued.setItemAnimator(new DefaultItemAnimator());
            mRecyclerCurrentIssued.setHasFixedSize(true);
        } else {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }

        return mView;
    }
}
