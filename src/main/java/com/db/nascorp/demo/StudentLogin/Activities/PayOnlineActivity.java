/*
 * Loads the fee a logged-in student owes and lets the user narrow it by session, period, pay type,
 * fee template or a custom amount, then passes the payment to whichever gateway the server names.
 * Each filter change stores its choice in a field and calls mGetDataFromServer, which posts all
 * current filter fields and redraws the screen through setPayData. mPayOnlineFee posts the same
 * fields plus email and phone, then switches on data.param.gateway. Most gateway branches start a
 * dedicated activity with the server's values as extras. The "paynimo", "smartGateway" and "payU"
 * branches run a checkout SDK in place and report back through listeners built here.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.BillDeskPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.GrayQuestPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway.ICICI_BankPaymentGatewayActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.Fee;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.HashCallback;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.Months;
import com.db.nascorp.demo.StudentLogin.Entity.RezarPayResponse;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForStudentFee;
import com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack.KeyValuePairData;
import com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack.MultipleSelectSpinnerWithSearch;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;
import com.weipl.checkout.WLCheckoutActivity;

import in.juspay.hypercheckoutlite.HyperCheckoutLite;
import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below are the request state shared by every method. The spinner, radio and sheet
 * listeners write them, and both requests read them, so a value set for one request is sent with
 * the next one too.
 */
public class PayOnlineActivity extends AppCompatActivity {
    /**
     * Progress dialog shared by mGetDataFromServer and mPayOnlineFee. Each call replaces it with a
     * new instance, so a response callback dismisses whichever dialog was created most recently.
     */
    private SweetAlertDialog dialog;
    private Spinner spin_Session, spin_months, spin_template;
    /**
     * sid and pid come from the "LoginDetails" preferences in onCreate, with 0 when the key is
     * absent. They are posted unchanged with both the fee lookup and the payment request.
     */
    private int sid = 0;
    private int pid = 0;
    /**
     * Most recently parsed fee response. It is replaced on each successful mGetDataFromServer and
     * read by the menu's breakdown sheet, and it stays null until the first successful load.
     */
    private com.db.nascorp.demo.StudentLogin.Entity.Fee.Fee mFee;
    private Button btn_pay, btn_pay_with_emi;
    private String mUsername, mPassword;
    private TextView tv_total_due, tv_date_as_on, tv_due_date;
    /**
     * Index of the session entry to preselect. If several sessions are flagged active, the loop
     * keeps the last one, and the index stays 0 when none is.
     */
    private int mSessionIsActive = 0;
    /**
     * Nullable filter values posted to the server: the custom amount typed into et_subject, the id
     * of the single period picked in spin_months (null for "Current Period"), and the id of the
     * chosen fee template (null for "-- select --").
     */
    private Integer amount = null, mId = null, tempId = null;
    /**
     * Id of the selected session. Only the session spinner listener sets it, so it is null until
     * that listener first runs.
     */
    private Long mAyId = null;
    /**
     * Maps display names to ids for the session, period and template spinners, because each
     * spinner holds only names. When two entries share a name, the id put later replaces the
     * earlier one.
     */
    private final HashMap<String, String> mHashMapForSession = new HashMap<>();
    private final HashMap<String, String> mHashMapForMonth= new HashMap<>();
    private final HashMap<String, String> mHashMapForTemplate = new HashMap<>();
    /**
     * Spinner positions last acted on. The period listener compares the new position with
     * mMonthIndex to skip callbacks that don't change the choice. Pay-type and session changes
     * reset it to 0.
     */
    private int mMonthIndex = 0, mTemplateIndex = 0;
    /**
     * Set by RG_FeeType: 1 monthly, 2 quarterly, 3 half-yearly, 4 yearly. It is null until a radio
     * button is checked and is sent only with the payment request, not with the fee lookup.
     */
    private Integer mPayTypeId = null;
    private LinearLayout ll_session, ll_amount, ll_spin_Month, ll_template, ll_Fee_type, ll_multiselect_period;
    private TextInputEditText et_subject,et_email,et_phone;
    private TextInputLayout textInputLayout;
    private RadioGroup RG_FeeType;
    /**
     * Copy of the last non-empty period list bound to spin_months. The multi-select sheet builds
     * its choices from it, so the sheet reflects whichever pay type was bound last.
     */
    private final List<Months> mListOfMonths = new ArrayList<>();
    private FrameLayout fl_parent_main;
    /**
     * Ids ticked in the multi-select sheet. When non-empty, its toString() is sent as the months
     * parameter of both requests: ids 4 and 5 give "[4, 5]". mListOfMonthItemName holds the
     * matching names for the label.
     */
    private final List<Integer> mListOfSelectedMonths = new ArrayList<>();
    private final List<String> mListOfMonthItemName = new ArrayList<>();
    private TextView tvSpinMonth;
    /**
     * The template spinner's two most recent selected labels. Both start empty, so the template
     * listener skips its first callback; see the trace in that listener.
     */
    private String mOldValue = "", mNewValue = "";
    /**
     * Lets mSetupSpinForFirstTime build the session and template spinners only once. Later reloads
     * then keep the user's selections instead of rebinding those spinners.
     */
    private boolean isFirstTime = true;
    /**
     * Set by the "paynimo" branch before its checkout opens. mGetPaymentReceipt does nothing while
     * this is empty, so a checkout result is posted only after that branch has run.
     */
    private String mPayNimoReturnUrl= "";

    /**
     * Order matters. Views must be bound by findViewByIds before the links helper, the listeners
     * and the first request use them, and the credentials must be loaded before mGetDataFromServer
     * reads them. The first request passes "PayOnline", so setPayData also decides whether to show
     * the session row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIds();
        mGetUseFulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView headerText = toolbar.findViewById(R.id.toolbar_title);
        headerText.setText(getResources().getString(R.string.pay_online));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // "Username" and "Password" default to empty strings and sid and pid to 0 when the login
        // has not stored them. These values are then posted with every request in this activity.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username", "");
        mPassword = sharedPreferences.getString("Password", "");
        sid = sharedPreferences.getInt("sid", 0);
        pid = sharedPreferences.getInt("pid", 0);
        // Tapping the multi-select row opens the period sheet. The sheet appears only once
        // mListOfMonths holds named entries, which happens after a response has bound a period
        // list.
        ll_multiselect_period.setOnClickListener(view -> mSetupMultiSelectSpinTeacher());

        // System back and the toolbar home button both go through handleBackPress, so changing
        // that method changes both.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Registered before any checkout can open, because the "paynimo" branch starts
        // WLCheckoutActivity and its result arrives here. The outcome depends only on the text of
        // msg: if it contains "success" or "SUCCESS" the status is 1, otherwise 2. A response
        // without "msg" throws JSONException, which is only printed, so no receipt is requested.
        WLCheckoutActivity.setPaymentResponseListener(new WLCheckoutActivity.PaymentResponseListener() {
            @Override
            public void wlCheckoutPaymentResponse(JSONObject responseObject) {
                try {
                    String msg = responseObject.getString("msg");
                    if(msg.contains("success") || msg.contains("SUCCESS"))
                        mGetPaymentReceipt(msg, 1);
                    else
                        mGetPaymentReceipt(msg, 2);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // An error from the checkout shows only the failed toast. Nothing is posted to the
            // return URL and no invoice page opens.
            @Override
            public void wlCheckoutPaymentError(JSONObject errorObject) {
                Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
        });

        // Preloads the checkout library's data while the fee screen loads, before the user can
        // reach the "paynimo" branch.
        WLCheckoutActivity.preloadData(PayOnlineActivity.this);
        // The pay button passes 1 and the EMI button passes 2. The flag changes nothing until the
        // "grayQuest" branch, which forwards it as the mPayOnlineOrEMI extra.
        btn_pay.setOnClickListener(view -> {
            mPayOnlineFee(1);
        });
        btn_pay_with_emi.setOnClickListener(view -> {
            mPayOnlineFee(2);
        });
        // "PayOnline" marks the first load. setPayData uses it to decide session row visibility
        // and to bind the period spinner.
        mGetDataFromServer("PayOnline");
    }

    /**
     * Hands the key "stuPOnl" and the root frame to the shared AndroidUtils helper, and does
     * nothing else here.
     */
    private void mGetUseFulLinks(){
        AndroidUtils android = new AndroidUtils();
        android.mGetUseFulLinksForERP(this, "stuPOnl", fl_parent_main);
    }

