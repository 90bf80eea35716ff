/*
 * Shows a bus route's stops as a vertical list, placing each stop's label on alternating sides,
 * marking reached stops with a red circle and unreached ones with a green circle, and blinking the
 * icon of the first unreached stop. Tapping a stop label opens a dialog that lists that stop's
 * students whose status is "Present", rendered by AdapterForDriverRoutesStu. Tapping the rest of
 * the row opens a Reached / Not Reached dialog, and the choice is sent to the server with the
 * saved login and the adapter's type id. When the reply's status is "1", the stop's reached flag
 * is changed in the same list the adapter was given, firstUnreachedIndex is recomputed and the
 * affected rows rebind.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.DriverStu;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.Stop;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForDriverRouteStops extends RecyclerView.Adapter<AdapterForDriverRouteStops.MyViewHolder> {
    private final Context mContext;
    private final List<Stop> mList;
    /**
     * Never read locally; passed unchanged as the typeId of every status update sent to the
     * server.
     */
    private int mTypeId;
    /**
     * Index of the row whose icon blinks, or -1 when the list is empty or every stop is reached,
     * so no row blinks.
     */
    private int firstUnreachedIndex = -1;

    public AdapterForDriverRouteStops(Context mContext, int typeId,List<Stop> mList){
        this.mContext = mContext;
        this.mList = mList;
        this.mTypeId = typeId;
        // Computed before the first bind so the blinking row is known; it must be recomputed
        // whenever any reached flag changes.
        findFirstUnreachedIndex();
    }

    /**
     * Scans from the start and stops at the first stop whose isReached() is false; for example,
     * flags [true, true, false, false] give 2, and [true, true] give -1.
     */
    private void findFirstUnreachedIndex() {
        firstUnreachedIndex = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isReached()) {
                firstUnreachedIndex = i;
                break;
            }
        }
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_bus;
        private final FrameLayout fl_parent;
        private final TextView tv_StopLeft, tv_StopRight;

        public MyViewHolder(View view)
        {
            super(view);
            iv_bus = view.findViewById(R.id.iv_bus);
            fl_parent = view.findViewById(R.id.fl_parent);
            tv_StopLeft = view.findViewById(R.id.tv_StopLeft);
            tv_StopRight = view.findViewById(R.id.tv_StopRight);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_tpt_route_stops,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos)
    {
        try
        {
            if (mList!=null && !mList.isEmpty())
            {
                // Captured by the click listeners below, so each listener acts on the row position
                // current at bind time.
                final int indexPath = holder.getAbsoluteAdapterPosition();
                Animation blinkAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);
                // The animation is cleared in the other branch because holders are recycled, and a
                // reused view would otherwise keep blinking on a row that is not the first
                // unreached stop.
                if (pos == firstUnreachedIndex) {
                    holder.iv_bus.startAnimation(blinkAnimation);
                } else {
                    holder.iv_bus.clearAnimation();
                }
                if (mList.get(indexPath).isReached()) {
                    holder.iv_bus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_red_circle));
                } else {
                    holder.iv_bus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_green_circle));
                }

                // Stops alternate between the left and right side of the route line
                final String strValue = mList.get(indexPath).getStop()+"\n("+mList.get(indexPath).getCount()+")";
                // Even positions use the left label and odd positions the right one; for example,
                // position 3 goes to the right. The unused label is blanked so a recycled holder
                // does not show an older stop's text.
                if (indexPath%2==0)
                {
                    holder.tv_StopLeft.setText(strValue);
                    holder.tv_StopRight.setText("");
                }
                else if (indexPath%2==1)
                {
                    holder.tv_StopRight.setText(strValue);
                    holder.tv_StopLeft.setText("");
                }

                // Either label opens the student list for this stop; the frame listener below
                // instead opens the status dialog.
                holder.tv_StopLeft.setOnClickListener(view -> mOpenRouteDialog(mList.get(indexPath).getStuDetails()));
                holder.tv_StopRight.setOnClickListener(view -> mOpenRouteDialog(mList.get(indexPath).getStuDetails()));
                holder.fl_parent.setOnClickListener(view -> mUpdateReachedStatus(indexPath,mList.get(indexPath).getRouteId(),mList.get(indexPath).getStopId(),mTypeId));

            }
        }
        catch (Exception e)
        {
            // A failure during binding is reported here and the row may remain partly bound.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Builds the status dialog; Not Reached sends status 0 and Reached sends status 1, both with
     * this row's route, stop and type ids.
     */
    private void mUpdateReachedStatus(int indexPath,int routeId, int stopId,int typeId)
    {
        try {
            final Dialog dialog = new Dialog(mContext);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_driver_reached);
            // Touches outside do not close it; the title is the only way to dismiss it without
            // choosing.
            dialog.setCanceledOnTouchOutside(false);

            TextView tv_title = dialog.findViewById(R.id.tv_title);

            tv_title.setOnClickListener(view -> dialog.dismiss());

            Button btn_NotReached = dialog.findViewById(R.id.btn_NotReached);
            btn_NotReached.setOnClickListener(view -> {
                // The choice dialog is closed before the request starts, so only the progress
                // dialog remains on screen.
                dialog.dismiss();
                mUpdateReachedStatusToServer(0,indexPath,routeId, stopId,typeId);
            });

            Button btn_Reached = dialog.findViewById(R.id.btn_Reached);
            btn_Reached.setOnClickListener(view -> {
                dialog.dismiss();
                mUpdateReachedStatusToServer(1,indexPath,routeId, stopId,typeId);
            });

            dialog.show();

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Without a connection, a toast and an error dialog are shown and nothing is sent.
     */
    private void mUpdateReachedStatusToServer(int status, final int indexPath,int routeId, int stopId, int typeId)
    {
        if (AndroidUtils.isInternetConnected(mContext)) {
            // Not cancelable, so the screen stays blocked until a callback or the catch block
            // dismisses it.
            final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // Reads the saved credentials from the "LoginDetails" preferences, falling back to
            // empty strings when they are absent, and sends them with each update.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String userName = sharedPreferences.getString("Username", "");
            String pass = sharedPreferences.getString("Password", "");

            try {
                ApiInterface apiinterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // enqueue runs asynchronously; on Android, Retrofit delivers these callbacks on
                // the main thread, so they can touch views and the adapter directly.
                apiinterface.mUpdateReachedStatusForBus(userName, pass, status, routeId, stopId,typeId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                            }
                            // Local state changes only when "status" equals "1", ignoring case; in
                            // that case the flag is set in place and the blink index is recomputed
                            // before the rows rebind.
                            if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                mList.get(indexPath).setReached(status == 1);
                                findFirstUnreachedIndex();
                                // Rebinding this row swaps its circle colour to match the new
                                // flag.
                                notifyItemChanged(indexPath);
                                // The next row is rebound because marking a stop reached usually
                                // moves the first unreached stop one row down, so that row must
                                // start blinking.
                                notifyItemChanged(indexPath+1);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                // On any other status, the server's "err" text is shown and the
                                // list is left unchanged.
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Retrofit gives a null body for non-success HTTP replies, and those
                            // end here with a generic message.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Network or conversion failures dismiss the progress dialog and leave
                        // every reached flag untouched.
                        if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                // Covers a failure while creating or enqueuing the call, so the progress dialog
                // does not stay open forever.
                if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }
    /**
     * The parameter shadows the adapter's field and holds one stop's students; a null or empty
     * list, or one with no "Present" entry, shows a toast instead of a dialog.
     */
    private void mOpenRouteDialog(List<DriverStu> mList) {
        try {
            if (mList == null || mList.isEmpty()) {
                Toast.makeText(mContext, "No Data Found !", Toast.LENGTH_SHORT).show();
                return;
            }
            List<DriverStu> list = new ArrayList<>();
            for (DriverStu  stu : mList)
            {
                // Entries that are null or have a null status are skipped; the status match
                // ignores case.
                if (stu != null && stu.getStatus() != null && stu.getStatus().equalsIgnoreCase("Present"))
                {
                    list.add(stu);
                }
            }
            if (list.isEmpty())
            {
                Toast.makeText(mContext, "No Data Found !", Toast.LENGTH_SHORT).show();
                return;
            }
            final Dialog dialog = new Dialog(mContext);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_driver_route);
            dialog.setCanceledOnTouchOutside(false);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            tv_title.setOnClickListener(view -> dialog.dismiss());
            tv_title.setText(mContext.getString(R.string.StudentDetails));

            RecyclerView recyclerView = dialog.findViewById(R.id.mRecyclerViewForDriverRoutes);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            // Only the filtered copy is passed on, so the stop's own student list is not modified.
            AdapterForDriverRoutesStu mAdapter = new AdapterForDriverRoutesStu(mContext,list);
            recyclerView.setAdapter(mAdapter);

            dialog.show();
        }
        catch (Exception e)
        {
            AndroidUtils.handleException(e);
        }
    }
    @Override
    public int getItemCount() {
        // Uses the list passed to the constructor, so the list cannot be null here.
        return mList.size();
    }
}
