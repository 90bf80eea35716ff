/*
 * Collects payment, customer and school details from the intent extras and assembles them into
 * org.json objects in onCreate. mainObject gets the auth keys, an empty customization, the student
 * id, the environment, the customer number and the payment slug under pp_config. Depending on
 * mPayOnlineOrEMI, it also gets a fee_headers entry. Separate objects hold the name, income and
 * profile fields, with the school details under the profile's notes. Both the system back key and
 * the toolbar up arrow go to handleBackPress, which finishes the screen.
 */
package com.db.nascorp.demo.StudentLogin.Activities.PaymentGateway;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GrayQuestPaymentGatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gray_quest_payment_gateway);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTextTitle = mToolbar.findViewById(R.id.toolbar_title);
        mTextTitle.setText(getResources().getString(R.string.Pay));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Registers back handling through the dispatcher, enabled from the start, so system back
        // takes the same path as the up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });


        // Created before the try, so it exists even if a later put throws. It stays empty when
        // there are no extras.
        JSONObject mainObject = new JSONObject();
        try {
            Bundle bundle = getIntent().getExtras();
            String mClientId = null, mClientSecret = null, mApiKey = null, mStudentId = null, mPaymentId = null,
                    mAmount = null, mCustMobileNo = null, mCustFirstName = null,
                    mCustMiddleName = null, mCustLastName = null, mCustEmailId = null,
                    mSchoolCode = null, mLocation = null, mBoard = null, mClass = null,
                    mAcademicYear = null, mPlatform = null, mProgram = null, mEnvironment = null;
            int mPayOnlineOrEMI;
            if (bundle != null) {

                // getInt returns 0 when the key is missing, and 0 adds no fee_headers below.
                mPayOnlineOrEMI = bundle.getInt("mPayOnlineOrEMI");
                mPaymentId = bundle.getString("slug");
                mApiKey = bundle.getString("apiKey");
                mClientId = bundle.getString("clientId");
                mClientSecret = bundle.getString("clientSecret");
                mAmount = bundle.getString("amount");
                mStudentId = bundle.getString("studentId");
                mCustMobileNo = bundle.getString("custMobileNo");
                mCustFirstName = bundle.getString("custFirstName");
                mCustMiddleName = bundle.getString("custMiddleName");
                mCustLastName = bundle.getString("custLastName");
                mCustEmailId = bundle.getString("custEmailId");
                mSchoolCode = bundle.getString("school");
                mLocation = bundle.getString("location");
                mBoard = bundle.getString("board");
                mClass = bundle.getString("stuClass");
                mAcademicYear = bundle.getString("academicYear");
                mPlatform = bundle.getString("platform");
                mProgram = bundle.getString("program");
                mEnvironment = bundle.getString("environment");

                //Authentication details
                JSONObject mAuthObject = new JSONObject();
                // In Android's org.json, put with a null value removes the key, so an extra that
                // was not sent is simply absent from the JSON rather than stored as null.
                mAuthObject.put("client_id", mClientId);
                mAuthObject.put("client_secret_key", mClientSecret);
                mAuthObject.put("gq_api_key", mApiKey);
                mainObject.put("auth", mAuthObject);

                //CustomizationDetails
                JSONObject mCustomObject = new JSONObject();
                mCustomObject.put("logo_url", "");
                mCustomObject.put("theme_color", "");
                mainObject.put("customization", mCustomObject);

                //Payment Details
                mainObject.put("student_id", mStudentId);
                mainObject.put("env", mEnvironment);
                mainObject.put("customer_number", mCustMobileNo);
                //PaymentId
                JSONObject mPaymentConfigObject = new JSONObject();
                mPaymentConfigObject.put("slug", mPaymentId);
                mainObject.put("pp_config", mPaymentConfigObject);
                // 1 sends the amount as current_payable and 2 as total_payable. For amount "500"
                // and 1, the result is "fee_headers":{"current_payable":"500"}. Any other value
                // leaves fee_headers out.
                if (mPayOnlineOrEMI == 1) {
                    //Current Payable details
                    JSONObject mAmountDetailsObject = new JSONObject();
                    mAmountDetailsObject.put("current_payable", mAmount);
                    mainObject.put("fee_headers", mAmountDetailsObject);
                } else if (mPayOnlineOrEMI == 2) {
                    //Full Payable details
                    JSONObject mAmountDetailsObject = new JSONObject();
                    mAmountDetailsObject.put("total_payable", mAmount);
                    mainObject.put("fee_headers", mAmountDetailsObject);
                }
                // Created here but filled at the end, after the notes object it refers to has been
                // built.
                JSONObject mProfileObject = new JSONObject();

                //Student details
                JSONObject mstu_name = new JSONObject();
                mstu_name.put("student_first_name", mCustFirstName);
                mstu_name.put("student_middle_name", mCustMiddleName);
                mstu_name.put("student_last_name", mCustLastName);
                mstu_name.put("student_type", "");

                // customer  details//
                JSONObject mcust_name = new JSONObject();
                mcust_name.put("custFirstName", mCustFirstName);
                mcust_name.put("custMiddleName", mCustMiddleName);
                mcust_name.put("customer_last_name", mCustLastName);
                mcust_name.put("customer_dob", "");
                mcust_name.put("customer_gender", "");
                mcust_name.put("customer_email", mCustEmailId);
                mcust_name.put("customer_marital_status", "");
                JSONObject mpan_no = new JSONObject();
                mpan_no.put("pan_number", "");

                // Every income and address field is an empty string, so the object carries only
                // keys.
                JSONObject mincome_details = new JSONObject();
                mincome_details.put("income_type", "");
                mincome_details.put("employer_name", "");
                mincome_details.put("work_experience", "");
                mincome_details.put("net_monthly_salary", "");
                mincome_details.put("income_type", "");
                mincome_details.put("business_name", "");
                mincome_details.put("business_turnover", "");
                mincome_details.put("business_annual_income", "");
                mincome_details.put("business_category", "");
                mincome_details.put("business_type", "");
                mincome_details.put("business_description", "");
                mincome_details.put("business_employee_count", "");
                mincome_details.put("years_of_current_business", "");
                mincome_details.put("same_as_residence_address", "");
                mincome_details.put("addr_line_1", "");
                mincome_details.put("addr_line_2", "");
                mincome_details.put("city", "");
                mincome_details.put("state", "");

                //Notes details
                JSONObject mAddrObject = new JSONObject();
                mAddrObject.put("school", mSchoolCode);
                mAddrObject.put("location", mLocation);
                mAddrObject.put("board", mBoard);
                mAddrObject.put("class", mClass);
                mAddrObject.put("academicYear", mAcademicYear);
                mAddrObject.put("platform", mPlatform);
                mAddrObject.put("program", mProgram);

                //Profile details
                mProfileObject.put("student_details", "");
                mProfileObject.put("customer_details", "");
                mProfileObject.put("kyc_details", "");
                mProfileObject.put("employment_details", "");
                mProfileObject.put("notes", mAddrObject);
            }


        } catch (JSONException e) {
            // Only JSONException is caught here. It is passed to AndroidUtils.handleException, and
            // onCreate then returns with whatever was built so far.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * Finishes the activity directly, with no confirmation step.
     */
    private void handleBackPress() {
        finish();
    }
}
