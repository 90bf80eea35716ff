/*
 * Shows an administrator's fee dashboard with annual payable figures, an advance amount, a
 * per-component list, and a pie chart plus a list of collections by payment mode for a chosen date
 * range. onCreate binds the views, links the two floating buttons to other screens and starts two
 * Retrofit requests, each sending the username and password read from the LoginDetails
 * preferences. Each callback parses the JSON with Gson and passes the data object to its setup
 * method. The summary request runs once, while the chart request runs again after every date pick
 * and reads both dates from the text fields. A segmented control switches which of two summary
 * cards is visible.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.AdmFeeDashboard;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.AdmFeeDashboardData;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.AdmFeeModeWise;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.AdmFeeModeWiseData;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.ComponentDetails;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.ModeWise;
import com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters.AdapterForFeeComponent;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmFeeDashboardActivity extends AppCompatActivity {

    private FloatingActionButton floating_action_button_description;
    private FloatingActionButton floating_action_button_list;
    private SegmentedButtonGroup mSegmentedButtonGroup;

    /**
     * Shown for segment position 0 and hidden for position 1. cv_TotalCollection below works the
     * other way round.
     */
    private CardView cv_AnnualPayable;
    private TextView tv_annualPayable;
    private TextView tv_actualPayable;
    private TextView tv_ConWev;
    private TextView tv_TotalCollection;
    private TextView tv_advance;
    private RecyclerView mRecyclerViewForComponentWise;
    private PieChart mPieChartForPaymentMode;
    /**
     * Hold the range as dd-MM-yyyy text, and this text is sent as-is as the chart request's date
     * parameters.
     */
    private TextView tv_FromDate,tv_ToDate;
    private RecyclerView mRecyclerViewForModeWise;
    private CardView cv_TotalCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_fee_dashboard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This only passes because setSupportActionBar ran on the line above; without it the call
        // would throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.feeDashboard));
        // The default title is hidden because the custom toolbar_title TextView already shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        floating_action_button_description.setOnClickListener(view -> startActivity(new Intent(AdmFeeDashboardActivity.this,AdmFeeDescriptionActivity.class)));
        floating_action_button_list.setOnClickListener(view -> startActivity(new Intent(AdmFeeDashboardActivity.this, AdmPendingFeeSummaryActivity.class)));

        // System back goes through the same handleBackPress as the toolbar up arrow, so both just
        // finish this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Positions other than 0 and 1 leave the card visibility unchanged.
        mSegmentedButtonGroup.setOnPositionChangedListener(position -> {
            if (position==0){
                cv_AnnualPayable.setVisibility(View.VISIBLE);
                cv_TotalCollection.setVisibility(View.GONE);
            }else if (position==1){
                cv_AnnualPayable.setVisibility(View.GONE);
                cv_TotalCollection.setVisibility(View.VISIBLE);
            }
        });

        mSegmentedButtonGroup.getPosition();
        String currentDate = AndroidUtils.getCurrentDateIND();
        tv_FromDate.setText(currentDate);
        tv_ToDate.setText(currentDate);

        tv_FromDate.setOnClickListener(view -> mSelectDate(tv_FromDate));
        tv_ToDate.setOnClickListener(view -> mSelectDate(tv_ToDate));

        // The two requests run independently, so either response can arrive and fill its views
        // first.
        mGetDataFromServer();
        mGetChartDataFromServer();
    }

    // select date and reload the chart data
    private void mSelectDate(TextView tv){
        // The picker always opens on today's date, not on the date already shown in the field
        // being edited.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {
            // DatePickerDialog gives a zero-based month, so 1 is added. Single digits are then
            // zero-padded: month index 2 becomes "03" and day 5 becomes "05".
            String mmonth = String.valueOf((month + 1));
            if (mmonth.length() == 1)
                mmonth = "0" + mmonth;

            String dday = String.valueOf(day);
            if (dday.length() == 1)
                dday = "0" + dday;


            // Produces dd-MM-yyyy, for example "05-03-" followed by the four-digit year.
            tv.setText(dday + "-" + mmonth + "-" +year);
            // The chart is reloaded with both fields as they now stand, so picking one date keeps
            // the other.
            mGetChartDataFromServer();
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    // getting all the data from server
    private void mGetDataFromServer() {
        if (AndroidUtils.isInternetConnected(this)){
            @SuppressLint("WrongConstant")
            SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pd.setTitleText(getResources().getString(R.string.pleaseWait));
            // The dialog cannot be cancelled, so the success, error, failure and exception paths
            // below each dismiss it themselves.
            pd.setCancelable(false);
            pd.show();

            final SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            // A missing preference becomes an empty string and is still sent.
            String username = pref.getString("Username", "");
            String password = pref.getString("Password", "");


            try {
                Call<JsonObject> modelCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .getFeeDashboardDetails(username, password);
                modelCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, for example a non-2xx response, falls through to the
                        // generic error toast.
                        if (response.body() != null) {
                            if (pd.isShowing())
                                pd.dismissWithAnimation();

                            // A status of 1 means success. Any other status shows the server's
                            // "err" text.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                AdmFeeDashboard admFeeDashboard = gson.fromJson(response.body(), AdmFeeDashboard.class);
                                // Views are filled only when both the parsed object and its data
                                // are present. Otherwise the dialog closes and nothing changes.
                                if (admFeeDashboard !=null && admFeeDashboard.getData() != null){
                                    setupFeeDashboard(admFeeDashboard.getData());
                                }
                            } else {
                                Toast.makeText(AdmFeeDashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (pd.isShowing()) {
                                pd.dismissWithAnimation();
                            }
                            Toast.makeText(AdmFeeDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pd.isShowing())
                            pd.dismissWithAnimation();

                        Toast.makeText(AdmFeeDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (pd.isShowing())
                    pd.dismissWithAnimation();
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    // setting data in views
    private void setupFeeDashboard(AdmFeeDashboardData admFeeDashboardData) {
        try {
            // Each load shows the annual card again. The segmented listener handles later
            // switching.
            cv_AnnualPayable.setVisibility(View.VISIBLE);
            cv_TotalCollection.setVisibility(View.GONE);

            //Annual Payable
            if (admFeeDashboardData.getOverAll() !=null && admFeeDashboardData.getOverAll().getYrProjection() !=null) {
                tv_annualPayable.setText("Annual Payable : " + admFeeDashboardData.getOverAll().getYrProjection().getActWithCW());
                tv_actualPayable.setText(admFeeDashboardData.getOverAll().getYrProjection().getAct());
                tv_ConWev.setText(admFeeDashboardData.getOverAll().getYrProjection().getConWaiver());

                //TotalFeeCollection
                tv_TotalCollection.setText("Annual Collection : " + admFeeDashboardData.getOverAll().getPaid());
            }

            //Component Wise Collection
            if (admFeeDashboardData.getComponentDetails() !=null && !admFeeDashboardData.getComponentDetails().isEmpty()){

                // Only components whose actual amount parses above zero are listed. "1500.50" is
                // kept, while "0" and "-10" are dropped.
                final List<ComponentDetails> componentDetails = new ArrayList<>();
                for (int i = 0; i< admFeeDashboardData.getComponentDetails().size(); i++){
                    if (Double.parseDouble(admFeeDashboardData.getComponentDetails().get(i).getActual()) > 0) {
                        componentDetails.add(admFeeDashboardData.getComponentDetails().get(i));
                    }
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                mRecyclerViewForComponentWise.setLayoutManager(linearLayoutManager);
                mRecyclerViewForComponentWise.setItemAnimator(new DefaultItemAnimator());
                // Uses the "COMPONENT" tag, while the payment-mode list built in
                // setupModeWiseFeeGraph passes "MODE" to the same adapter class.
                AdapterForFeeComponent  adapterForFeeComponent = new AdapterForFeeComponent (componentDetails, "COMPONENT");
                mRecyclerViewForComponentWise.setAdapter(adapterForFeeComponent);
            }

            //Advance
            if (admFeeDashboardData.getTotal() !=null){
                // A null advance is shown as "0.0".
                String advance = admFeeDashboardData.getTotal().getAdv() == null ? "0.0" : admFeeDashboardData.getTotal().getAdv();
                tv_advance.setText((advance));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // getting all the chart data from server
    private void mGetChartDataFromServer() {
        // Unlike the summary request, no progress dialog is shown here.
        if (AndroidUtils.isInternetConnected(this)){
            final SharedPreferences pref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
            String username = pref.getString("Username", "");
            String password = pref.getString("Password", "");

            // These strings are in the dd-MM-yyyy form written by onCreate or mSelectDate.
            String fromDate = String.valueOf(tv_FromDate.getText()).trim();
            String toDate = String.valueOf(tv_ToDate.getText()).trim();

            try {
                Call<JsonObject> modelCall = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                        .mGetFeeChartDetails(username, password, fromDate, toDate);
                modelCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body shows nothing here. Only a non-null body with a status other
                        // than 1 shows the server's "err" text.
                        if (response.body() != null &&  response.body().get("status").getAsInt() == 1) {
                            Gson gson = new Gson();
                            AdmFeeModeWise admFeeModeWise = gson.fromJson(response.body(), AdmFeeModeWise.class);
                            if (admFeeModeWise != null && admFeeModeWise.getData() != null){
                                setupModeWiseFeeGraph(admFeeModeWise.getData());
                            }
                        }else if (response.body() != null) {
                            Toast.makeText(AdmFeeDashboardActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failure leaves the chart and list as they were
                        // before this request.
                        Toast.makeText(AdmFeeDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Builds the pie chart and the mode list from the modes with a positive amount. If the array
     * is null or empty, the chart and list keep whatever they showed before.
     */
    private void setupModeWiseFeeGraph(AdmFeeModeWiseData admFeeModeWiseData) {
        if (admFeeModeWiseData.getModeWiseColArr() !=null && !admFeeModeWiseData.getModeWiseColArr().isEmpty()){

            final List<ModeWise> modeWises = new ArrayList<>();
            // Amounts must parse as numbers, and an amount of zero or less is left out of both the
            // chart and the list.
            for (int i = 0; i< admFeeModeWiseData.getModeWiseColArr().size(); i++){
                if (Double.parseDouble(admFeeModeWiseData.getModeWiseColArr().get(i).getAmount()) > 0) {
                    modeWises.add(admFeeModeWiseData.getModeWiseColArr().get(i));
                }
            }

            // pie entries per payment mode
            ArrayList<PieEntry> modeWiseValues =  new ArrayList<>();
            for (int i = 0; i<modeWises.size(); i++ ) {
                // Each slice gets the mode's amount as its value and the mode's name as its label.
                PieEntry name = new PieEntry(Float.parseFloat(modeWises.get(i).getAmount()), modeWises.get(i).getName());
                modeWiseValues.add(name);
            }

            // Eleven colors. The chart library repeats them in order when there are more slices.
            int[] colors = new int[] {
                    Color.parseColor("#b5dcff"), Color.parseColor("#fa94ac"), Color.parseColor("#a6d575"),
                    Color.parseColor("#feb183"), Color.parseColor("#f04859"), Color.parseColor("#80c1c4"),
                    Color.parseColor("#f1ce4c"), Color.parseColor("#836599"), Color.parseColor("#165A4F"),
                    Color.parseColor("#484848"), Color.parseColor("#ea6a47")
            };

            PieDataSet dataSet = new PieDataSet(modeWiseValues, "");
            dataSet.setColors(colors);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(10);
            dataSet.setSliceSpace(2f);

            PieData data = new PieData(dataSet);

            // Replaces any earlier data, so each date change redraws the chart instead of adding
            // to it.
            mPieChartForPaymentMode.setData(data);
            mPieChartForPaymentMode.setCenterText("Mode Wise");
            mPieChartForPaymentMode.animateY(2000);
            mPieChartForPaymentMode.getDescription().setEnabled(false);
            // Slice names are not drawn on the chart itself, so the legend below is the only key
            // to them.
            mPieChartForPaymentMode.setDrawEntryLabels(false);
            mPieChartForPaymentMode.setCenterTextRadiusPercent(0);
            mPieChartForPaymentMode.setDrawCenterText(true);
            mPieChartForPaymentMode.setHoleRadius(50f);
            mPieChartForPaymentMode.setHoleColor(Color.TRANSPARENT);
            mPieChartForPaymentMode.setRotationAngle(90);

            // A vertical legend at the top left, drawn outside the chart area so it does not cover
            // the slices.
            Legend l = mPieChartForPaymentMode.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(0f);
            l.setYOffset(0f);

            // The Total row is added after the pie data is built, so it appears only in the list
            // and not as a slice. Its amount is the server's total, not a sum of the filtered
            // rows.
            ModeWise total = new ModeWise();
            total.setName("Total");
            total.setAmount(admFeeModeWiseData.getTotal());
            modeWises.add(modeWises.size(), total);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerViewForModeWise.setLayoutManager(linearLayoutManager);
            mRecyclerViewForModeWise.setItemAnimator(new DefaultItemAnimator());
            AdapterForFeeComponent   adapterForFeeComponent = new AdapterForFeeComponent  (modeWises, "MODE");
            mRecyclerViewForModeWise.setAdapter(adapterForFeeComponent);
        }
    }

    /**
     * Must run after setContentView. onCreate then attaches listeners to these fields, so it must
     * be called before that.
     */
    private void findViewByIDs() {
        floating_action_button_description = findViewById(R.id.floating_action_button_description);
        floating_action_button_list = findViewById(R.id.floating_action_button_list);
        mSegmentedButtonGroup = findViewById(R.id.mSegmentedButtonGroup);
        cv_AnnualPayable = findViewById(R.id.cv_AnnualPayable);
        tv_annualPayable = findViewById(R.id.tv_annualPayable);
        tv_actualPayable = findViewById(R.id.tv_actualPayable);
        tv_ConWev = findViewById(R.id.tv_ConWev);
        cv_TotalCollection = findViewById(R.id.cv_TotalCollection);
        tv_TotalCollection = findViewById(R.id.tv_TotalCollection);
        tv_advance = findViewById(R.id.tv_advance);
        mRecyclerViewForComponentWise = findViewById(R.id.mRecyclerViewForComponentWise);
        mPieChartForPaymentMode = findViewById(R.id.mPieChartForPaymentMode);
        tv_FromDate = findViewById(R.id.tv_FromDate);
        tv_ToDate = findViewById(R.id.tv_ToDate);
        mRecyclerViewForModeWise = findViewById(R.id.mRecyclerViewForModeWise);
    }

    /**
     * Returns true for every item. Only the home (up) item acts, by finishing the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
