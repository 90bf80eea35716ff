/*
 * Shows the student's library history as a vertical list, taking its rows from the static
 * mLibraryOfHistory field on LibraryActivity. That field must already be filled when this view is
 * created, because the fragment reads it only once and never reloads it. When there is no data,
 * the parent frame shows the no-data drawable as its background instead of a list.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForCurrentIssuedLibrary;

public class HistoryFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        RecyclerView rv_library = view.findViewById (R.id.rv_currentIssuedBooks);
        FrameLayout ll_parent = view.findViewById (R.id.ll_parent);

        // A null holder, a null list and an empty list all fall through to the no-data background,
        // leaving the RecyclerView with no adapter at all.
        if (LibraryActivity.mLibraryOfHistory != null && LibraryActivity.mLibraryOfHistory.getData() != null && LibraryActivity.mLibraryOfHistory.getData().size() > 0)
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); // Setup layout manager for items
            rv_library.setLayoutManager(layoutManager);
            // The final argument 2 is passed to the adapter unchanged.
            AdapterForCurrentIssuedLibrary adapter = new AdapterForCurrentIssuedLibrary(getActivity(), LibraryActivity.mLibraryOfHistory.getData(), 2);
            rv_library.setAdapter(adapter);
            rv_library.setItemAnimator(new DefaultItemAnimator());
            // This promises RecyclerView that adapter changes never alter its own dimensions,
            // which lets it skip re-measuring itself.
            rv_library.setHasFixedSize(true);
            adapter.notifyDataSetChanged ();
        }
        else
        {
            ll_parent.setBackground(getResources().getDrawable(R.drawable.no_data));
        }

        return view;
    }
}
