/*
 * Shows a pageable list of class broadcast messages in a RecyclerView and fetches further pages
 * from the server on demand. The constructor receives the first page, the cursor for the next
 * request, the has-next flag and a mode number. onBindViewHolder fills each card, and the last
 * card shows a load-more footer while the has-next flag is set. Tapping that footer calls
 * loadDataOnServer, which picks a request by mode and, on success, stores the returned cursor and
 * flag and appends the new messages to the list the adapter displays. Tapping a card opens the
 * details screen with that message and the mode.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.ClassBrodcastsDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast.ClassBroadcast;
import com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast.ClassBroadcastMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForClassBroadcast extends RecyclerView.Adapter<AdapterForClassBroadcast.MyViewHolder> {

    private final Context mContext;
    /**
     * The caller's list itself, not a copy; loadDataOnServer appends pages to it, so the caller's
     * reference grows along with the adapter.
     */
    private final List<ClassBroadcastMessage> mList;
    /**
     * Whether the server reported another page. It starts from the constructor value and is
     * replaced by the hn flag of each successful response, and it decides whether the last card
     * offers load-more.
     */
    private boolean mHasNext;
    /**
     * Mode chosen by the caller. 1 fetches with the stored sid through getStudentClassBroadcast,
     * while 2 and 3 fetch with the stored eid through the employee and admin calls. Mode 2 also
     * shows read counts, modes 2 and 3 show sections, and other values fetch nothing.
     */
    private final int mFromWhere;
    /**
     * Cursor sent as a string with the next page request; the initializer value is always
     * overwritten by the constructor, then by each successful response.
     */
    int cursor1 = 1;

    public AdapterForClassBroadcast(Context mContext, List<ClassBroadcastMessage> mList, int cursor, boolean mHasNext, int mFromWhere) {
        this.mContext = mContext;
        this.cursor1 = cursor;
        this.mList = mList;
        this.mHasNext = mHasNext;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_class_broadcast, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        try {
            if (mList != null && !mList.isEmpty()) {
                // The position is read from the holder once and captured by the click lambdas
                // below, so each listener acts on the row it was bound for.
                final int mIndexPath = holder.getAbsoluteAdapterPosition();

                // Colours cycle every seven rows by position modulo 7; for example row 9 gives 9 %
                // 7 = 2 and takes the leave colours, the same as row 2.
                if (mIndexPath % 7 == 0) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green_back));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_four));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_four));
                } else if (mIndexPath % 7 == 1) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                } else if (mIndexPath % 7 == 2) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leave_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                } else if (mIndexPath % 7 == 3) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow_fore));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow_fore));
                } else if (mIndexPath % 7 == 4) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday_light1));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                } else if (mIndexPath % 7 == 5) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.payonline));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.payonline_dark));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.payonline_dark));
                } else if (mIndexPath % 7 == 6) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                }

                // Read counts appear only in mode 2, and only when the message has a status.
                // Clicking the count passes the message id as a string and the "Broadcast" label
                // to AndroidUtils.mShowReadStudents.
                if (mFromWhere == 2) {
                    if (mList.get(mIndexPath).getStatus() != null) {
                        holder.tv_read_count.setVisibility(View.VISIBLE);
                        String read_count = "Read Count : " + mList.get(mIndexPath).getStatus();
                        holder.tv_read_count.setText(read_count);
                        holder.tv_read_count.setOnClickListener(v -> {
                            AndroidUtils androidUtils = new AndroidUtils();
                            androidUtils.mShowReadStudents(mContext, String.valueOf(mList.get(mIndexPath).getId()), "Broadcast");
                        });
                    }
                } else {
                    holder.tv_read_count.setVisibility(View.GONE);
                }

                // Null and empty text both fall back to the shared "na" string; the same rule
                // applies to title, description and creator below.
                if (mList.get(mIndexPath).getDate() != null && !(mList.get(mIndexPath).getDate().equalsIgnoreCase(""))) {
                    holder.tv_Date.setText(mList.get(mIndexPath).getDate());
                } else {
                    holder.tv_Date.setText(mContext.getResources().getString(R.string.na));
                }

                if (mList.get(mIndexPath).getTitle() != null && !(mList.get(mIndexPath).getTitle().equalsIgnoreCase(""))) {
                    holder.tv_title.setText(mList.get(mIndexPath).getTitle());
                } else {
                    holder.tv_title.setText(mContext.getResources().getString(R.string.na));
                }

                if (mList.get(mIndexPath).getDesc() != null && !(mList.get(mIndexPath).getDesc().equalsIgnoreCase(""))) {
                    holder.tv_desc.setText(mList.get(mIndexPath).getDesc());
                } else {
                    holder.tv_desc.setText(mContext.getResources().getString(R.string.na));
                }

                if (mList.get(mIndexPath).getCreatedBy() != null && !(mList.get(mIndexPath).getCreatedBy().equalsIgnoreCase(""))) {
                    String given_by = "Given By : " + mList.get(mIndexPath).getCreatedBy();
                    holder.tv_GivenBy.setText(given_by);
                } else {
                    holder.tv_GivenBy.setText(mContext.getResources().getString(R.string.na));
                }

                // In modes 2 and 3 the sections line is always shown, and with no sections it
                // reads just "Sec : ".
                if (mFromWhere == 2 || mFromWhere == 3) {
                    holder.tv_sections.setVisibility(View.VISIBLE);
                    String mStr = "Sec : ";
                    if (mList.get(mIndexPath).getSections() != null && !(mList.get(mIndexPath).getSections().equalsIgnoreCase(""))) {
                        mStr = mStr + mList.get(mIndexPath).getSections();
                    }
                    holder.tv_sections.setText(mStr);
                } else {
                    holder.tv_sections.setVisibility(View.GONE);
                }


                // Only the presence of an attachment object is checked, and it adds the paperclip
                // icon at the start; the arrow icon at the end is set either way.
                if (mList.get(mIndexPath).getAttachment() != null) {
                    Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.ic_attach_file);
                    Drawable drawable2 = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_black_announcements);
                    holder.tv_attachment.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, drawable2, null);
                } else {
                    Drawable drawable2 = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_black_announcements);
                    holder.tv_attachment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }

                // The message object travels in the intent, so ClassBroadcastMessage must be
                // Serializable or Parcelable for putExtra to accept it; the two key strings are
                // what the details screen has to look up.
                holder.cv_class_broadcast.setOnClickListener(v -> {

                    try {
                        if (mList.get(mIndexPath) != null) {
                            Intent intent = new Intent(mContext, ClassBrodcastsDetailsActivity.class);
                            intent.putExtra("mClassBroardcastObj", mList.get(mIndexPath));
                            intent.putExtra("mFromStudentOrTeacher", mFromWhere);
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }

                });

                // The footer belongs only to the last row. Once a page is appended this row is no
                // longer last, so rebinding it hides the footer. If the server reports no next
                // page, a toast is shown instead, each time the last row is bound.
                int i = holder.getAbsoluteAdapterPosition();
                if (i == mList.size() - 1) {
                    if (mHasNext) {
                        holder.tv_load_more.setVisibility(View.VISIBLE);
                        // i is captured so the fetch knows the index after which the appended rows
                        // start.
                        holder.tv_load_more.setOnClickListener(v -> loadDataOnServer(i));
                    } else {
                        Toast.makeText(mContext, "No more record !!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    holder.tv_load_more.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is passed to AndroidUtils.handleException, leaving the
            // row filled only as far as binding got.
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Fetches the page after the row at mIndexPath, which is the last row when called from the
     * footer. A non-cancellable progress dialog stays up until a callback or the offline branch
     * dismisses it.
     */
    private void loadDataOnServer(final int mIndexPath) {

        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Reading login details ...
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // The stored username, password, sid and eid are sent with the request; missing keys
        // default to empty strings and 0.
        String username = sharedPreferences.getString("Username", "");
        String password = sharedPreferences.getString("Password", "");
        int sId = sharedPreferences.getInt("sid", 0);
        int eId = sharedPreferences.getInt("eid", 0);

        // Mode 1 asks for the list by sid, modes 2 and 3 by eid; with any other mode no request is
        // made.
        if (mFromWhere == 1) {
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    ApiInterface apiservice = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // enqueue runs the call asynchronously, and Retrofit on Android delivers the
                    // callbacks on the main thread, so the list and notify calls below can touch
                    // the adapter directly.
                    Call<JsonObject> getStudentData = apiservice.getStudentClassBroadcast(username, password, sId, String.valueOf(cursor1));
                    getStudentData.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // A null body covers non-success HTTP responses, which get the generic
                            // error toast. A body whose status is not 1 just closes the dialog and
                            // leaves the list unchanged.
                            if (response.body() != null) {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }

                                if (response.body() != null) {
                                    if (response.body().get("status").getAsInt() == 1) {
                                        Gson gson1 = new Gson();
                                        ClassBroadcast classBroadcast = gson1.fromJson(response.body(), ClassBroadcast.class);
                                        if (classBroadcast != null && classBroadcast.getData() != null && classBroadcast.getData().getMessages() != null) {
                                            // The cursor and flag are updated before appending, so
                                            // the rebinds triggered below already see the new
                                            // has-next value.
                                            cursor1 = classBroadcast.getData().getCursor();
                                            mHasNext = classBroadcast.getData().isHn();
                                            mList.addAll(classBroadcast.getData().getMessages());
                                            // Rebinding the old last row hides its footer, then
                                            // the new rows are announced from the next index. For
                                            // example, with 10 rows and the footer tapped on row
                                            // 9, a page of 5 makes 15 rows: row 9 is rebound, rows
                                            // 10 to 14 are inserted, and row 14 shows the footer
                                            // if hn was true. An empty page leaves row 9 last, so
                                            // it re-checks the returned flag.
                                            notifyItemChanged(mIndexPath);
                                            notifyItemRangeInserted(mIndexPath + 1, classBroadcast.getData().getMessages().size());
                                        }
                                    }
                                }
                            } else {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network or conversion failures close the dialog and show the generic
                            // error toast. The cursor, list and footer are kept, so the footer can
                            // be tapped again.
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismissWithAnimation();
                            }

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                // When offline, the dialog is closed at once, a no-connection toast is shown and
                // AndroidUtils.errorDialogShow is called; nothing is requested.
                if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        } else if (mFromWhere == 2 || mFromWhere == 3) {
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    ApiInterface apiservice = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    // Mode 3 selects the admin call and mode 2 the employee call; both send the
                    // eid and the current cursor.
                    Call<JsonObject> getStudentData = mFromWhere == 3 ? apiservice.getAdminClassBroadcast(username, password, eId, String.valueOf(cursor1))
                            : apiservice.getEmployeeClassBroadcast(username, password, eId, String.valueOf(cursor1));
                    getStudentData.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (response.body() != null) {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }

                                // Parsing here runs inside a try, so a missing status field or a
                                // body Gson cannot map is passed to handleException.
                                try {
                                    if (response.body().get("status").getAsInt() == 1) {
                                        Gson gson = new Gson();
                                        ClassBroadcast classBroadcast = gson.fromJson(response.body(), ClassBroadcast.class);
                                        if (classBroadcast != null && classBroadcast.getData() != null && classBroadcast.getData().getMessages() != null) {
                                            // Same update as in mode 1: new cursor and flag first,
                                            // then the appended page, the rebind of the old last
                                            // row and the insertion of the new rows after it.
                                            cursor1 = classBroadcast.getData().getCursor();
                                            mHasNext = classBroadcast.getData().isHn();
                                            mList.addAll(classBroadcast.getData().getMessages());
                                            notifyItemChanged(mIndexPath);
                                            notifyItemRangeInserted(mIndexPath + 1, classBroadcast.getData().getMessages().size());
                                        }
                                    }
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                            } else {
                                if (sweetAlertDialog.isShowing()) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // As in mode 1, a failure keeps the cursor and list and only closes
                            // the dialog and shows the generic error toast.
                            if (sweetAlertDialog.isShowing()) {
                                sweetAlertDialog.dismissWithAnimation();
                            }

                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismissWithAnimation();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
    }

    @Override
    public int getItemCount() {

        // The count is the current list size, which grows as pages are appended.
        return mList.size();
    }

    /**
     * Holds the views of one card, each looked up once when its layout is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_class_broadcast;
        private final TextView tv_Date;
        private final TextView tv_title;
        private final TextView tv_desc;
        private final TextView tv_GivenBy;
        private final TextView tv_read_count;
        private final TextView tv_sections;
        /**
         * tv_load_more is a LinearLayout used as the load-more footer, not a TextView.
         */
        private final LinearLayout tv_load_more;
        /**
         * tv_attachment carries the attachment and arrow icons as compound drawables set during
         * binding.
         */
        private final TextView tv_attachment;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            cv_class_broadcast = itemView.findViewById(R.id.cv_class_broadcast);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_GivenBy = itemView.findViewById(R.id.tv_GivenBy);
            tv_read_count = itemView.findViewById(R.id.tv_read_count);
            tv_sections = itemView.findViewById(R.id.tv_sections);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
        }
    }
}
