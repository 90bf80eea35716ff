/*
 * Shows an attachment's file name as underlined, clickable text and, after a yes/no confirmation,
 * opens the file. mSetupAttach wires the click, and mDownloadFileHere picks the route: a non-empty
 * serving URL goes to DownloadFileActivity inside the app, otherwise a URL is built from the
 * stored FileBaseURL preference and handed to any app that can view it. Exceptions at either step
 * go to AndroidUtils.handleException and are not rethrown.
 */
package com.db.nascorp.demo.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.StudentLogin.Activities.DownloadFileActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;

public class DownloadFileClass {

    public static void mSetupAttach(Context mContext, Attachments attachment, TextView tv_attachment) {
        try {
            tv_attachment.setText(attachment.getFilename());
            tv_attachment.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(attachment.getFilename());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The underline spans the whole name, from index 0 to its length.
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
            tv_attachment.setText(spannableString);
            // Each tap builds a fresh confirmation dialog; the listener keeps the attachment and
            // context it was given.
            tv_attachment.setOnClickListener(view -> {
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Do you want to download the attachment!")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismissWithAnimation();
                            try {
                                String mServingUrl = attachment.getServingUrl();
                                // All three location fields are passed, and mDownloadFileHere
                                // decides which one is used.
                                mDownloadFileHere(mContext, mServingUrl, attachment.getDownload_file_path(), attachment.getSavefilename());
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        })
                        .setCancelText("No")
                        .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Precedence is the serving URL, then download_file_path, then savefilename, each of the last
     * two appended to FileBaseURL. For example, a base of "B/" with an empty path and savefilename
     * "x.pdf" opens "B/x.pdf".
     */
    public static void mDownloadFileHere(Context mContext, String mServingUrl, String download_file_path, String savefilename) {
        try {
            // Null and the empty string both count as no serving URL.
            if (mServingUrl != null && !mServingUrl.equalsIgnoreCase("")) {
                Intent i = new Intent(mContext, DownloadFileActivity.class);
                // The URL travels under the extra key DownloadFilePath.
                i.putExtra("DownloadFilePath", mServingUrl);
                mContext.startActivity(i);
            } else {
                SharedPreferences sPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                // A missing preference yields "", so the result is then only the relative path or
                // file name.
                String mFileUrl = sPreferences.getString("FileBaseURL", "");
                String mdownload_file_path;
                if (download_file_path != null && !download_file_path.equalsIgnoreCase("")) {
                    mdownload_file_path = mFileUrl + download_file_path;
                } else {
                    // A null savefilename is appended as the text "null" by string concatenation.
                    mdownload_file_path = mFileUrl + savefilename;
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(mdownload_file_path));
                // If no installed app handles the URI, startActivity throws
                // ActivityNotFoundException, which the catch below passes to handleException.
                mContext.startActivity(browserIntent);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
