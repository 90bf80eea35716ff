/*
 * Binds LibraryBook records to cards from layout_for_current_issued_library, serving two listings
 * with one layout chosen by the mType given to the constructor. Each bind writes every field as
 * "Label : value", using the na string resource for any null value. It then shows or hides the
 * return-date and fine lines according to mType. Text is written for all fields on every bind, so
 * the two modes differ only in visibility.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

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
import com.db.nascorp.demo.StudentLogin.Entity.Library.LibraryBook;

import java.util.List;

/**
 * Rows of the library books: title, author, accession number, issue and due date (mode 1: currently
 * issued), plus return date and fine (mode 2: history).
 */
public class AdapterForCurrentIssuedLibrary extends RecyclerView.Adapter<AdapterForCurrentIssuedLibrary.MyViewHolder> {

    private final Context mContext;
    private final List<LibraryBook> mList;
    /**
     * Selects the layout mode: 2 shows the return date and fine lines, and any other value hides
     * them.
     */
    private final int mType;

    public AdapterForCurrentIssuedLibrary(Context mContext, List<LibraryBook> mList, int mType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mType = mType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_current_issued_library, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If this is RecyclerView.NO_POSITION (-1), the get throws and the catch hands the
            // exception to AndroidUtils.handleException.
            int mPosition = holder.getAbsoluteAdapterPosition();
            LibraryBook mObj = mList.get(mPosition);
            // Each null field becomes the na resource string; for example, a book with no author
            // reads "Author : " followed by that string.
            holder.tv_title.setText(mObj.getTitle() == null ? mContext.getResources().getString(R.string.na) : mObj.getTitle());
            holder.tv_author.setText("Author : " + (mObj.getAuthor() == null ? mContext.getResources().getString(R.string.na) : mObj.getAuthor()));
            holder.tv_accession_no.setText("Accession No : " + (mObj.getAccessionNo() == null ? mContext.getResources().getString(R.string.na) : mObj.getAccessionNo()));
            holder.tv_issue_date.setText("Issue Date : " + (mObj.getIssueDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getIssueDate()));
            holder.tv_due_date.setText("Due Date : " + (mObj.getDueDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDueDate()));
            // Return date and fine are filled even when they will be hidden below, so each card
            // always holds this book's values in every mode.
            holder.tv_return_date.setText("Return Date : " + (mObj.getReturnDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getReturnDate()));
            holder.tv_fine.setText("Fine : " + (mObj.getFine() == null ? mContext.getResources().getString(R.string.na) : mObj.getFine()));
            // mType is fixed for the adapter, so every card gets the same visibility; with GONE,
            // cards in the other mode shrink to the five remaining lines.
            holder.tv_return_date.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
            holder.tv_fine.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws no rows and never calls
        // onBindViewHolder.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_title;
        private final TextView tv_author;
        private final TextView tv_accession_no;
        private final TextView tv_issue_date;
        private final TextView tv_due_date;
        private final TextView tv_return_date;
        private final TextView tv_fine;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_accession_no = itemView.findViewById(R.id.tv_accession_no);
            tv_issue_date = itemView.findViewById(R.id.tv_issue_date);
            tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_return_date = itemView.findViewById(R.id.tv_return_date);
            tv_fine = itemView.findViewById(R.id.tv_fine);
        }
    }
}
