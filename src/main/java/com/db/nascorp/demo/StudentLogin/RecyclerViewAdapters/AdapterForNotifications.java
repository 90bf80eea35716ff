package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;

import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotificationData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Rows of the unread notifications in the dashboard bell's sheet, as in the list of all; a tap
 * opens the notification in detail and closes the sheet.
 */
public class AdapterForNotifications extends AdapterForAllNotification {

    private final BottomSheetDialog mDialog;

    public AdapterForNotifications(Context mContext, List<AllNotificationData> mList, BottomSheetDialog mDialog) {
        super(mContext, mList);
        this.mDialog = mDialog;
    }

    @Override
    protected void onOpened() {
        mDialog.dismiss();
    }
}
