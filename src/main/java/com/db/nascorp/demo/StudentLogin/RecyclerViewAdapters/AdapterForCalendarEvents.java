/*
 * Binds a list of CalendarEvent objects to cards inflated from layout_for_calendar_events, one
 * card per event. onCreateViewHolder inflates a card, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the event at the holder's position, while
 * getItemCount sets how many positions RecyclerView asks for.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Calendar.CalendarEvent;

import java.util.List;

/**
 * Rows of a calendar day's events: title, description, date, and whether it is a holiday.
 */
public class AdapterForCalendarEvents extends RecyclerView.Adapter<AdapterForCalendarEvents.MyViewHolder> {

    private final Context mContext;
    /**
     * Held by reference as passed in; a null list gives zero rows, so binding is never reached for
     * it.
     */
    private final List<CalendarEvent> mList;

    public AdapterForCalendarEvents(Context mContext, List<CalendarEvent> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_calendar_events, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Reads the holder's current adapter position; if it is RecyclerView.NO_POSITION (-1),
            // the get below throws, and the catch passes the exception to
            // AndroidUtils.handleException with the row left as it was.
            int mPosition = holder.getAbsoluteAdapterPosition();
            CalendarEvent mObj = mList.get(mPosition);
            holder.tv_title.setText(mObj.getTitle() == null ? mContext.getResources().getString(R.string.na) : mObj.getTitle());
            // The description is parsed as HTML and the styled Spanned is set directly, so tags
            // such as bold render; a null description sets empty text so a recycled card keeps no
            // old description.
            holder.tv_desc.setText(mObj.getDescription() == null ? "" : Html.fromHtml(mObj.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            // Both cases are set on every bind so recycled cards stay correct; GONE rather than
            // INVISIBLE means non-holiday cards keep no space for the tag.
            holder.tv_holiday.setVisibility(mObj.isHoliday() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_title;
        private final TextView tv_desc;
        private final TextView tv_date;
        private final TextView tv_holiday;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_holiday = itemView.findViewById(R.id.tv_holiday);
        }
    }
}
