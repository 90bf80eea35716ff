/*
 * Presents a bottom-sheet change-password form, checks the new password against strength rules
 * while it is typed, sends the change to the server, and after success logs the user out and
 * removes them from the local database. mChangePasswordDialog stores the username and current
 * password in fields and builds the form; its button handler calls mChangesPasswordToServer, whose
 * success dialog calls mLogoutThisUser with the new password. The five mPwdCheck flags are written
 * by the text watcher and read by the button handler, so validation reflects the last non-empty
 * text typed. isFirst selects strict mode with all five rules, otherwise only length and uppercase
 * apply.
 */
package com.db.nascorp.demo.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.MyDatabase.MyDataSource;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance carries the state of one dialog; calling mChangePasswordDialog again on the same
 * instance overwrites the stored credentials and shares the check flags.
 */
public class Utility {
    /**
     * Set from the dialog arguments and read by the server calls, which need them after the dialog
     * method has returned.
     */
    private String mUsername;
    private String mPassword;
    /**
     * The five flags mean: trimmed new password has at least 8 characters, an uppercase A-Z, a
     * lowercase a-z, a digit, and a character from the special set. Each flag starts false.
     */
    private boolean mPwdCheck_1 = false;
    private boolean mPwdCheck_2 = false;
    private boolean mPwdCheck_3 = false;
    private boolean mPwdCheck_4 = false;
    private boolean mPwdCheck_5 = false;

    /**
     * mPassWord is the current password that the typed old password must equal; isFirst turns on
     * the stricter rule set.
     */
    public void mChangePasswordDialog(Context mContext, boolean isFirst, String mUserName, String mPassWord) {
        try {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
            mBottomSheetDialog.setContentView(R.layout.layout_for_change_pwd);
            // Not cancelable, so back press and outside taps do nothing; only tv_close or the
            // success flow closes the sheet.
            mBottomSheetDialog.setCancelable(false);

            mUsername = mUserName;
            mPassword = mPassWord;

            TextInputEditText et_oldPassword = mBottomSheetDialog.findViewById(R.id.et_oldPassword);
            TextInputEditText et_newPassword = mBottomSheetDialog.findViewById(R.id.et_newPassword);
            TextInputEditText et_confirmPassword = mBottomSheetDialog.findViewById(R.id.et_confirmPassword);
            CheckBox cb_showPassword = mBottomSheetDialog.findViewById(R.id.cb_showPassword);
            TextView tv_close = mBottomSheetDialog.findViewById(R.id.tv_close);

            TextView tv_PwdCheck_1 = mBottomSheetDialog.findViewById(R.id.tv_PwdCheck_1);
            TextView tv_PwdCheck_2 = mBottomSheetDialog.findViewById(R.id.tv_PwdCheck_2);
            TextView tv_PwdCheck_3 = mBottomSheetDialog.findViewById(R.id.tv_PwdCheck_3);
            TextView tv_PwdCheck_4 = mBottomSheetDialog.findViewById(R.id.tv_PwdCheck_4);
            TextView tv_PwdCheck_5 = mBottomSheetDialog.findViewById(R.id.tv_PwdCheck_5);
            if (tv_PwdCheck_3 != null && tv_PwdCheck_4 != null && tv_PwdCheck_5 != null) {
                tv_PwdCheck_5.setText("Must contain at least one special character [@#$%^&*()/-_=+{};:<.>]");
                // Rules 3 to 5 are shown only in strict mode, matching the button handler, which
                // consults their flags only when isFirst is true.
                if (!isFirst) {
                    tv_PwdCheck_3.setVisibility(View.GONE);
                    tv_PwdCheck_4.setVisibility(View.GONE);
                    tv_PwdCheck_5.setVisibility(View.GONE);
                } else {
                    tv_PwdCheck_3.setVisibility(View.VISIBLE);
                    tv_PwdCheck_4.setVisibility(View.VISIBLE);
                    tv_PwdCheck_5.setVisibility(View.VISIBLE);
                }
            }

            if (et_newPassword != null && et_confirmPassword != null) {
                // The watcher is on the new-password field alone; the confirmation field is
                // compared only when the button is pressed.
                et_newPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // No action needed.
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // No action needed.
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Empty text skips every check, so the flags keep their earlier
                            // values; the button handler still rejects an empty new password
                            // before it reads any flag.
                            if (s != null && !s.toString().equalsIgnoreCase("")) {
                                // Trimmed the same way as in the button handler, so both judge the
                                // same string; "  Abc1@xyz  " is checked as "Abc1@xyz".
                                String mNewPassword = s.toString().trim();
                                if (tv_PwdCheck_1 != null && tv_PwdCheck_2 != null && tv_PwdCheck_3 != null && tv_PwdCheck_4 != null && tv_PwdCheck_5 != null) {
                                    // "Abc1@xy" has 7 characters and fails; "Abc1@xyz" has 8 and
                                    // passes.
                                    if (mNewPassword.length() >= 8) {
                                        mPwdCheck_1 = true;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_success);
                                        tv_PwdCheck_1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else {
                                        mPwdCheck_1 = false;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_faild);
                                        tv_PwdCheck_1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }

                                    // String.matches must match the whole string, hence the
                                    // leading and trailing ".*"; the class covers ASCII capitals
                                    // only.
                                    if (mNewPassword.matches(".*[A-Z].*")) {
                                        mPwdCheck_2 = true;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_success);
                                        tv_PwdCheck_2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else {
                                        mPwdCheck_2 = false;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_faild);
                                        tv_PwdCheck_2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }

                                    if (mNewPassword.matches(".*[a-z].*")) {
                                        mPwdCheck_3 = true;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_success);
                                        tv_PwdCheck_3.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else {
                                        mPwdCheck_3 = false;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_faild);
                                        tv_PwdCheck_3.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }

                                    // Without the Unicode flag, \d in a Java regex matches ASCII
                                    // digits 0 to 9 only.
                                    if (mNewPassword.matches(".*\\d.*")) {
                                        mPwdCheck_4 = true;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_success);
                                        tv_PwdCheck_4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else {
                                        mPwdCheck_4 = false;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_faild);
                                        tv_PwdCheck_4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }

                                    // Inside the character class the escaped hyphen is literal
                                    // rather than a range, and ^ is literal because it is not
                                    // first. "Abcdefg1@" passes all five rules, while "Abcdefg1!"
                                    // fails this one because ! is not in the set.
                                    if (mNewPassword.matches(".*[@#$%^&*()/\\-_=+{};:,<.>].*")) {
                                        mPwdCheck_5 = true;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_success);
                                        tv_PwdCheck_5.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    } else {
                                        mPwdCheck_5 = false;
                                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pwd_req_faild);
                                        tv_PwdCheck_5.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure is only printed, and flags set earlier in this pass keep
                            // their new values.
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Closing discards the form without any server call.
            tv_close.setOnClickListener(view -> {
                mBottomSheetDialog.dismiss();
            });