    /**
     * Forwards a checkout result message to the return URL saved by the "paynimo" branch, then
     * opens the invoice page. mPaymentStatus is 1 for success and 2 for failure, as chosen by the
     * checkout listener in onCreate. When mPayNimoReturnUrl is empty, nothing happens, not even a
     * toast.
     */
    private void mGetPaymentReceipt(String msg, int mPaymentStatus){
        try {
            if (mPayNimoReturnUrl != null && !mPayNimoReturnUrl.equalsIgnoreCase("")) {
                // The toast is shown before the network call, so the user sees the outcome even
                // when posting it to the server fails.
                Toast.makeText(PayOnlineActivity.this , getResources().getString(mPaymentStatus == 1 ? R.string.success : R.string.failed), Toast.LENGTH_SHORT).show();
                if (AndroidUtils.isInternetConnected(PayOnlineActivity.this)) {
                    try {
                        ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                        // Posts the saved return URL, the stored credentials and the raw result
                        // message.
                        apiInterface.mSendPayNimoPaymentResponse(mPayNimoReturnUrl, mUsername, mPassword, msg).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                if(response.body() != null) {
                                    try {
                                        // Only status 1 together with a non-empty data string
                                        // opens the invoice page. Status 1 with empty data shows
                                        // nothing, any other status shows the no-data toast, and
                                        // parse errors are only printed.
                                        if (response.body().get("status").getAsInt() == 1) {
                                            // The whole body is parsed into RezarPayResponse only
                                            // to read its data string.
                                            RezarPayResponse rezarPayResponse = new Gson().fromJson(response.body(), RezarPayResponse.class);
                                            if (rezarPayResponse.getData() != null && !rezarPayResponse.getData().equalsIgnoreCase("")) {
                                                mShowPaymentInvoiceOnPage(msg, mPaymentStatus);
                                            }
                                        } else {
                                            Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Without a connection the result message is shown as a toast and dialog but
                    // is never posted, and nothing retries it later.
                    Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                    AndroidUtils.errorDialogShow(this);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a GET URL on the saved return URL and opens it with ACTION_VIEW. Return URL R, user U
     * and message M give R?un=U&pwd=<value from
     * AndroidUtils.getMD5Hash>&mobResp=1&fwdResp=1&enc_pwd=1&msg=M, with M appended exactly as
     * received. A result dialog is then shown in this activity.
     */
    private void mShowPaymentInvoiceOnPage(String msg, int mPaymentStatus){
        try {
                String password = AndroidUtils.getMD5Hash(mPassword);
                String mUrl = mPayNimoReturnUrl + "?un=" + mUsername + "&pwd=" + password + "&mobResp=1&fwdResp=1&enc_pwd=1&msg=" + msg;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mUrl));
                startActivity(intent);
                // Status 1 shows the success dialog and 2 the error dialog. Any other value opens
                // the URL without a dialog.
                if (mPaymentStatus == 1) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitle(R.string.PaymentSuccess);
                    sweetAlertDialog.setContentText("Your school fee payment is confirmed.\n Thank you!");
                    // Not cancelable, so the confirm button is the only way to close the dialog
                    // and run its action.
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                    // Confirm dismisses the dialog and passes the stored credentials to
                    // MySharedPefrences.mGetLoginDetails. Any exception from that call is only
                    // printed.
                    sweetAlertDialog.setConfirmText("Back to dashboard").setConfirmClickListener(dialog -> {
                        dialog.dismissWithAnimation();
                        try {
                            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else if (mPaymentStatus == 2) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitle(R.string.PaymentFailed);
                    sweetAlertDialog.setContentText("We regret to inform you that the school fee payment was unsuccessful.\n Please check your payment details and try again.");
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                    sweetAlertDialog.setConfirmText("Back to dashboard").setConfirmClickListener(dialog -> {
                        dialog.dismissWithAnimation();
                        try {
                            MySharedPefrences.mGetLoginDetails(this, mUsername, mPassword);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validates the contact fields, posts the current filter state with email and phone to
     * getPayOnline, and dispatches on data.param.gateway. mPayOnlineOrEMI is 1 from the pay button
     * and 2 from the EMI button.
     */
    private void mPayOnlineFee( int mPayOnlineOrEMI){
        try {
            // Email is checked before phone, so with both blank only the email error shows. Only
            // emptiness is tested here: a field of spaces passes and is then trimmed to an empty
            // string below.
            if (et_email != null && !Objects.requireNonNull(et_email.getText()).toString().equalsIgnoreCase("")) {
                if (et_phone != null && !Objects.requireNonNull(et_phone.getText()).toString().equalsIgnoreCase("")) {
                    dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    dialog.setCancelable(false);
                    dialog.show();

                    // Unlike mGetDataFromServer, an empty field resets amount to null, so this
                    // request never carries an amount from an earlier edit. Text such as "12.5"
                    // makes parseInt throw, and the outer catch ends the method without sending a
                    // request.
                    if (!Objects.requireNonNull(et_subject.getText()).toString().equalsIgnoreCase(""))
                        amount = Integer.parseInt(et_subject.getText().toString());
                    else
                        amount = null;
                    String email = et_email.getText().toString().trim();
                    String phone = et_phone.getText().toString().trim();

                    // Stays null when no period is ticked in the sheet; otherwise it is the id
                    // list text, such as "[4, 5]".
                    String mMonths = null;
                    if (!mListOfSelectedMonths.isEmpty())
                        mMonths = mListOfSelectedMonths.toString();

                    if (AndroidUtils.isInternetConnected(this)) {
                        try {
                            ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                            // Sends the same filter fields as the fee lookup, plus mPayTypeId,
                            // email and phone. Every later branch reads from the JSON body this
                            // call returns.
                            apiInterface.getPayOnline(mUsername, mPassword, sid, pid, mAyId, amount, mId, tempId, mPayTypeId, email, phone, mMonths).enqueue(new Callback<>() {
                                @Override
                                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                    // The progress dialog is dismissed before any branch runs, so
                                    // gateway screens and SDK pages open without it.
                                    if (dialog.isShowing())
                                        dialog.dismissWithAnimation();
                                    if (response.body() != null) {
                                        // Status is compared as a string, and Gson's getAsString
                                        // turns a numeric 1 into "1", so both forms of status
                                        // pass. Any other status shows the server's "err" text.
                                        if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                            // The gateway name in data.param.gateway picks the
                                            // branch. Matching ignores case, so "CCAVENUE" and
                                            // "ccAvenue" take the same branch. Branches are tested
                                            // in order, and a name matching none reaches the final
                                            // else.
                                            if (response.body().get("data").getAsJsonObject() != null && response.body().get("data").getAsJsonObject().get("param").getAsJsonObject() != null){
                                                // Reads postUrl from data and five fields from
                                                // data.param, and passes them under the same names
                                                // to CcAvenuePaymentGatewayActivity. This branch
                                                // does not call finish(), so back returns to this
                                                // screen.
                                                if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("ccAvenue")){
                                                    try {
                                                        String PostUrl  = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String merchant_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchant_id").getAsString();
                                                        String encRequest = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encRequest").getAsString();
                                                        String access_code = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("access_code").getAsString();
                                                        String redirect_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("redirect_url").getAsString();
                                                        String cancel_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("cancel_url").getAsString();
                                                        Intent intent = new Intent(PayOnlineActivity.this, CcAvenuePaymentGatewayActivity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("merchant_id", merchant_id);
                                                        intent.putExtra("encRequest", encRequest);
                                                        intent.putExtra("access_code", access_code);
                                                        intent.putExtra("redirect_url", redirect_url);
                                                        intent.putExtra("cancel_url", cancel_url);
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("hdfc")){
                                                    try {
                                                        String PostUrl  = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String merchant_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchant_id").getAsString();
                                                        String encRequest = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encRequest").getAsString();
                                                        String access_code = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("access_code").getAsString();
                                                        String redirect_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("redirect_url").getAsString();
                                                        String cancel_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("cancel_url").getAsString();
                                                        Intent intent = new Intent(PayOnlineActivity.this, HDFC_Pay_Activity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("merchant_id", merchant_id);
                                                        intent.putExtra("encRequest", encRequest);
                                                        intent.putExtra("access_code", access_code);
                                                        intent.putExtra("redirect_url", redirect_url);
                                                        intent.putExtra("cancel_url", cancel_url);
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("hdfc_dir")){
                                                    try {
                                                        String PostUrl  = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String merchant_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchant_id").getAsString();
                                                        String encRequest = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encRequest").getAsString();
                                                        String access_code = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("access_code").getAsString();
                                                        String redirect_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("redirect_url").getAsString();
                                                        String cancel_url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("cancel_url").getAsString();
                                                        Intent intent = new Intent(PayOnlineActivity.this, HDFC_Pay_Activity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("merchant_id", merchant_id);
                                                        intent.putExtra("encRequest", encRequest);
                                                        intent.putExtra("access_code", access_code);
                                                        intent.putExtra("redirect_url", redirect_url);
                                                        intent.putExtra("cancel_url", cancel_url);
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("razorpayHDFC")){
                                                    try {
                                                        String retUrl  = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("retUrl").getAsString();
                                                        String key_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key_id").getAsString();
                                                        String description = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("description").getAsString();
                                                        // This local amount hides the Integer field of the
                                                        // same name inside the branch. The field is left
                                                        // untouched, and other branches that declare amount,
                                                        // email, phone or mId work the same way.
                                                        String amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                        String order_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("order_id").getAsString();
                                                        String custEmail = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prefill[email]").getAsString();
                                                        String custPhone = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prefill[contact]").getAsString();
                                                        String studClass = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[class]").getAsString();
                                                        String studSection = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[section]").getAsString();
                                                        String studName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[studentName]").getAsString();
                                                        String admNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("notes[admNo]").getAsString();
                                                        String schName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("name").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, RazorpayHDFC_VASActivity.class);
                                                        intent.putExtra("retUrl", retUrl);
                                                        intent.putExtra("key", key_id);
                                                        intent.putExtra("desc", description);
                                                        intent.putExtra("amount", amount);
                                                        intent.putExtra("orderId", order_id);
                                                        intent.putExtra("email", custEmail);
                                                        intent.putExtra("section",studSection);
                                                        intent.putExtra("phone", custPhone);
                                                        intent.putExtra("class", studClass);
                                                        intent.putExtra("studentName", studName);
                                                        intent.putExtra("admNo", admNo);
                                                        intent.putExtra("name", schName);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("razorpay")){
                                                    try {
                                                        String retUrl  = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("retUrl").getAsString();
                                                        String key = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key").getAsString();
                                                        String desc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("desc").getAsString();
                                                        String amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                        String order_id = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("orderId").getAsString();
                                                        String email = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("email").getAsString();
                                                        String phone = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("phone").getAsString();
                                                        String sch_name = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("schName").getAsString();
                                                        String stu_Name = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("stuName").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, RazorPayActivity.class);
                                                        intent.putExtra("retUrl", retUrl);
                                                        intent.putExtra("key", key);
                                                        intent.putExtra("desc", desc);
                                                        intent.putExtra("amount", amount);
                                                        intent.putExtra("orderId", order_id);
                                                        intent.putExtra("email", email);
                                                        intent.putExtra("schName", sch_name);
                                                        intent.putExtra("phone", phone);
                                                        intent.putExtra("studentName", stu_Name);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("atom")){
                                                    try {
                                                        String  date = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("date").getAsString();
                                                        String  txnscamt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnscamt").getAsString();
                                                        String  ru = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("ru").getAsString();
                                                        String  clientcode = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientcode").getAsString();
                                                        String  pass = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("pass").getAsString();
                                                        String  signature = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("signature").getAsString();
                                                        String  udf1 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf1").getAsString();
                                                        String  udf2 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf2").getAsString();
                                                        String  udf3 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf3").getAsString();
                                                        String  udf4 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf4").getAsString();
                                                        String  udf9 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf9").getAsString();
                                                        String  udf10 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf10").getAsString();
                                                        String  encdata = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("encdata").getAsString();
                                                        String  amt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amt").getAsString();
                                                        String  txncurr = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txncurr").getAsString();
                                                        String  prodid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prodid").getAsString();
                                                        String  login = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("login").getAsString();
                                                        String  custacc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custacc").getAsString();
                                                        String  ttype = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("ttype").getAsString();
                                                        String  gateway = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString();
                                                        String  txnid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnid").getAsString();
                                                        // This return URL comes from data, not data.param,
                                                        // and is forwarded under "mUrl".
                                                        String mUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, AtomPaymentGatewayActivity.class);
                                                        intent.putExtra("date",date);
                                                        intent.putExtra("txnscamt",txnscamt);
                                                        intent.putExtra("ru",ru);
                                                        intent.putExtra("clientcode",clientcode);
                                                        intent.putExtra("pass",pass);
                                                        intent.putExtra("signature",signature);
                                                        intent.putExtra("udf1",udf1);
                                                        intent.putExtra("udf2",udf2);
                                                        intent.putExtra("udf3",udf3);
                                                        intent.putExtra("udf4",udf4);
                                                        intent.putExtra("udf9",udf9);
                                                        intent.putExtra("udf10",udf10);
                                                        intent.putExtra("encdata",encdata);
                                                        intent.putExtra("amt",amt);
                                                        intent.putExtra("txncurr",txncurr);
                                                        intent.putExtra("prodid",prodid);
                                                        intent.putExtra("login",login);
                                                        intent.putExtra("custacc",custacc);
                                                        intent.putExtra("ttype",ttype);
                                                        intent.putExtra("gateway",gateway);
                                                        intent.putExtra("txnid",txnid);
                                                        intent.putExtra("mUrl", mUrl);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("freecharge")){
                                                    try {
                                                        String paymentUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        JsonObject params = response.body().get("data").getAsJsonObject().getAsJsonObject("param");

                                                        StringBuilder sb = new StringBuilder();
                                                        // The body's onload submits the form named 'form',
                                                        // so the page posts as soon as
                                                        // FreeChargePaymentGatewayActivity loads the HTML.
                                                        sb.append("<html> <head> <title>Online Payment</title> </head> <body  onload='document.form.submit()'> <form id='form' name='form' action='");
                                                        sb.append(paymentUrl);
                                                        sb.append("' method='POST'>");
                                                        for (String key : params.keySet()) {
                                                            // The "gateway" key is left out by a
                                                            // case-insensitive comparison, so "Gateway" is
                                                            // dropped as well.
                                                            if (!key.equalsIgnoreCase("gateway")) {
                                                                sb.append("<input type='hidden' name='").append(key).append("' value='").append(params.get(key).getAsString()).append("'>");
                                                            }
                                                        }
                                                        sb.append("</form> </body> </html>");
                                                        Intent intent = new Intent(PayOnlineActivity.this, FreeChargePaymentGatewayActivity.class);
                                                        intent.putExtra("mHtmlData", sb.toString());
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("worldline")){
                                                    try {
                                                        String  amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                        String  addField1 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("addField1").getAsString();
                                                        String  addField2 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("addField2").getAsString();
                                                        String  addField3 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("addField3").getAsString();
                                                        String  orderId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("orderId").getAsString();
                                                        // This local mId hides the Integer period-id field
                                                        // inside this branch, so the selected period id is
                                                        // not changed here.
                                                        String  mId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("mId").getAsString();
                                                        String  currency = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("currency").getAsString();
                                                        String  type = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("type").getAsString();
                                                        String  returnUrl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("returnUrl").getAsString();
                                                        String  key = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key").getAsString();
                                                        String  desc = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("desc").getAsString();
                                                        String  gateway = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString();
                                                        String mUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();

                                                        Intent intent = new Intent( PayOnlineActivity.this, WorldLinePaymentActivity.class);
                                                        intent.putExtra("amount", amount);
                                                        intent.putExtra("addField1", addField1);
                                                        intent.putExtra("addField2", addField2);
                                                        intent.putExtra("addField3", addField3);
                                                        intent.putExtra("orderId", orderId);
                                                        intent.putExtra("mId", mId);
                                                        intent.putExtra("currency", currency);
                                                        intent.putExtra("type", type);
                                                        intent.putExtra("returnUrl", returnUrl);
                                                        intent.putExtra("key", key);
                                                        intent.putExtra("gateway", gateway);
                                                        intent.putExtra("desc", desc);
                                                        intent.putExtra("mUrl", mUrl);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("sabpaisa")){
                                                    try {
                                                        String  amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                        String  Name = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf1").getAsString();
                                                        String  MobileNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf3").getAsString();
                                                        String  ClientCode = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientCode").getAsString();
                                                        String  TransUserName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("transUserName").getAsString();
                                                        String  TransUserPassword = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("transUserPassword").getAsString();
                                                        String  clientTxnId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientTxnId").getAsString();
                                                        String  Email =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf2").getAsString();
                                                        String  udf1 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf1").getAsString();
                                                        String  udf2 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf2").getAsString();
                                                        String  udf3 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf3").getAsString();
                                                        String  udf4 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf4").getAsString();
                                                        String  udf5 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf5").getAsString();
                                                        String  udf6 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf6").getAsString();
                                                        String  udf7 =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf7").getAsString();
                                                        String  CallbackUrl =  response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("callbackUrl").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, SabPaisaPaymentGatewayActivity.class);
                                                        intent.putExtra("amount", amount);
                                                        intent.putExtra("Name", Name);
                                                        intent.putExtra("MobileNo", MobileNo);
                                                        intent.putExtra("ClientCode", ClientCode);
                                                        intent.putExtra("TransUserName", TransUserName);
                                                        intent.putExtra("TransUserPassword", TransUserPassword);
                                                        intent.putExtra("clientTxnId", clientTxnId);
                                                        intent.putExtra("Email", Email);
                                                        intent.putExtra("udf1", udf1);
                                                        intent.putExtra("udf2", udf2);
                                                        intent.putExtra("udf3", udf3);
                                                        intent.putExtra("udf4", udf4);
                                                        intent.putExtra("udf5", udf5);
                                                        intent.putExtra("udf6", udf6);
                                                        intent.putExtra("udf7", udf7);
                                                        intent.putExtra("CallbackUrl", CallbackUrl);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("qfix")){
                                                    try {
                                                        String  PostUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String  schemeCode = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("schemeCode").getAsString();
                                                        String  merchantId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchantId").getAsString();
                                                        String  payload = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("payload").getAsString();
                                                        String  command = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("command").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, QfixPaymentGatewayActivity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("schemeCode", schemeCode);
                                                        intent.putExtra("merchantId", merchantId);
                                                        intent.putExtra("payload", payload);
                                                        intent.putExtra("command", command);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("onePay")){
                                                    try {
                                                        String  PostUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String  reqData = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("reqData").getAsString();
                                                        String  merchantId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchantId").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, OnePayPaymentGatewayActivity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("reqData", reqData);
                                                        intent.putExtra("merchantId", merchantId);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("Jodo")){
                                                    try {
                                                        String url = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("url").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, JodoPaymentGatewayActivity.class);
                                                        intent.putExtra("url", url);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("nttData")){
                                                    try {
                                                        String salt_request = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("salt_request").getAsString();
                                                        String salt_response = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("salt_response").getAsString();
                                                        String custEmailId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("customerEmailID").getAsString();
                                                        String txncurr = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txncurr").getAsString();
                                                        String amt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amt").getAsString();
                                                        String prodid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("prodid").getAsString();
                                                        String custMobileNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("customerMobileNo").getAsString();
                                                        String udf1 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf1").getAsString();
                                                        String udf2 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf2").getAsString();
                                                        String udf3 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf3").getAsString();
                                                        String udf4 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf4").getAsString();
                                                        String udf5 = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("udf5").getAsString();
                                                        String password = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("password").getAsString();
                                                        String enc_request = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("enc_request").getAsString();
                                                        String custFirstName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custFirstName").getAsString();
                                                        String merchantId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchantId").getAsString();
                                                        String enc_response = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("enc_response").getAsString();
                                                        String signature_response = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("signature_response").getAsString();
                                                        String signature_request = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("signature_request").getAsString();
                                                        String txnid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnid").getAsString();
                                                        String mUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, NttDataPaymentGatewayActivity.class);
                                                        intent.putExtra("salt_request", salt_request);
                                                        intent.putExtra("salt_response", salt_response);
                                                        intent.putExtra("customerEmailID", custEmailId);
                                                        intent.putExtra("txncurr", txncurr);
                                                        intent.putExtra("amt", amt);
                                                        intent.putExtra("prodid", prodid);
                                                        intent.putExtra("udf1", udf1);
                                                        intent.putExtra("udf2", udf2);
                                                        intent.putExtra("udf3", udf3);
                                                        intent.putExtra("udf4", udf4);
                                                        intent.putExtra("udf5", udf5);
                                                        intent.putExtra("customerMobileNo", custMobileNo);
                                                        intent.putExtra("password", password);
                                                        intent.putExtra("enc_request", enc_request);
                                                        intent.putExtra("custFirstName", custFirstName);
                                                        intent.putExtra("prodid", prodid);
                                                        intent.putExtra("merchantId", merchantId);
                                                        intent.putExtra("enc_response", enc_response);
                                                        intent.putExtra("signature_response", signature_response);
                                                        intent.putExtra("signature_request", signature_request);
                                                        intent.putExtra("txnid", txnid);
                                                        intent.putExtra("mUrl", mUrl);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("paynimo")){
                                                    try {
                                                        String amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                        String merchantId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("merchantId").getAsString();
                                                        String cartDescription = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("cartDescription").getAsString();
                                                        String consumerMobileNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("mobileNo").getAsString();
                                                        String currency = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("currency").getAsString();
                                                        String txnId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnId").getAsString();
                                                        String consumerEmailId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("emailId").getAsString();
                                                        String token = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("token").getAsString();
                                                        String logoUrl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("logoUrl").getAsString();
                                                        String consumerId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("customerId").getAsString();
                                                        String itemId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("schemeCode").getAsString();   //schemeCode
                                                        mPayNimoReturnUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();;

                                                        // The config object holds "features" and
                                                        // "consumerData"; consumerData in turn carries the
                                                        // items array and customStyle.
                                                        // WLCheckoutActivity.open receives the whole tree.
                                                        JSONObject config = new JSONObject();
                                                        JSONObject features = new JSONObject();
                                                        features.put("enableExpressPay", true);
                                                        features.put("enableInstrumentDeRegistration", true);
                                                        features.put("enableAbortResponse", true);
                                                        features.put("enableMerTxnDetails", true);
                                                        config.put("features", features);
                                                        JSONObject consumerData = new JSONObject();
                                                        consumerData.put("deviceId", "AndroidSH2");
                                                        consumerData.put("token", token);
                                                        consumerData.put("paymentMode", "all");
                                                        consumerData.put("merchantLogoUrl", logoUrl);//provided merchant logo will be displayed
                                                        consumerData.put("merchantId", merchantId);
                                                        consumerData.put("consumerId", consumerId);
                                                        consumerData.put("currency", currency);
                                                        consumerData.put("consumerMobileNo", consumerMobileNo);
                                                        consumerData.put("consumerEmailId", consumerEmailId);
                                                        consumerData.put("txnId", txnId);
                                                        consumerData.put("cartDescription", cartDescription);

                                                        // A single item carries the whole amount under the
                                                        // schemeCode id, with comAmt fixed at "0".
                                                        JSONArray items = new JSONArray();
                                                        JSONObject item = new JSONObject();
                                                        item.put("itemId", itemId);
                                                        item.put("amount", amount);
                                                        item.put("comAmt", "0");
                                                        items.put(item);
                                                        consumerData.put("items", items);

                                                        JSONObject customStyle = new JSONObject();
                                                        customStyle.put("PRIMARY_COLOR_CODE", "#45beaa"); //merchant primary color code
                                                        customStyle.put("SECONDARY_COLOR_CODE", "#ffffff");   //provide merchant's suitable color code
                                                        customStyle.put("BUTTON_COLOR_CODE_1", "#2d8c8c");   //merchant's button background color code
                                                        customStyle.put("BUTTON_COLOR_CODE_2", "#ffffff");   //provide merchant's suitable color code for button text
                                                        consumerData.put("customStyle", customStyle);

                                                        config.put("consumerData", consumerData);

                                                        WLCheckoutActivity.open(PayOnlineActivity.this, config);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("billDesk")) {
                                                    try {
                                                            String PostUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                            String msg = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("msg").getAsString();

                                                            Intent intent = new Intent( PayOnlineActivity.this, BillDeskPaymentGatewayActivity.class);
                                                            intent.putExtra("PostUrl", PostUrl);
                                                            intent.putExtra("msg", msg);
                                                            startActivity(intent);
                                                            finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("getepay")) {
                                                    try {
                                                        String paymentUrl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("paymentUrl").getAsString();
                                                        if(paymentUrl != null && !paymentUrl.equalsIgnoreCase("")){
                                                            Intent intent = new Intent(PayOnlineActivity.this, WebViewActivity.class);
                                                            intent.putExtra("url", paymentUrl);
                                                            intent.putExtra("title", "Pay Online");
                                                            startActivity(intent);
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("icici")) {
                                                    try {
                                                        String PostUrl = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse(PostUrl));
                                                        startActivity(intent);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("easyPay")) {
                                                    try {
                                                        String PostUrl  = response.body().get("data").getAsJsonObject().get("postUrl").getAsString();
                                                        String i = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("i").getAsString();
                                                         String coop = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("coop").getAsString();

                                                        Intent intent = new Intent(PayOnlineActivity.this, ICICI_BankPaymentGatewayActivity.class);
                                                        intent.putExtra("PostUrl", PostUrl);
                                                        intent.putExtra("i", i);
                                                        intent.putExtra("coop", coop);
                                                        startActivity(intent);
                                                        finish();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("smartGateway")) {
                                                    try {
                                                        String returnUrl = response.body().get("data").getAsJsonObject().get("returnUrl").getAsString();
                                                        String sdkPayload = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("sdkPayload").getAsJsonObject().toString();
                                                        JSONObject jsonPayload = new JSONObject(sdkPayload);
                                                        HyperCheckoutLite.openPaymentPage(PayOnlineActivity.this, jsonPayload , mCreateHdfcSmartPaymentsCallbackAdapter(returnUrl));

                                                    }catch (Exception e){
                                                        AndroidUtils.handleException(e);
                                                    }
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("grayQuest")) {
                                                    String slug  = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("slug").getAsString();
                                                    String apiKey = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("apiKey").getAsString();
                                                    String clientId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientId").getAsString();
                                                    String clientSecret = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("clientSecret").getAsString();
                                                    String custAmt = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                    String custStudId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("studentId").getAsString();
                                                    String custMobileNo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custMobileNo").getAsString();
                                                    String custFirstName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custFirstName").getAsString();
                                                    String custMiddleName = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custMiddleName").getAsString();
                                                    String custLastname = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custLastName").getAsString();
                                                    String custEmail = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("custEmailId").getAsString();
                                                    String mSchoolCode = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("school").getAsString();
                                                    String mLocation = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("location").getAsString();
                                                    String mBoard = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("board").getAsString();
                                                    String mClass = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("class").getAsString();
                                                    String mAcaYear = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("academicYear").getAsString();
                                                    String mPlatform = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("platform").getAsString();
                                                    String mProgram = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("program").getAsString();
                                                    String mEnv = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("environment").getAsString();

                                                    Intent intent = new Intent(PayOnlineActivity.this, GrayQuestPaymentGatewayActivity.class);
                                                    intent.putExtra("slug", slug);
                                                    intent.putExtra("apiKey", apiKey);
                                                    intent.putExtra("clientId", clientId);
                                                    intent.putExtra("clientSecret", clientSecret);
                                                    intent.putExtra("amount", custAmt);
                                                    intent.putExtra("studentId", custStudId);
                                                    intent.putExtra("custMobileNo", custMobileNo);
                                                    intent.putExtra("custFirstName", custFirstName);
                                                    intent.putExtra("custMiddleName", custMiddleName);
                                                    intent.putExtra("custLastName", custLastname);
                                                    intent.putExtra("custEmailId", custEmail);
                                                    intent.putExtra("school", mSchoolCode);
                                                    intent.putExtra("location", mLocation);
                                                    intent.putExtra("board", mBoard);
                                                    intent.putExtra("stuClass", mClass);
                                                    intent.putExtra("academicYear", mAcaYear);
                                                    intent.putExtra("platform", mPlatform);
                                                    intent.putExtra("program", mProgram);
                                                    intent.putExtra("environment", mEnv);
                                                    intent.putExtra("mPayOnlineOrEMI", mPayOnlineOrEMI);
                                                    startActivity(intent);
                                                }else if (response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("gateway").getAsString().equalsIgnoreCase("payU")) {
                                                     String  amount = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("amount").getAsString();
                                                     String  productinfo = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("productinfo").getAsString();
                                                     String  key = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("key").getAsString();
                                                     String  phone = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("phone").getAsString();
                                                     String  txnid = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("txnid").getAsString();
                                                     String  firstname = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("firstname").getAsString();
                                                     String  email = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("email").getAsString();
                                                     String  surl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("surl").getAsString();
                                                     String  furl = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("furl").getAsString();
                                                     String  pgId = response.body().get("data").getAsJsonObject().get("param").getAsJsonObject().get("pgId").getAsString();

                                                     mStartPaymentFromPayUGateway(amount, productinfo, key, phone, txnid, firstname, email, surl, furl, pgId);
                                                } else {
                                                    try {
                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PayOnlineActivity.this, SweetAlertDialog.ERROR_TYPE);
                                                        sweetAlertDialog.setTitleText("Error");
                                                        sweetAlertDialog.setContentText(getResources().getString(R.string.getwayeNotInte));
                                                        sweetAlertDialog.setCancelable(false);
                                                        sweetAlertDialog.show();
                                                        sweetAlertDialog.setConfirmText("Ok").setConfirmClickListener(dialog -> {dialog.dismissWithAnimation(); });
                                                        Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.getwayeNotInte), Toast.LENGTH_LONG).show();
                                                    } catch (Exception e) {
                                                        AndroidUtils.handleException(e);
                                                    }
                                                }
                                            }
                                        } else Toast.makeText(PayOnlineActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                    // A network failure dismisses the progress dialog and shows a
                                    // generic message. No gateway is opened.
                                    if (dialog.isShowing()) dialog.dismissWithAnimation();
                                    Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                            if (dialog.isShowing()) dialog.dismissWithAnimation();
                            e.printStackTrace();
                        }
                    }else{
                        // The progress dialog was shown before the connectivity check, so this
                        // path must dismiss it too.
                        if (dialog.isShowing()) dialog.dismissWithAnimation();
                        Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(this);
                    }
                } else {
                    // Reached only when email is filled, so at most one field shows an error at a
                    // time.
                    et_phone.setError("Please enter Phone Number !");
                    et_phone.requestFocus();
                }
            }else{
                et_email.setError("Please enter e-mail !");
                et_email.requestFocus();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void mStartPaymentFromPayUGateway(String amount, String productInfo, String key, String phone, String txnId, String firstName, String email  , String sUrl, String fUrl, String pgId) {
        try {
            PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();

            builder.setAmount(amount);
            builder.setIsProduction(true);
            builder.setProductInfo(productInfo);
            builder.setKey(key);
            builder.setPhone(phone);
            builder.setTransactionId(txnId);
            builder.setFirstName(firstName);
            builder.setEmail(email);
            builder.setSurl(sUrl);
            builder.setFurl(fUrl);
            builder.setUserCredential(key + ":" + email);
            PayUPaymentParams params = builder.build();

            PayUCheckoutPro.open(this, params, new PayUCheckoutProListener() {
                // The success toast appends the raw response object's string form. The two values
                // pulled from the map go nowhere else.
                @Override
                public void onPaymentSuccess(Object response) {
                    HashMap mHashMap = (HashMap)response;
                    String payuResponse =  (String)mHashMap.get("payuResponse");
                    String merchantResponse =  (String)mHashMap.get("merchantResponse");
                    Toast.makeText(PayOnlineActivity.this, "Payment Success !" + response , Toast.LENGTH_SHORT).show();
                }

                // The failure toast carries no detail from the response.
                @Override
                public void onPaymentFailure(Object response) {
                    HashMap mHashMap = (HashMap)response;
                    String payuResponse =  (String)mHashMap.get("payuResponse");
                    String merchantResponse =  (String)mHashMap.get("merchantResponse");
                    Toast.makeText(PayOnlineActivity.this, "Payment Failure !" , Toast.LENGTH_SHORT).show();
                }

                // A cancel only logs; the screen and the filter state stay as they were.
                @Override
                public void onPaymentCancel(boolean b) {
                    Log.e("onPaymentCancel : ", "onPaymentCancel !");
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    Log.e("onError : ", errorResponse.getErrorMessage());
                }

                // No changes are made to the checkout's WebView.
                @Override
                public void setWebViewProperties(@Nullable WebView webView, @Nullable Object o) {
                }

                // Called by the checkout with "hashName" and "hashString" in the map. The string
                // is sent to the server with pgId, and the reply goes back keyed by the same name:
                // name H and string S with server hash X give {H: X}. If either entry is empty, or
                // the server fails, onHashGenerated is never called.
                @Override
                public void generateHash(HashMap<String, String> map, PayUHashGenerationListener payUHashGenerationListener) {
                    // Fetch the required hash data from the input map
                    String hashName = map.get("hashName");
                    String hashData = map.get("hashString");

                    // Log the hash data
                    Log.e("hashData : ", hashData);

                    // Check if hash data and name are available
                    if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                        // Ask the server to generate the hash
                        mGetHashCodeFromServer(hashData, pgId, new HashCallback() {
                            @Override
                            public void onSuccess(String hash) {
                                // Log the received hash code
                                Log.d("Received Hash", hash);

                                // Create a hashMap with the hash name as key and generated hash as value
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put(hashName, hash);

                                // Notify PayU that the hash has been generated
                                payUHashGenerationListener.onHashGenerated(hashMap);
                            }

                            // On failure the PayU hash listener is not notified, so the checkout
                            // receives no hash for this request.
                            @Override
                            public void onFailure(String error) {
                                // Log the error message if hash generation fails
                                Log.e("Error", error);
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Every outcome ends in a callback. Status 1 gives onSuccess with data.hash; a bad status
     * gives onFailure with "err" or "Unknown error"; parse errors, network failures, enqueue
     * errors and no connection give onFailure with a message. Credentials are read again from
     * preferences, not from the fields.
     */
    private void mGetHashCodeFromServer(String hashData, String pgId, HashCallback callback) {
        // Check if internet connection is available
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // Retrieve login credentials from SharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", MODE_PRIVATE);
                String username = sharedPreferences.getString("Username", "");
                String password = sharedPreferences.getString("Password", "");

                // Create an API client instance using Retrofit
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                // Call the API to get the hash code from the server
                apiInterface.mGetHashCodeForPayUPaymentGateway(username, password, hashData, pgId).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        try {
                            // Check if the response is successful
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                // Extract the hash code from the response
                                String generatedHash = response.body().get("data").getAsJsonObject().get("hash").getAsString();
                                Log.e("Hash Code Response data : ", response.body().toString());

                                // Pass the generated hash to the callback
                                callback.onSuccess(generatedHash);
                            } else {
                                // Handle the case where the response status indicates failure
                                String errorMessage = (response.body() != null)
                                        ? response.body().get("err").getAsString()
                                        : "Unknown error";
                                Toast.makeText(PayOnlineActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                callback.onFailure(errorMessage);
                            }
                        } catch (Exception e) {
                            // Handle JSON parsing exceptions and notify the callback
                            AndroidUtils.handleException(e);
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Handle API call failures and notify the callback
                        Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        callback.onFailure(t.getMessage());
                    }
                });
            } catch (Exception e) {
                // Handle exceptions while creating or enqueuing the API call
                AndroidUtils.handleException(e);
                callback.onFailure(e.getMessage());
            }
        } else {
            // Notify the user if there is no internet connection
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
            callback.onFailure("No internet connection");
        }
    }

    /**
     * Returns an adapter tied to one return URL. It reacts only to "process_result" events whose
     * top-level orderId is non-empty, and ignores every other event.
     */
    private HyperPaymentsCallbackAdapter mCreateHdfcSmartPaymentsCallbackAdapter(String mUrl) {
        return new HyperPaymentsCallbackAdapter() {
            @Override
            public void onEvent(JSONObject jsonObject, JuspayResponseHandler juspayResponseHandler) {
                try {
                    String event = jsonObject.getString("event");
                    if (event.equalsIgnoreCase("process_result")) {
                        JSONObject payload = jsonObject.optJSONObject("payload");
                        // optString returns "" when "orderId" is absent, so a result without an
                        // order id opens nothing.
                        String orderId = jsonObject.optString("orderId");

                        if (!orderId.equalsIgnoreCase("")) {
                            // The whole event JSON, not only its payload, is URL-encoded as UTF-8.
                            // Braces and quotes become %7B and %22, and spaces become +, so it
                            // fits safely in one query value.
                            String data = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                            String password = AndroidUtils.getMD5Hash(mPassword);
                            // The query flags differ from mShowPaymentInvoiceOnPage: enc=1 is
                            // present and mobResp is absent, and the encoded event is sent as
                            // data.
                            String mEncRequest = mUrl + "?un=" + mUsername + "&pwd=" + password + "&fwdResp=1&enc=1&enc_pwd=1&data=" + data;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mEncRequest));
                            startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    AndroidUtils.handleException(e);
                }
            }
        };
    }

    /**
     * Builds the sheet's choices from mListOfMonths, skipping null or unnamed periods. Each id is
     * parsed with Integer.parseInt, so a non-numeric id throws and the catch skips the whole
     * sheet. Tick states are later read back from this same items list.
     */
    private void mSetupMultiSelectSpinTeacher(){
        try{
            if(mListOfMonths != null && !mListOfMonths.isEmpty()){
                List<KeyValuePairData> items = new ArrayList<>();
                for(Months months : mListOfMonths){
                    if(months != null && months.getName() != null){
                        KeyValuePairData keyValuePairData = new KeyValuePairData();
                        keyValuePairData.setId(Integer.parseInt(months.getId()));
                        keyValuePairData.setName(months.getName());
                        items.add(keyValuePairData);
                    }
                }

                if(!items.isEmpty()){
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                    MultipleSelectSpinnerWithSearch spinnerWithSearch = new MultipleSelectSpinnerWithSearch();
                    spinnerWithSearch.setItems(this, "Select Items", items, bottomSheetDialog, tvSpinMonth);

                    // Clear all empties both selection lists and resets the label, but does not
                    // reload. The next request then sends months as null.
                    TextView tvClearAll = bottomSheetDialog.findViewById(R.id.tvClearAll);
                    tvClearAll.setOnClickListener(view -> {
                        bottomSheetDialog.dismiss();
                        mListOfSelectedMonths.clear();
                        mListOfMonthItemName.clear();
                        tvSpinMonth.setText(getResources().getString(R.string.select));
                    });

                    TextView tvOk = bottomSheetDialog.findViewById(R.id.tvOk);
                    // OK rebuilds both lists from the items' selected flags. Ticking ids 4 and 6,
                    // named Apr and Jun, sets the label "[Apr, Jun]" and reloads with "months".
                    // With nothing ticked the label resets and no reload happens, though the next
                    // request sends null.
                    tvOk.setOnClickListener(view -> {
                        bottomSheetDialog.dismiss();
                        mListOfSelectedMonths.clear();
                        mListOfMonthItemName.clear();
                        if(!items.isEmpty()){
                            for(KeyValuePairData list : items) {
                                if(list.isSelected()) {
                                    mListOfSelectedMonths.add(list.getId());
                                    mListOfMonthItemName.add(list.getName());
                                }
                            }
                            if(!mListOfMonthItemName.isEmpty()) {
                                tvSpinMonth.setText(mListOfMonthItemName.toString());
                                mGetDataFromServer("months");
                            }else
                                tvSpinMonth.setText(getResources().getString(R.string.select));
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field. This must run before any listener or request touches them. ll_amount
     * comes from the id ll_ammount and spin_template from spin_templets, exactly as named in the
     * layout.
     */
    private void findViewByIds() {
        tv_total_due = findViewById(R.id.tv_total_due);
        tv_date_as_on = findViewById(R.id.tv_date_as_on);
        tv_due_date = findViewById(R.id.tv_due_date);

        btn_pay = findViewById(R.id.btn_pay);
        btn_pay_with_emi = findViewById(R.id.btn_pay_with_emi);

        spin_Session = findViewById(R.id.spin_Session);
        ll_session = findViewById(R.id.ll_session);
        ll_amount = findViewById(R.id.ll_ammount);

        spin_months = findViewById(R.id.spin_months);
        et_subject = findViewById(R.id.et_subject);
        textInputLayout = findViewById(R.id.textInputLayout);

        spin_template = findViewById(R.id.spin_templets);
        ll_template = findViewById(R.id.ll_templet);

        ll_Fee_type = findViewById(R.id.ll_Fee_type);
        RG_FeeType = findViewById(R.id.RG_FeeType);

        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);

        ll_spin_Month = findViewById(R.id.ll_spin_Month);
        ll_multiselect_period = findViewById(R.id.ll_multiselect_period);
        tvSpinMonth = findViewById(R.id.tvSpinMonth);

        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    /**
     * Posts the current filter fields to getStudentFeeForPay and passes the parsed Fee to
     * setPayData. mFromWhere tells setPayData what to rebind: "PayOnline" for the first load,
     * "Session" after a session change, "months" after a period or template change.
     */
    private void mGetDataFromServer(String mFromWhere) {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        et_subject.getText().toString();
        // amount is only overwritten when the field has text. A cleared field leaves the previous
        // amount in place for this lookup.
        if (!et_subject.getText().toString().equalsIgnoreCase(""))
            amount = Integer.parseInt(et_subject.getText().toString());

        String mMonths = null;
        if (!mListOfSelectedMonths.isEmpty())
            mMonths = mListOfSelectedMonths.toString();

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // The argument order here puts mMonths before tempId, and pay type, email and
                // phone are not sent, unlike getPayOnline.
                apiInterface.getStudentFeeForPay(mUsername, mPassword, sid, pid, mAyId, amount, mId, mMonths, tempId).enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (dialog.isShowing()) dialog.dismissWithAnimation();
                        if (response.body() != null) {
                            // The whole body is parsed into Fee, and setPayData runs only when
                            // data is present. A non-"1" status shows the server's "err" text.
                            if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                try {
                                    Gson gson = new Gson();
                                    mFee = gson.fromJson(response.body(), Fee.class);
                                    if (mFee != null  && mFee.getData() != null)
                                        setPayData(mFee, mFromWhere);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(PayOnlineActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // A failed request dismisses the progress dialog and leaves the screen
                        // showing the last data loaded.
                        if (dialog.isShowing()) dialog.dismissWithAnimation();
                        Toast.makeText(PayOnlineActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                if (dialog.isShowing()) dialog.dismissWithAnimation();
                e.printStackTrace();
            }
        }else{
            if (dialog.isShowing()) dialog.dismissWithAnimation();
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Shows the due breakdown in a bottom sheet. If the due total is empty nothing happens; if the
     * total is set but the details list is empty, a toast asks for a period. mFee must already
     * hold data and a due section.
     */
    private void mComponentWiseData(com.db.nascorp.demo.StudentLogin.Entity.Fee.Fee mFee) {
        if(mFee.getData().getDue().getTotal() != null && !mFee.getData().getDue().getTotal().equalsIgnoreCase("")) {
            if(mFee.getData().getDue().getDetails() != null && !mFee.getData().getDue().getDetails().isEmpty()){
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                dialog.setContentView(R.layout.layout_for_student_fee_dailog);
                TextView dialog_info = dialog.findViewById(R.id.dialog_info);
                // Tapping dialog_info closes the sheet; the sheet has no other close action of its
                // own.
                dialog_info.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });

                RecyclerView rv_studentFee = dialog.findViewById(R.id.rv_studentFee);
                rv_studentFee.setLayoutManager(new LinearLayoutManager(this));
                AdapterForStudentFee adapter = new AdapterForStudentFee(this, mFee.getData().getDue().getDetails());
                rv_studentFee.setAdapter(adapter);
                rv_studentFee.setHasFixedSize(true);
                rv_studentFee.setItemAnimator(new DefaultItemAnimator());
                dialog.show();
            }else
                Toast.makeText(this, "Please select Period !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the fee_com menu, whose action_fee item opens the breakdown sheet. Returning true
     * keeps the menu visible even if inflation threw.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.fee_com, menu);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Home goes through handleBackPress and action_fee opens the breakdown. true is returned for
     * every item, so other items are consumed without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            handleBackPress();
        else if(id == R.id.action_fee)
            mComponentWiseData(mFee);
        return true;
    }

    /**
     * Only closes the activity. Nothing is saved or confirmed, and the filter fields are lost with
     * it.
     */
    private void handleBackPress(){
        finish();
    }

    /**
     * Fills spin_months with "Current Period" followed by each period name. Periods Apr (id 4) and
     * May (id 5) give ["Current Period", "Apr", "May"], and picking May at position 2 sets mId to
     * 5 and reloads with "months". A null or empty list leaves the spinner and mListOfMonths as
     * they were.
     */
    private void mSpinMonthsDataBind(List<Months> monthsList, String from) {
        if (monthsList != null && !monthsList.isEmpty()) {
            mListOfMonths.clear();
            mListOfMonths.addAll(monthsList);
            try {
                mHashMapForMonth.clear();
                // One extra slot keeps index 0 for "Current Period", so position i+1 matches
                // period i.
                String[] mMonths = new String[monthsList.size() + 1];
                mMonths[0] = "Current Period";
                for (int i = 0; i < monthsList.size(); i++) {
                    mMonths[i + 1] = monthsList.get(i).getName();
                    mHashMapForMonth.put(monthsList.get(i).getName(), String.valueOf(monthsList.get(i).getId()));
                }
                ArrayAdapter<String> spin_MonthsStringArrayAdapter = new ArrayAdapter<>(PayOnlineActivity.this, R.layout.custom_spin_item, mMonths);
                spin_MonthsStringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_months.setAdapter(spin_MonthsStringArrayAdapter);
                // The caller's mMonthIndex is restored here. Pay-type changes reset it to 0 before
                // rebinding, so a new list always starts at "Current Period".
                spin_months.setSelection(mMonthIndex);
                spin_months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The initial callback and any re-selection at the stored index are
                        // ignored, so rebinding the adapter does not send another request.
                        if (spin_months.getSelectedItemPosition() != mMonthIndex) {
                            // Position 0 means "Current Period" and sends a null id. Any other
                            // position looks its name up in mHashMapForMonth.
                            mId = spin_months.getSelectedItemPosition() == 0 ? null : Integer.parseInt(Objects.requireNonNull(mHashMapForMonth.get(spin_months.getSelectedItem().toString())));
                            mMonthIndex = spin_months.getSelectedItemPosition();
                            mGetDataFromServer("months");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the screen from one response. The first-time spinners, the radio listener, the
     * amount watcher and the contact fields are set on every call. The session row and the period
     * spinner are rebound only for "PayOnline" or "session" loads, so "months" reloads keep the
     * current period selection.
     */
    private void setPayData(com.db.nascorp.demo.StudentLogin.Entity.Fee.Fee mFee, String fromWhere) {
        mSetupSpinForFirstTime(mFee);

        // Chooses which period picker is visible. Both keep their own state, mId for the spinner
        // and mListOfSelectedMonths for the sheet, and both are sent with requests whichever is
        // shown.
        if (mFee.getData().isMulPeriodSel()) {
            ll_multiselect_period.setVisibility(View.VISIBLE);
            ll_spin_Month.setVisibility(View.GONE);
        }else{
            ll_multiselect_period.setVisibility(View.GONE);
            ll_spin_Month.setVisibility(View.VISIBLE);
        }

        if (mFee.getData() != null) {
            if (mFee.getData().getAsOn() != null && !mFee.getData().getAsOn().equalsIgnoreCase(""))
                tv_date_as_on.setText(mFee.getData().getAsOn());
            else
                tv_date_as_on.setText(getResources().getString(R.string.na));

            if (mFee.getData().getDue() != null && mFee.getData().getDue().getDueDate() != null && !mFee.getData().getDue().getDueDate().equalsIgnoreCase("")) {
                tv_due_date.setText(mFee.getData().getDue().getDueDate());
                // The total is written only when a due date exists. Without one the total text
                // keeps its previous value while the due date shows the N/A text.
                if (mFee.getData().getDue().getTotal() != null && !mFee.getData().getDue().getTotal().equalsIgnoreCase("")) {
                    tv_total_due.setText(getResources().getString(R.string.Rs) + " " + mFee.getData().getDue().getTotal());
                }
            } else {
                tv_due_date.setText(getResources().getString(R.string.na));
            }

            // The amount row and the fee-type row are only ever made visible here; a later
            // response with the flag off does not hide them.
            if (mFee.getData().isCustAmt()) ll_amount.setVisibility(View.VISIBLE);

            if(mFee.getData().getShowPayType()) ll_Fee_type.setVisibility(View.VISIBLE);

            // Session row visibility is decided only on the first "PayOnline" load.
            if (fromWhere != null && fromWhere.equalsIgnoreCase("PayOnline")) {
                if (mFee.getData().isMulSession()) {
                    ll_session.setVisibility(View.VISIBLE);
                } else {
                    ll_session.setVisibility(View.GONE);
                }
            }

            // The listener is replaced on each response, because it captures that response's mFee.
            // A check resets the period index, sets mPayTypeId and rebinds the period list for
            // that pay type, but sends no request itself. If that list is empty, the spinner keeps
            // its old entries.
            RG_FeeType.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.RB_Monthly) {
                    mMonthIndex = 0;
                    mPayTypeId = 1;
                    mSpinMonthsDataBind(mFee.getData().getMonMonths(), "");
                } else if (checkedId == R.id.RB_Quarterly) {
                    mMonthIndex = 0;
                    mPayTypeId = 2;
                    mSpinMonthsDataBind(mFee.getData().getQtrMonths(), "");
                } else if (checkedId == R.id.RB_HalfYearly) {
                    mMonthIndex = 0;
                    mPayTypeId = 3;
                    mSpinMonthsDataBind(mFee.getData().getHyMonths(), "");
                } else if (checkedId == R.id.RB_Yearly) {
                    mMonthIndex = 0;
                    mPayTypeId = 4;
                    mSpinMonthsDataBind(mFee.getData().getAnnMonths(), "");
                }
            });

            // "Session" from the session spinner matches "session" here because the test ignores
            // case. "months" reloads skip this, so the spinner keeps its selection.
            if (fromWhere.equalsIgnoreCase("PayOnline") || fromWhere.equalsIgnoreCase("session"))
                mSpinMonthsDataBind(mFee.getData().getMonths(), "months");

            // A minimum of 0 means no minimum. A minimum of 500 gives the hint "Enter Amount (Min
            // 500)".
            if (mFee.getData().getMinCustAmt() != 0)
                textInputLayout.setHint("Enter Amount (Min " + mFee.getData().getMinCustAmt() + ")");

            // Each response adds a watcher tied to that response's mFee. With a minimum of 500,
            // typing "450" sets the error "Min amount is :500" and "600" sets none. Non-numeric
            // text throws and is only printed.
            et_subject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (mFee.getData().getMinCustAmt() != 0) {
                            int minCustAmt = mFee.getData().getMinCustAmt();
                            if(s != null && !s.toString().equalsIgnoreCase("")) {
                                int enter_amt = Integer.parseInt(s.toString());
                                if (enter_amt < minCustAmt) {
                                    et_subject.setError("Min amount is :" + minCustAmt);
                                }
                            }
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });

            // Unlike the amount and fee-type rows, the template row follows each response and is
            // hidden when no templates come back.
            if (mFee.getData().getTemplates() != null && mFee.getData().getTemplates().size() > 0 ) ll_template.setVisibility(View.VISIBLE);
            else ll_template.setVisibility(View.GONE);

            // Email and phone are prefilled only from non-empty server values. Those values
            // replace whatever the user typed, on every reload.
            if(mFee.getData().getEmail() != null && !mFee.getData().getEmail().equalsIgnoreCase(""))
                et_email.setText(mFee.getData().getEmail());

            if(mFee.getData().getMob() != null && !mFee.getData().getMob().equalsIgnoreCase(""))
                et_phone.setText(mFee.getData().getMob());

        }
    }

    /**
     * Builds the session and template spinners from the first successful response only. Their
     * listeners then change mAyId and tempId and reload.
     */
    private void mSetupSpinForFirstTime(com.db.nascorp.demo.StudentLogin.Entity.Fee.Fee mFee){
        if(isFirstTime){
            if (mFee.getData().getMultiSessions() != null && !mFee.getData().getMultiSessions().isEmpty()) {
                try {
                    // No placeholder is added, so a spinner position is the session's index in the
                    // list and the active index can be used directly.
                    String[] mSession = new String[mFee.getData().getMultiSessions().size()];
                    for (int i = 0; i < mFee.getData().getMultiSessions().size(); i++) {
                        mSession[i] = mFee.getData().getMultiSessions().get(i).getName();
                        mHashMapForSession.put(mFee.getData().getMultiSessions().get(i).getName(), String.valueOf(mFee.getData().getMultiSessions().get(i).getId()));
                        if (mFee.getData().getMultiSessions().get(i).isActive()) {
                            mSessionIsActive = i;
                        }
                    }
                    ArrayAdapter<String> spin_MonthsStringArrayAdapter = new ArrayAdapter<>(PayOnlineActivity.this, R.layout.custom_spin_item, mSession);
                    spin_MonthsStringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_Session.setAdapter(spin_MonthsStringArrayAdapter);
                    spin_Session.setSelection(mSessionIsActive);
                    spin_Session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Runs on every selection, including the initial one the platform
                            // delivers once the adapter is attached. That first run gives mAyId
                            // its value and triggers a "Session" reload. Each run resets the
                            // period choice to "Current Period".
                            mAyId = Long.valueOf(Objects.requireNonNull(mHashMapForSession.get(spin_Session.getSelectedItem().toString())));
                            mMonthIndex = 0;
                            mId= null;
                            // mMonthIndex was just set to 0, so the period listener's guard
                            // ignores the callback this selection may cause and no second request
                            // goes out.
                            spin_months.setSelection(0);
                            mGetDataFromServer("Session");
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                if (mFee.getData().getTemplates() != null && !mFee.getData().getTemplates().isEmpty()) {
                    // Index 0 holds the "-- select --" placeholder, so template i appears at
                    // position i+1 and position 0 sends a null tempId.
                    String[] mTemplate = new String[mFee.getData().getTemplates().size() + 1];
                    mTemplate[0] = "-- select --";
                    for (int i = 0; i < mFee.getData().getTemplates().size(); i++) {
                        mTemplate[i + 1] = mFee.getData().getTemplates().get(i).getName();
                        mHashMapForTemplate.put(mFee.getData().getTemplates().get(i).getName(), String.valueOf(mFee.getData().getTemplates().get(i).getId()));
                    }
                    ArrayAdapter<String> spin_TemplateStringArrayAdapter = new ArrayAdapter<>(PayOnlineActivity.this, R.layout.custom_spin_item, mTemplate);
                    spin_TemplateStringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin_template.setAdapter(spin_TemplateStringArrayAdapter);
                    spin_template.setSelection(mTemplateIndex);
                    spin_template.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Tracing the labels: on the first callback old and new are both
                            // empty, so no reload happens, and new becomes "-- select --". When
                            // the user later picks A, old "" differs from new "-- select --", so
                            // tempId becomes A's id, a reload runs, old becomes "-- select --" and
                            // new becomes "A".
                            if (!mOldValue.equalsIgnoreCase(mNewValue)) {
                                if (spin_template.getSelectedItemPosition() == 0) {
                                    tempId = null;
                                }else{
                                    tempId = Integer.parseInt(Objects.requireNonNull(mHashMapForTemplate.get(spin_template.getSelectedItem().toString())));
                                }
                                mTemplateIndex = spin_template.getSelectedItemPosition();
                                mGetDataFromServer("months");
                                mOldValue = mNewValue;
                            }
                            mNewValue = spin_template.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }catch (Exception e){e.printStackTrace();}
            // Cleared even when neither list was present. Spinners for sessions or templates that
            // arrive in later responses are therefore never built.
            isFirstTime = false;
        }
    }
}
