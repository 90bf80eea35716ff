/*
 * Gathers the app's shared Android helpers: the network check, prebuilt dialogs, conversions
 * between date string formats, copying content URIs into local or public storage, Gson
 * serialization, a persistent device id, MD5 hashing and HTML rendering. Its instance methods send
 * Retrofit requests that read the stored username and password from the "LoginDetails" preferences
 * and report results through callbacks, toasts or dialogs. Each of those request methods checks
 * isInternetConnected first and falls back to errorDialogShow when it is offline. Caught
 * exceptions go to handleException, which only logs them, so callers carry on with the default
 * return value.
 */
package com.db.nascorp.demo.AndroidUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForUseFulLinks;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.ReadStudents;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.ReadUnreadStudents;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForReadStudent;
import com.db.nascorp.demo.Utils.FileUploadCallBack;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AndroidUtils {

    /**
     * Returns true only when an active network exists, is connected and is of the Wi-Fi or mobile
     * type. A connected network of any other type, such as Ethernet, gives false.
     */
    public static boolean isInternetConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isWifi = false;
        boolean isMobileData = false;
        // getActiveNetworkInfo returns null when there is no default network, and then both flags
        // stay false.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileData = true;
            }
        }
        return isWifi || isMobileData;
    }

    /**
     * mContext must be an Activity, because the close handler casts it so that it can finish the
     * screen behind the dialog.
     */
    public static void errorDialogShow(Context mContext) {
        try {
            Dialog dialog;
            dialog = new Dialog(mContext);
            assert dialog.getWindow() != null;
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_no_internet);
            // Touching outside the dialog does not dismiss it, so the close button is the way out,
            // and that button also ends the Activity.
            dialog.setCanceledOnTouchOutside(false);

            FrameLayout close = dialog.findViewById(R.id.btn_close);
            close.setOnClickListener(view -> {

                dialog.dismiss();
                ((Activity) mContext).finish();
            });

            dialog.show();
        } catch (Exception e) {
            // If building the dialog fails, for example because a view is missing from the layout,
            // the error is only logged and no dialog appears.
            handleException(e);
        }
    }

    /**
     * Shows an error-style alert that back-press cannot cancel; only the Ok button closes it, with
     * an animation.
     */
    public static void mShowErrorDialogMessage(Context mContext, String mTitle, String mMsg) {
        SweetAlertDialog mError = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        mError.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mError.setTitleText(mTitle);
        mError.setContentText(mMsg);
        mError.setCancelable(false);
        mError.setConfirmText("Ok").setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
        mError.show();
    }

    /**
     * Same construction as mShowErrorDialogMessage except for the success icon type.
     */
    public static void mShowViewMessage(Context mContext, String mTitle, String mMsg) {
        SweetAlertDialog mError = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        mError.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mError.setTitleText(mTitle);
        mError.setContentText(mMsg);
        mError.setCancelable(false);
        mError.setConfirmText("Ok").setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);
        mError.show();
    }

    public static String getCurrentDateUS() {
        // A new formatter is built on each call, so callers on different threads never share a
        // SimpleDateFormat instance. The output is the four-digit year, month and day joined by
        // hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentDateIND() {
        // Returns today's date as day, month and four-digit year joined by hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentDateTime() {
        // Uses a 12-hour clock (hh) with an AM/PM marker (a), whose text follows the device
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Takes a day and a short month name, attaches the current year, and returns the day, the full
     * month name and the year. It returns null when the input cannot be parsed.
     */
    public static String convertInToFullDate(String mInputDate) {
        // A US locale on both formatters means English month abbreviations parse and full English
        // month names are printed whatever the device language is.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM", new Locale("US"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy", new Locale("US"));
        try {
            Date date = inputFormat.parse(mInputDate);
            // The input pattern has no year, so the parsed Date carries SimpleDateFormat's default
            // year of 1970, and the Calendar step replaces it with the current year.
            int mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.YEAR, mCurrentYear);
            date = cal.getTime();
            return outputFormat.format(date);
        } catch (ParseException e) {
            handleException(e);
        }
        return null;
    }

    /**
     * Rewrites a timestamp of the form yyyy-MM-dd'T'HH:mm:ss into dd-MM-yyyy hh:mm a. Null or
     * empty input, and input that fails to parse, is returned unchanged, so callers get back the
     * raw text instead of null.
     */
    public static String convertToIndianFormat(String mInputLate) {
        if ((mInputLate != null) && (!(mInputLate.isEmpty()))) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
            Date date;
            try {
                // parse(String) reads only from the start of the text, so extra text after the
                // seconds, such as fractional digits or a zone, is ignored instead of causing an
                // error.
                date = inputFormat.parse(mInputLate);
                assert date != null;
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                handleException(e);
            }
        }
        return mInputLate;

    }

    /**
     * Reorders a yyyy-MM-dd date into dd-MM-yyyy. Null, empty or unparseable input is returned as
     * given.
     */
    public static String convertDateFormat(String mInputLate) {
        if ((mInputLate != null) && (!(mInputLate.equalsIgnoreCase("")))) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date;
            try {
                date = inputFormat.parse(mInputLate);
                assert date != null;
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                handleException(e);
            }
        }
        return mInputLate;

    }

    public static String convertDateToFullFormat(String mInputLate) {
        if ((mInputLate != null) && (!(mInputLate.equalsIgnoreCase("")))) {
            // The two-digit year (yy) is resolved by SimpleDateFormat to a year within 80 years
            // before and 20 years after the moment the formatter was built. The month abbreviation
            // is matched in the device locale, so a name that locale does not know fails to parse
            // and the input comes back unchanged.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM, yy", Locale.getDefault());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date;
            try {
                date = inputFormat.parse(mInputLate);
                assert date != null;
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                handleException(e);
            }
        }
        return mInputLate;

    }

    /**
     * nextInt(90000000) yields 0 to 89,999,999, and adding 10,000,000 shifts that to 10,000,000 to
     * 99,999,999, so the result always has exactly eight digits. Repeats are possible and are not
     * checked.
     */
    public static String mGetFileName() {
        Random r = new Random();
        int num = r.nextInt(90000000) + 10000000;
        return String.valueOf(num);
    }

    /**
     * Copies the content behind sourceUri into the app's internal files directory under
     * destinationFileName. Failures are logged, not thrown, so a caller can only tell something
     * went wrong from a missing or short file.
     */
    public static void mWriteToFileRecommendedLocation(Context context, Uri sourceUri, String destinationFileName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // Open input stream from the source URI
            inputStream = context.getContentResolver().openInputStream(sourceUri);
            // Some providers return null instead of throwing; turning that into an IOException
            // sends it through the same catch and finally path.
            if (inputStream == null) {
                throw new IOException("Failed to open InputStream for the URI");
            }

            // Write to app-specific storage
            File file = new File(context.getFilesDir(), destinationFileName);
            // FileOutputStream truncates any existing file with this name, so a second copy
            // replaces the first.
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the length bytes actually read, not the whole 1024-byte buffer.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // Flush the output stream
            outputStream.flush();

            // Debug log for file size
            Log.d("FileWrite", "Output file size: " + file.length());
        } catch (IOException e) {
            Log.e("FileWrite", "IOException: " + e.getMessage());
            handleException(e);
        } finally {
            // Closing in finally releases both file descriptors after a failed copy as well as a
            // successful one.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("FileWrite", "IOException during close: " + e.getMessage());
                handleException(e);
            }
        }
    }

    // Method to retrieve a file from the app-specific storage
    public static File mRetrieveFromFileRecommendedLocation(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        Log.d("FileWrite", "Retrieved file size: " + file.length());
        return file;
    }

    /**
     * Copies the content behind sourceUri into the public Downloads directory under
     * destinationFileName. Errors are logged and not passed back to the caller.
     */
    public static void writeToFileRecommendedLocation(Context context, Uri sourceUri, String destinationFileName) {
        try {
            // Open input stream from the source URI
            InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);

            // Write to Downloads directory
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Creates the Downloads directory if it is absent, before the output file is opened
            // inside it.
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs();
            }
            File file = new File(downloadsDir, destinationFileName);
            FileOutputStream outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            handleException(e);
        }
    }

    // Method to retrieve a file from the Downloads directory
    public static File retrieveFromFileRecommendedLocation(String fileName) {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(downloadsDir, fileName);
    }

    /**
     * Asks the content resolver for the URI's display name. The result is null when the cursor is
     * null or empty, or when the DISPLAY_NAME column is missing.
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String fileName = null;
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // getColumnIndex returns -1 for a missing column, and reading at -1 would throw.
            if (nameIndex != -1) {
                fileName = cursor.getString(nameIndex);
            }
            cursor.close();
        }
        return fileName;
    }

    /**
     * Serializes with Gson and returns an empty string if serialization throws. The overload below
     * does the same for HomeWorkAttachment.
     */
    public static String getJsonFromObj(Attachments mAttachments) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(mAttachments);
        } catch (Exception e) {
            handleException(e);
        }
        return json;
    }

    public static String getJsonFromObj(HomeWorkAttachment mAttachments) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(mAttachments);
        } catch (Exception e) {
            handleException(e);
        }
        return json;
    }

    public static String getConnectedWifiSSID(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // Android reports an SSID wrapped in double quotes when it decodes as UTF-8,
                    // so the quotes are removed. The method returns null if the manager or
                    // connection info is null, or if an exception occurs.
                    return wifiInfo.getSSID().replace("\"", "");
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * Both strings must be dd-MM-yyyy. The result is true when date2 is on or after date1: for
     * equal dates before() is false, so the negation gives true. A parse failure leaves the result
     * at false.
     */
    public static boolean isToDateAfterFromDate(String date1, String date2) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            Date mFromDate = sdf.parse(date1);
            Date mToDate = sdf.parse(date2);
            assert mToDate != null;
            result = !mToDate.before(mFromDate);
        } catch (ParseException ex) {
            handleException(ex);
        }
        return result;
    }

    /**
     * The single sink for caught exceptions: it writes them to the Android log and to standard
     * error but does not rethrow, so execution continues with whatever value the caller already
     * holds.
     */
    public static void handleException(Exception e) {
        Log.e("ExceptionHandler", "An error occurred: ", e);
        e.printStackTrace();
    }

    /**
     * These name the private preferences file and the key that hold the generated device id.
     */
    private static final String PREFS_FILE = "my_app_prefs";
    private static final String DEVICE_ID_KEY = "device_id";

    /**
     * Generates a random UUID on the first call and stores it, and later calls return the stored
     * value for as long as the preferences file survives. apply() writes to disk asynchronously,
     * but the new value is visible at once to later reads in the same process.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Fetches the useful links with the stored credentials, passing isForProfile through to the
     * request. The result reaches the caller through mLinksCallback: onSuccess with the parsed
     * UseFulLinks when status is 1, otherwise onError with the server's err text, a generic
     * message, or the no-connection message.
     */
    public void mGetUseFulLinks(Context mContext, String isForProfile, UseFulLinksCallback mLinksCallback) {
        try {
            if (isInternetConnected(mContext)) {
                try {
                    // Missing credentials fall back to empty strings, and the request is still
                    // sent with them.
                    SharedPreferences mLogin = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    String mUserName = mLogin.getString("Username", "");
                    String mPassword = mLogin.getString("Password", "");
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.mGetUseFulLinks(mUserName, mPassword, isForProfile);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A status of 1 is the only success value. The whole JSON body is then
                            // mapped onto UseFulLinks by Gson.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Log.e("Link : ", response.body().toString());
                                JsonObject mJsonObject = response.body();
                                Gson mGson = new Gson();
                                UseFulLinks mUseFulLinks = mGson.fromJson(mJsonObject, UseFulLinks.class);
                                mLinksCallback.onSuccess(mUseFulLinks);
                            } else {
                                // A non-null body with another status carries the server's err
                                // message. A null body, as on an HTTP error response, gets the
                                // generic string resource instead.
                                mLinksCallback.onError(response.body() != null ? response.body().get("err").getAsString() : mContext.getResources().getString(R.string.somethingwentwrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            mLinksCallback.onError(mContext.getResources().getString(R.string.somethingwentwrong));
                        }
                    });
                } catch (Exception e) {
                    // An exception while building or queuing the request is only logged here, so
                    // the callback receives no onError in that case; only the outer catch reports
                    // one.
                    handleException(e);
                }
            } else {
                // When offline, the blocking no-internet dialog is shown and the callback is also
                // told, so the caller can stop any loading state it shows.
                errorDialogShow(mContext);
                mLinksCallback.onError(mContext.getResources().getString(R.string.dataConnectionNO));
            }
        } catch (Exception e) {
            handleException(e);
            mLinksCallback.onError(mContext.getResources().getString(R.string.somethingwentwrong));
        }
    }

    /**
     * Runs the same links request as mGetUseFulLinks but handles the result itself. On success it
     * adds a floating links button to ll_Parent_Main through mHandleUsefulLinksResp; errors appear
     * as short toasts.
     */
    public void mGetUseFulLinksForERP(Context mContext, String isForProfile, FrameLayout ll_Parent_Main) {
        try {
            if (isInternetConnected(mContext)) {
                try {
                    SharedPreferences mLogin = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                    String mUserName = mLogin.getString("Username", "");
                    String mPassword = mLogin.getString("Password", "");
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.mGetUseFulLinks(mUserName, mPassword, isForProfile);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                mHandleUsefulLinksResp(mContext, response.body(), ll_Parent_Main);
                            } else {
                                Toast.makeText(mContext, response.body() != null ? response.body().get("err").getAsString() : mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    handleException(e);
                }
            } else {
                // When offline, only the no-internet dialog is shown; there is no toast.
                errorDialogShow(mContext);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Adds the button only when the parsed response has at least one web link. Each call appends a
     * new wrapper layout, so calling it twice on the same parent leaves two buttons stacked on top
     * of each other.
     */
    private void mHandleUsefulLinksResp(Context mContext, JsonObject mJsonObject, FrameLayout ll_Parent_Main) {
        try {
            Gson mGson = new Gson();
            UseFulLinks mUseFulLinks = mGson.fromJson(mJsonObject, UseFulLinks.class);
            if (mUseFulLinks != null && mUseFulLinks.getWebLinks() != null && !mUseFulLinks.getWebLinks().isEmpty()) {
                FrameLayout mLayoutForLinks = new FrameLayout(mContext);
                // The wrapper fills the parent in both directions so that the button's bottom-end
                // gravity places it in the parent's corner.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mLayoutForLinks.setLayoutParams(mLayoutParams);
                FloatingActionButton fabButton = new FloatingActionButton(mContext);
                fabButton.setImageResource(R.drawable.link);
                fabButton.setSize(FloatingActionButton.SIZE_NORMAL);
                fabButton.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white), PorterDuff.Mode.SRC_IN);
                FrameLayout.LayoutParams fabLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                fabLayoutParams.gravity = Gravity.END | Gravity.BOTTOM; // Align to the end (right) and bottom
                // These margins are raw pixels, so on screen they shrink as display density rises.
                fabLayoutParams.setMargins(62, 62, 62, 62); // Set margins (left, top, right, bottom)
                fabButton.setLayoutParams(fabLayoutParams);
                fabButton.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.colorPrimary, null));
                fabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens the dialog for the links parsed from this particular
                        // response, captured when the button was created.
                        showUsefulLinksDialog(mContext, mUseFulLinks);
                    }
                });
                mLayoutForLinks.addView(fabButton);
                ll_Parent_Main.addView(mLayoutForLinks);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Runs only on Android 11 (API 30, VERSION_CODES.R) and later; on earlier versions nothing is
     * shown. The text combines the stored school and town names, and either part is empty when it
     * is missing from preferences.
     */
    public static void mOpenPermissionDialog(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Dialog dialog = new Dialog(mContext);
            assert dialog.getWindow() != null;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_file_permission);
            dialog.setCancelable(false);
            TextView mTvDesc = dialog.findViewById(R.id.tv_desc);
            SharedPreferences mSp = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String mSchool = mSp.getString("SchoolName", "");
            String mTownName = mSp.getString("Town", "");
            String mDesc = mSchool + " " + mTownName + " requests access to your files to upload documents.";
            mTvDesc.setText(mDesc);
            Button btnNo = dialog.findViewById(R.id.btn_No);
            Button btnYes = dialog.findViewById(R.id.btn_Yes);

            // Declining only closes the dialog, and no result is passed back, so the caller has to
            // check the permission again later.
            btnNo.setOnClickListener(view -> dialog.dismiss());

            btnYes.setOnClickListener(view -> {
                dialog.dismiss();
                // This action opens the system's all-files-access settings page, where the user
                // grants the permission by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI makes the settings page open directly on this app's entry
                // rather than on the full list of apps.
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                intent.setData(uri);
                mContext.startActivity(intent);
            });
            dialog.show();
        }
    }

    /**
     * Uploads mFileToUpload as a multipart request, with the stored username and password sent as
     * text parts. When the file does not exist, nothing happens and the callback is not called. A
     * progress dialog covers the request and is dismissed on every response and failure path
     * before the callback runs.
     */
    public void mUploadFileToServer(Context mContext, File mFileToUpload, FileUploadCallBack mFileCallback) {
        SharedPreferences mLogin = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUserName = mLogin.getString("Username", "");
        String mPassword = mLogin.getString("Password", "");
        if (mFileToUpload.exists()) {
            String fileUrl = mFileToUpload.getName();

            String mimeType = "";

            if (fileUrl.contains(".gif") || fileUrl.contains(".jpg") || fileUrl.contains(".jpeg") ||
                    fileUrl.contains(".png") || fileUrl.contains(".webp") || fileUrl.contains(".bmp") ||
                    fileUrl.contains(".psd") || fileUrl.contains(".tiff") || fileUrl.contains(".eps")) {
                // Check for image file extensions
                mimeType = "image/*";
            } else {
                mimeType = "*/*";
            }

            // Create file part
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "file",
                    mFileToUpload.getName(),
                    RequestBody.create(MediaType.parse(mimeType), mFileToUpload)
            );

            RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), mUserName);
            RequestBody passWord = RequestBody.create(MediaType.parse("text/plain"), mPassword);
            // The multipart parts are built before this check. When offline, only the no-internet
            // dialog appears and the callback is not called.
            if (isInternetConnected(mContext)) {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(mContext.getResources().getString(R.string.FileUploading));
                dialog.setCancelable(false);
                dialog.show();
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<FileUpload> call = apiInterface.getFileUpload(userName, passWord, filePart);
                    call.enqueue(new Callback<FileUpload>() {
                        @Override
                        public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                            try {
                                if (response.body() != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    // Status comes back as a string and only "1", compared
                                    // case-insensitively, counts as success; any other value, or
                                    // null, is reported as the file time-out message.
                                    if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                        mFileCallback.onSuccess(response.body());
                                    } else {
                                        mFileCallback.onError(mContext.getResources().getString(R.string.fileTimeOut));
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismissWithAnimation();
                                    }
                                    mFileCallback.onError(mContext.getResources().getString(R.string.fileTimeOut));
                                }
                            } catch (Exception e) {
                                // An exception thrown inside the response handling, including one
                                // from the caller's callback, is logged here and goes no further.
                                handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<FileUpload> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // A transport failure, such as a timeout or no route, is reported with
                            // the general time-out message rather than the file-specific one.
                            mFileCallback.onError(mContext.getResources().getString(R.string.timeOut));
                        }
                    });
                } catch (Exception e) {
                    handleException(e);
                }
            } else {
                errorDialogShow(mContext);
            }
        }
    }

    /**
     * The title view doubles as the close control. When the list is null or empty, no adapter is
     * set, so the dialog opens with an empty list area.
     */
    public void showUsefulLinksDialog(Context mContext, UseFulLinks useFulLinks) {
        final Dialog dialog = new Dialog(mContext);
        assert dialog.getWindow() != null;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_for_usefull_links);
        dialog.setCancelable(false);
        TextView mCancel = dialog.findViewById(R.id.tv_title);
        RecyclerView mLinksRv = dialog.findViewById(R.id.mRecyclerViewForLinks);
        mCancel.setOnClickListener(view -> dialog.dismiss());
        if (useFulLinks != null && useFulLinks.getWebLinks() != null && !useFulLinks.getWebLinks().isEmpty()) {
            mLinksRv.setLayoutManager(new LinearLayoutManager(mContext));
            mLinksRv.setItemAnimator(new DefaultItemAnimator());
            mLinksRv.setAdapter(new AdapterForUseFulLinks(mContext, useFulLinks.getWebLinks()));
        }
        dialog.show();
    }

    /**
     * Fetches which students have read a post in a section, showing a progress dialog while the
     * request runs. A status-1 reply with data opens the read/unread bottom sheet; anything else
     * ends in a toast. When offline, a toast and the no-internet dialog are both shown.
     */
    public void mShowReadStudents(Context mContext, String mPostId, String mSectionId) {
        if (isInternetConnected(mContext)) {
            try {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
                dialog.setCancelable(false);
                dialog.show();
                SharedPreferences mLogin = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                String mUserName = mLogin.getString("Username", "");
                String mPassword = mLogin.getString("Password", "");
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The request is given the section id before the post id, which is the reverse of
                // this method's parameter order.
                Call<JsonObject> jsonObjectCall = apiInterface.mGetReadStudents(mUserName, mPassword, mSectionId, mPostId);
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson mGson = new Gson();
                                ReadUnreadStudents mModel = mGson.fromJson(response.body(), ReadUnreadStudents.class);
                                if (mModel != null && mModel.getData() != null && !mModel.getData().isEmpty()) {
                                    mCreateDialogForStudents(mContext, mModel.getData());
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With a non-null body and a status other than 1, the server's err
                                // text is shown as it is.
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                handleException(e);
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            errorDialogShow(mContext);
        }
    }

    /**
     * Splits the students by status: "unread", compared case-insensitively, goes to the unread
     * list and any other value goes to the read list. A null status throws, the catch below logs
     * it, and no sheet is shown.
     */
    private void mCreateDialogForStudents(Context mContext, List<ReadStudents> mStudentsList) {
        try {
            if (mStudentsList != null && !mStudentsList.isEmpty()) {
                BottomSheetDialog mDialog = new BottomSheetDialog(mContext);
                mDialog.setContentView(R.layout.layout_for_read_student);
                mDialog.setCanceledOnTouchOutside(false);
                TextView tvClose = mDialog.findViewById(R.id.tv_close);
                tvClose.setOnClickListener(view -> mDialog.dismiss());
                TextView mNoData = mDialog.findViewById(R.id.tv_noData);
                List<ReadStudents> mReadList = new ArrayList<>();
                List<ReadStudents> mUnReadList = new ArrayList<>();
                for (ReadStudents student : mStudentsList) {
                    if (student.getStatus().equalsIgnoreCase("unread")) {
                        mUnReadList.add(student);
                    } else {
                        mReadList.add(student);
                    }
                }
                RecyclerView mRecyclerView = mDialog.findViewById(R.id.mRecyclerViewForRead);
                SegmentedButtonGroup segmentedButtonGroup = mDialog.findViewById(R.id.mSegmentedButtonGroup);
                if (mRecyclerView != null) {
                    // The read list is shown first, matching segment position 0, so it is on
                    // screen before the user touches the toggle.
                    refreshRecyclerView(mContext, mReadList, mRecyclerView, mNoData);
                    segmentedButtonGroup.setOnPositionChangedListener(position -> {
                        List<ReadStudents> listToDisplay;
                        // Position 0 selects the read students and any other position selects the
                        // unread ones.
                        if (position == 0) {
                            listToDisplay = mReadList;
                        } else {
                            listToDisplay = mUnReadList;
                        }
                        refreshRecyclerView(mContext, listToDisplay, mRecyclerView, mNoData);
                    });
                }
                // If the RecyclerView is missing from the layout, the sheet still opens, but no
                // list is shown and the toggle has no listener.
                mDialog.show();
            }
        } catch (Exception e) {
            handleException(e);
        }


    }

    /**
     * Switches between the list and the no-data label. Each call installs a fresh layout manager
     * and adapter instead of updating the old ones, so switching tabs rebuilds the list from the
     * start.
     */
    private void refreshRecyclerView(Context mContext, List<ReadStudents> mList, RecyclerView mRecyclerView, TextView mNoData) {
        if (mList != null && !mList.isEmpty()) {
            mNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(new AdapterForReadStudent(mContext, mList));
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a view status for a content item, using the stored credentials and the sid, which is
     * 0 when it was never stored. A successful reply is only logged; a network failure shows a
     * toast.
     */
    public void mUpdateReadContent(Context mContext, String mContentId, String mViewStatus) {
        try {
            SharedPreferences mLogin = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String mUserName = mLogin.getString("Username", "");
            String mPassword = mLogin.getString("Password", "");
            int mSid = mLogin.getInt("sid", 0);

            if (isInternetConnected(mContext)) {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.mUpdateReadStatusForContent(mUserName, mPassword, mSid, mContentId, mViewStatus);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Log.e("Read Status : ", response.body().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                errorDialogShow(mContext);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Returns the MD5 digest as lowercase hex. Masking with 0xff turns each signed byte into 0 to
     * 255 before it is formatted, so byte -1 becomes "ff" and byte 10 becomes "0a", giving 32
     * characters for 16 bytes. The method returns null only when MD5 is unavailable.
     */
    public static String getMD5Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the same
            // text hashes the same way on every device.
            md.update(input.getBytes());
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            handleException(e);
        }
        return null;
    }

    /**
     * True when the text contains a '<', at least one character other than '>', and then a '>'. So
     * "a <b>x</b>" matches, while "1 < 2" and "a<>b" do not. The dot does not cross line breaks,
     * so text with a newline fails matches() and is treated as plain text.
     */
    public static boolean isHtml(String str) {
        return str != null && str.matches(".*\\<[^>]+>.*");
    }

    /**
     * For HTML content, hides the plain-text view and loads the content into the WebView with
     * script, file and content access switched off. Otherwise it shows mContent in the TextView.
     * The WebView's own visibility is not changed here, so the caller controls when it is shown.
     */
    public static void mGenerateHtmlView(WebView content, String mContent, TextView mTvForChat) {
        try {
            if (isHtml(mContent)) {
                mTvForChat.setVisibility(View.GONE);
                WebSettings webSettings = content.getSettings();
                webSettings.setJavaScriptEnabled(false);
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowContentAccess(false);
                // Setting a plain WebViewClient makes link taps load inside this WebView rather
                // than being handed to another app.
                content.setWebViewClient(new WebViewClient());
                String htmlWithStyles = "<html><head>" +
                        "<style>" +
                        "body { font-family: sans-serif; font-size: 16px; padding: 8px; }" +
                        "a { color: #0d47a1; text-decoration: none; }" +
                        "</style>" +
                        "</head><body>" +
                        mContent +
                        "</body></html>";
                // A null base URL loads the page with an about:blank origin, so relative links and
                // resources in the content have nothing to resolve against.
                content.loadDataWithBaseURL(null, htmlWithStyles, "text/html", "UTF-8", null);
            } else {
                mTvForChat.setVisibility(View.VISIBLE);
                mTvForChat.setText(mContent);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }
}