            Button btn_changePassword = mBottomSheetDialog.findViewById(R.id.btn_changePassword);
            // Checks run in a fixed order and only the first failure is reported as a toast: old
            // password, empty new, empty confirmation, the rule flags in order, then the
            // confirmation match.
            btn_changePassword.setOnClickListener(view -> {
                if (et_oldPassword != null && et_newPassword != null && et_confirmPassword != null) {
                    String mNewPassword = String.valueOf(et_newPassword.getText()).trim();
                    String mConfirmPassword = String.valueOf(et_confirmPassword.getText()).trim();
                    // The old password is compared exactly, untrimmed and case-sensitive, against
                    // the password given to the dialog.
                    if (!String.valueOf(et_oldPassword.getText()).equals(mPassword)) {
                        Toast.makeText(mContext, "Old password is incorrect", Toast.LENGTH_SHORT).show();
                    } else if (mNewPassword.equalsIgnoreCase("")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.newPasswordNotNull), Toast.LENGTH_SHORT).show();
                    } else if (mConfirmPassword.equalsIgnoreCase("")) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.confirmPasswordNotNull), Toast.LENGTH_SHORT).show();
                    } else {
                        if (isFirst) {
                            if (!mPwdCheck_1) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.eightChar), Toast.LENGTH_SHORT).show();
                            } else if (!mPwdCheck_2) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.capitalAlphabet), Toast.LENGTH_SHORT).show();
                            } else if (!mPwdCheck_3) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.smallAlphabet), Toast.LENGTH_SHORT).show();
                            } else if (!mPwdCheck_4) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.numericDigit), Toast.LENGTH_SHORT).show();
                            } else if (!mPwdCheck_5) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.specialchar), Toast.LENGTH_SHORT).show();
                            } else if (!mNewPassword.equals(mConfirmPassword)) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                            } else {
                                mChangesPasswordToServer(mBottomSheetDialog, mContext, mNewPassword);
                            }
                        } else {
                            // Lenient mode checks only length and uppercase: "ABCDEFGH" passes
                            // here but would fail the lowercase rule in strict mode.
                            if (!mPwdCheck_1) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.eightChar), Toast.LENGTH_SHORT).show();
                            } else if (!mPwdCheck_2) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.capitalAlphabet), Toast.LENGTH_SHORT).show();
                            } else if (!mNewPassword.equals(mConfirmPassword)) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                            } else {
                                mChangesPasswordToServer(mBottomSheetDialog, mContext, mNewPassword);
                            }
                        }
                    }
                }
            });

            // One checkbox toggles all three fields together; a null transformation shows the text
            // plainly, and a PasswordTransformationMethod masks it again.
            cb_showPassword.setOnCheckedChangeListener((compoundButton, b) -> {
                if (et_oldPassword != null && et_newPassword != null && et_confirmPassword != null) {
                    if (b) {
                        et_oldPassword.setTransformationMethod(null);
                        et_newPassword.setTransformationMethod(null);
                        et_confirmPassword.setTransformationMethod(null);
                    } else {
                        et_oldPassword.setTransformationMethod(new PasswordTransformationMethod());
                        et_newPassword.setTransformationMethod(new PasswordTransformationMethod());
                        et_confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                    }
                }
            });

            // Shown only after every listener is attached, so no input can arrive before the
            // checks are wired.
            mBottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog and sends the username, current password and new password;
     * every branch reached after the guard closes that progress dialog.
     */
    private void mChangesPasswordToServer(BottomSheetDialog mBottomSheetDialog, Context mContext, String mNewPassword) {
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();

            // The request needs both stored credentials and a non-empty new password.
            if (!(mUsername == null) && !(mPassword == null) && !mNewPassword.equalsIgnoreCase("")) {
                if (AndroidUtils.isInternetConnected(mContext)) {
                    try {
                        // enqueue runs the request asynchronously, and Retrofit on Android
                        // delivers the callbacks on the main thread, where the dialogs and toasts
                        // below can be shown.
                        Call<JsonObject> mCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).changeStuPassword(mUsername, mPassword, mNewPassword);
                        mCall.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The progress dialog is closed for every response, including a
                                // null body from an error status.
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {

                                    if (response.body() != null) {
                                        String mStatus = response.body().get("status").getAsString();
                                        // The status field is read as text, and only "1" counts as
                                        // success.
                                        if (mStatus.equalsIgnoreCase("1")) {
                                            try {
                                                Dialog mDialog = new Dialog(mContext);
                                                mDialog.setContentView(R.layout.layout_for_change_pwd_result);
                                                // A transparent window background lets the result
                                                // layout draw its own shape.
                                                Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                // Not cancelable, so the only way out is btn_back,
                                                // which always leads to logout.
                                                mDialog.setCancelable(false);

                                                Button btn_back = mDialog.findViewById(R.id.btn_back);
                                                btn_back.setOnClickListener(view -> {
                                                    // Both the form and the result dialog close before
                                                    // logout starts.
                                                    mBottomSheetDialog.dismiss();
                                                    mDialog.dismiss();
                                                    // The device id is read at tap time and sent along
                                                    // with the logout request.
                                                    String mDeviceId = AndroidUtils.getDeviceId(mContext);
                                                    // The new password is passed because the server now
                                                    // holds the changed credentials.
                                                    mLogoutThisUser(mContext, mUsername, mNewPassword, mDeviceId);
                                                });
                                                mDialog.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Any other status shows the server's err text.
                                            Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                // Transport failures give one generic message without the error
                                // detail.
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    // Offline, the user gets both a toast and the shared error dialog, and no
                    // request is made.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(mContext);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out on the server with the given credentials and device id, and on status "1"
     * deletes the saved row for that username from the local database. Null or empty username or
     * password makes the call do nothing at all.
     */
    private void mLogoutThisUser(Context mContext, String mUsername, String mPassword, String mDeviceId) {
        if (!(mUsername == null) && !(mPassword == null) && !mUsername.equalsIgnoreCase("") && !mPassword.equalsIgnoreCase("")) {
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    Call<JsonObject> mCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mUserLogout(mUsername, mPassword, mDeviceId);
                    mCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (response.body() != null) {
                                    String mStatus = response.body().get("status").getAsString();
                                    if (mStatus.equalsIgnoreCase("1")) {
                                        MyDataSource myDataSource = new MyDataSource(mContext);
                                        // The data source is opened before the lookup and closed
                                        // after it in the same branch.
                                        myDataSource.open();
                                        // The delete and the success toast happen only when a row
                                        // for this username exists; otherwise the server logout
                                        // still stands but the user sees no message.
                                        if (myDataSource.isUserExists(mUsername)) {
                                            myDataSource.deleteRowByUsername(mUsername);
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                        }
                                        myDataSource.close();
                                    } else {
                                        // A non-success status shows the server's err text and
                                        // leaves the local row in place.
                                        Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A failed request leaves the local row untouched and shows a generic
                            // message.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline, nothing is sent and the local row is kept.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
    }
}
