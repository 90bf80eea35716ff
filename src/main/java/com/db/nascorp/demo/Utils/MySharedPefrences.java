/*
 * Keeps the login session on the device. saveValueInSharedPrefrence writes the user's credentials,
 * ids and school settings into the LoginDetails prefs. mGetLoginDetails logs in again at the
 * address stored in LoginDetails_BaseUrl, saves the reply through that same method and then opens
 * the dashboard on a cleared task. A refused login opens the login screen on a cleared task
 * instead. The two version helpers read the app's own package info and fall back to 0 or an empty
 * name on error.
 */
package com.db.nascorp.demo.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginData;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySharedPefrences {

    /** Stores the logged-in user in the "LoginDetails" prefs, the keys the screens read. */
    public static void saveValueInSharedPrefrence(Context mContext, LoginDetails mLoginDetails, String mUsername, String mPassword) {
        // A reply with no data or no user throws here, before the editor is opened, so nothing is
        // written.
        LoginData mData = mLoginDetails.getData();
        SharedPreferences.Editor mEditor = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();
        mEditor.putString("Username", mUsername);
        mEditor.putString("Password", mPassword);
        mEditor.putString("UserType", mData.getUser().getType());
        mEditor.putInt("uid", mData.getUser().getUid());

        Profile mProfile = mData.getUser().getProfile();
        // Without a profile, the previous sid, pid, eid and StudentName stay in the prefs, because
        // the editor only overwrites the keys it is given.
        if (mProfile != null) {
            mEditor.putInt("sid", mProfile.getSid());
            mEditor.putInt("pid", mProfile.getPid());
            mEditor.putInt("eid", mProfile.getId());
            mEditor.putString("StudentName", mProfile.getName());
        }

        mEditor.putBoolean("isPeriodWiseAtten", mData.isPeriodWiseAtten());
        mEditor.putBoolean("isStrongPwd", mData.isStrongPwd());
        mEditor.putInt("TimeTableTypeId", mData.getTimeTableTypeId());
        mEditor.putString("FileBaseURL", mData.getFileBaseURL());
        // apply writes to disk in the background, but readers in this process see the new values
        // at once.
        mEditor.apply();
    }

    /** Logs in again at the stored school and reopens the dashboard; a refused login goes back to the login screen. */
    public static void mGetLoginDetails(Context mContext, String mUsername, String mPassword) {
        if (!AndroidUtils.isInternetConnected(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
            return;
        }
        try {
            SharedPreferences mSharedForUrl = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            Api.BASE_URL_After_Login = "https://" + mSharedForUrl.getString("BaseURL", "");
            String token = mContext.getSharedPreferences("LoginDetails_FMC_Token", Context.MODE_PRIVATE).getString("FCM_Token", "");
            String mDeviceId = AndroidUtils.getDeviceId(mContext);

            // Along with the credentials, the call sends the FCM token, the device id, the
            // platform name and the device model and maker.
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getLoginDetails(mUsername, mPassword, token, mDeviceId, "Android", Build.MODEL, Build.MANUFACTURER, null).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    try {
                        if (response.body() == null) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        } else if (response.body().get("status").getAsInt() == 1) {
                            // The same JSON is parsed once, saved to the prefs and handed to the
                            // dashboard in the intent.
                            LoginDetails mLoginDetails = new Gson().fromJson(response.body(), LoginDetails.class);
                            saveValueInSharedPrefrence(mContext, mLoginDetails, mUsername, mPassword);

                            Intent intent = new Intent(mContext, DashboardActivity.class);
                            intent.putExtra("LoginDetails", mLoginDetails);
                            // NEW_TASK lets a context that is not an activity start the screen,
                            // and CLEAR_TASK drops the screens below it so back does not return to
                            // them.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                        } else {
                            // A body whose status is not 1 shows the server's err and returns the
                            // user to the login screen. If the body has no err, it throws before
                            // that screen opens.
                            Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // A network failure only shows a toast; the user stays on the current screen.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    public static long getAppVersionCode(Context mContext) {
        try {
            PackageInfo mInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // On newer Android, getLongVersionCode joins the major and minor version codes into
            // one long; on older versions it returns the plain version code.
            return PackageInfoCompat.getLongVersionCode(mInfo);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
            // 0 tells the caller that the package lookup failed.
            return 0;
        }
    }

    public static String getAppVersionName(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AndroidUtils.handleException(e);
            return "";
        }
    }
}
