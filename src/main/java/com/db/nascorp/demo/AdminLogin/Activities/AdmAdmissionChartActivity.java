/*
 * Loads admission and enquiry figures from the server and draws them as three charts: a bar chart
 * of admission counts, and a bar chart and a pie chart of the enquiry distribution. onCreate binds
 * the views and starts a first load with no date range. Choosing a To date while both date fields
 * hold text reloads with that range. A successful reply is parsed with Gson into the shared
 * mAdmission field, which mMakeChartWithData draws and the floating button passes on to
 * AdmAdmissionActivity.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.Entity.Admission.Admission;
import com.db.nascorp.demo.AdminLogin.Entity.Admission.SoiChartData;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmAdmissionChartActivity extends AppCompatActivity {
    /**
     * Hold the chosen dates as dd-MM-yyyy text, and mSelectDate reads them back as the strings
     * sent to the server, so their format is the request format.
     */
    private TextView tv_FromDate, tv_ToDate;
    private FloatingActionButton floating_action_button;
    private BarChart chart_Admission, chart_enquriy_horizontalBarChart;
    private PieChart chart_enquiry;
    /**
     * Last successfully parsed reply; it is null until the first load succeeds and is replaced on
     * every later success.
     */
    private Admission mAdmission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_admission_chart);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIDs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull cannot fail here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.Admission));
        // The default title is hidden so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // System back goes through handleBackPress, the same path the toolbar up button takes in
        // onOptionsItemSelected.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // The second argument marks which field is being set: 1 for From, 2 for To; only a To
        // selection can trigger a reload.
        tv_FromDate.setOnClickListener(view -> mSelectDate(tv_FromDate, 1));
        tv_ToDate.setOnClickListener(view -> mSelectDate(tv_ToDate, 2));
        floating_action_button.setOnClickListener(view -> {
            Intent intent = new Intent(AdmAdmissionChartActivity.this, AdmAdmissionActivity.class);
            // Before the first successful load this extra carries a null mAdmission.
            intent.putExtra("mChartObj", mAdmission);
            startActivity(intent);
        });
        // The first load sends null for both dates, so no range is applied by this screen.
        mGetDataFromServer(null, null);

    }

    /**
     * Opens a date picker starting at today's date, not at the value already in the field, writes
     * the pick into tv, and for the To field reloads when both dates are set.
     */
    private void mSelectDate(TextView tv, int n) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AdmAdmissionChartActivity.this,
                (view, year, month, day) -> {
                    // DatePickerDialog gives a 0-based month, so 1 is added; single digits are
                    // zero-padded, for example day 5 and month index 2 become "05-03-" followed by
                    // the year.
                    String m = String.valueOf(month + 1);
                    if (m.length() == 1) {
                        m = "0" + m;
                    }
                    String d = String.valueOf(day);
                    if (d.length() == 1) {
                        d = "0" + d;
                    }
                    tv.setText(d + "-" + m + "-" + year);
                    // Choosing a From date after a To date does not reload; the user must pick the
                    // To date again for the new range to be fetched.
                    if (n == 2) {
                        String tv1 = tv_FromDate.getText().toString();
                        String tv2 = tv_ToDate.getText().toString();
                        // Both fields must be non-empty, so picking only the To date while From is
                        // still blank updates the text but sends no request.
                        if (!tv1.equalsIgnoreCase("") && !tv2.equalsIgnoreCase("")) {
                            mGetDataFromServer(tv1, tv2);
                        }
                    }
                },
                mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Checks connectivity, shows a progress dialog, and sends the stored credentials plus the date
     * range asynchronously; both callbacks dismiss the dialog before anything else.
     */
    private void mGetDataFromServer(String fDate, String tDate) {
        if (AndroidUtils.isInternetConnected(AdmAdmissionChartActivity.this)) {
            try {
                SweetAlertDialog pDialog = new SweetAlertDialog(AdmAdmissionChartActivity.this,
                        SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                // Not cancelable, so the screen stays blocked until onResponse or onFailure
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                // Credentials come from the "LoginDetails" preferences on every call; missing keys
                // are sent as empty strings.
                SharedPreferences sp = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                String username = sp.getString("Username", "");
                String password = sp.getString("Password", "");
                Call<JsonObject> get = Api.getRetrofitInstanceForAfterLogin()
                        .create(ApiInterface.class).getAdmissionDetails(username, password, fDate, tDate);
                // Retrofit's enqueue runs the call off the main thread and delivers the callbacks
                // on the Android main thread, so the toasts and chart updates can touch views
                // directly.
                get.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call,
                                           @NonNull Response<JsonObject> response) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        // A null body (for example a non-2xx reply) shows the generic error toast.
                        if (response.body() != null) {
                            // A status of 1 means success; any other value shows the server's
                            // "err" text as the toast.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // The whole JSON body is mapped onto Admission and stored in the
                                // field before drawing, so the floating button afterwards passes
                                // the newest data.
                                mAdmission = gson.fromJson(response.body(), Admission.class);
                                if (mAdmission != null)
                                    mMakeChartWithData(mAdmission);
                            } else {
                                Toast.makeText(AdmAdmissionChartActivity.this,
                                        response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AdmAdmissionChartActivity.this,
                                    getResources().getString(R.string.somethingwentwrong),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(AdmAdmissionChartActivity.this,
                                getResources().getString(R.string.somethingwentwrong),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions raised while building or sending the request are passed to
                // handleException instead of crashing the screen.
                AndroidUtils.handleException(e);
            }
        } else {
            // With no connection, both a toast and AndroidUtils' error dialog are shown, and no
            // request is made.
            Toast.makeText(AdmAdmissionChartActivity.this,
                    getResources().getString(R.string.dataConnectionNO),
                    Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(AdmAdmissionChartActivity.this);
        }
    }

    /**
     * Fills the three charts from one Admission in three blocks, each guarded by a null check; a
     * single try covers all three, so an exception in an earlier block skips the charts after it.
     */
    private void mMakeChartWithData(Admission mAdmission) {
        try {
            if (mAdmission != null) {
                //for bar chart
                ArrayList<BarEntry> values = new ArrayList<>();
                // Labels and counts are parallel arrays matched by index: with labels ["A","B"]
                // and data [4,7], bar 0 has height 4 and is labelled A, bar 1 has height 7 and is
                // labelled B.
                String[] xAxis = mAdmission.getData().getAdmChart().getxAxis();
                int[] yAxis = mAdmission.getData().getAdmChart().getData();
                // Bars are created from the count array's length, so a count with no matching
                // label simply gets no label from the IndexAxisValueFormatter.
                for (int i = 0; i < yAxis.length; i++) {
                    values.add(new BarEntry(i, yAxis[i]));
                }
                BarDataSet barDataSet = new BarDataSet(values, "Admission Summary");
                barDataSet.setColor(Color.parseColor("#82B9EC"));
                barDataSet.setValueTextColor(Color.BLACK);
                barDataSet.setValueTextSize(6f);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setHighlightEnabled(false);
                BarData barData = new BarData(barDataSet);
                chart_Admission.setData(barData);
                // setFitBars pads the x range by half a bar width so the first and last bars are
                // not cut off at the edges.
                chart_Admission.setFitBars(true);
                chart_Admission.animateY(2000);
                chart_Admission.getDescription().setEnabled(false);
                chart_Admission.getAxisLeft().setDrawGridLines(false);
                chart_Admission.getAxisRight().setDrawGridLines(false);
                chart_Admission.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                chart_Admission.getXAxis().setTextSize(6f);
                chart_Admission.setDrawGridBackground(true);
                chart_Admission.getAxisRight().setDrawLabels(false);
                chart_Admission.getAxisLeft().setDrawLabels(true);
                chart_Admission.getAxisLeft().setTextSize(8);
                Legend legend = chart_Admission.getLegend();
                legend.setTextSize(8);
                legend.setTextColor(Color.BLACK);
                legend.setForm(Legend.LegendForm.CIRCLE);
                XAxis xAxis1 = chart_Admission.getXAxis();
                // IndexAxisValueFormatter turns the x value i back into label xAxis[i], which is
                // why the entries are placed at whole-number x positions 0, 1, 2 and so on.
                xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxis));
                xAxis1.setDrawGridLines(false);
                // A granularity of 1 keeps axis labels at whole indices only, so zooming never
                // produces in-between ticks that would repeat or skip labels.
                xAxis1.setGranularity(1f);
                xAxis1.setGranularityEnabled(true);
                chart_Admission.getAxisRight().setEnabled(true);
                chart_Admission.invalidate();
            }
            if (mAdmission != null) {
                //for bar chart Enquriy Distribution
                ArrayList<BarEntry> values = new ArrayList<>();
                // Each item supplies both its bar height and its label, so the label array is
                // built in the same loop and stays aligned with the entries by index.
                List<SoiChartData> d = mAdmission.getData().getSoiChart().getData();
                String[] xAxis = new String[d.size()];
                for (int i = 0; i < d.size(); i++) {
                    values.add(new BarEntry(i, d.get(i).getY()));
                    xAxis[i] = d.get(i).getName();
                }
                BarDataSet barDataSet = new BarDataSet(values, "Enquiry Distribution");
                barDataSet.setColor(Color.parseColor("#82B9EC"));
                barDataSet.setValueTextColor(Color.BLACK);
                barDataSet.setValueTextSize(6f);
                barDataSet.setHighlightEnabled(false);
                BarData barData = new BarData(barDataSet);
                chart_enquriy_horizontalBarChart.setData(barData);
                chart_enquriy_horizontalBarChart.setFitBars(true);
                chart_enquriy_horizontalBarChart.animateY(2000);
                chart_enquriy_horizontalBarChart.getDescription().setEnabled(false);
                chart_enquriy_horizontalBarChart.setDrawGridBackground(true);
                chart_enquriy_horizontalBarChart.getAxisRight().setDrawLabels(false);
                chart_enquriy_horizontalBarChart.getAxisLeft().setDrawLabels(true);
                chart_enquriy_horizontalBarChart.getAxisLeft().setTextSize(8);
                Legend legend = chart_enquriy_horizontalBarChart.getLegend();
                legend.setTextSize(8);
                legend.setTextColor(Color.BLACK);
                legend.setForm(Legend.LegendForm.CIRCLE);
                XAxis xAxis2 = chart_enquriy_horizontalBarChart.getXAxis();
                xAxis2.setValueFormatter(new IndexAxisValueFormatter(xAxis));
                chart_enquriy_horizontalBarChart.getAxisLeft().setDrawGridLines(false);
                chart_enquriy_horizontalBarChart.getAxisRight().setDrawGridLines(false);
                chart_enquriy_horizontalBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                chart_enquriy_horizontalBarChart.getXAxis().setTextSize(6f);
                xAxis2.setGranularity(1f);
                xAxis2.setGranularityEnabled(true);
                xAxis2.setDrawGridLines(false);
                chart_enquriy_horizontalBarChart.getAxisRight().setEnabled(true);
                chart_enquriy_horizontalBarChart.invalidate();
            }
            if (mAdmission != null) {
                //for pie chart
                List<SoiChartData> d = mAdmission.getData().getSoiChart().getData();
                ArrayList<PieEntry> values = new ArrayList<>();
                String[] xAxis = new String[d.size()];
                for (int i = 0; i < d.size(); i++) {
                    values.add(new PieEntry(d.get(i).getY(), d.get(i).getName()));
                    xAxis[i] = d.get(i).getName();
                }
                // Seven slice colours; MPAndroidChart picks a colour by index modulo the list
                // size, so an eighth slice reuses the first colour.
                int[] MATERIAL_COLORS = {
                        Color.rgb(192, 0, 0),
                        Color.rgb(255, 0, 0),
                        Color.rgb(255, 192, 0),
                        Color.rgb(127, 127, 127),
                        Color.rgb(146, 208, 80),
                        Color.rgb(0, 176, 80),
                        Color.rgb(79, 129, 189)
                };
                ArrayList<Integer> MATERIAL_COLORS1 = new ArrayList<>();
                for (int MATERIAL_COLOR : MATERIAL_COLORS) {
                    MATERIAL_COLORS1.add(MATERIAL_COLOR);
                }
                // The data set label is empty because the legend takes its text from each
                // PieEntry's name rather than from the set.
                PieDataSet pieDataSet = new PieDataSet(values, "");
                pieDataSet.setColors(MATERIAL_COLORS1);
                pieDataSet.setValueTextColor(Color.BLACK);
                pieDataSet.setValueTextSize(6f);
                PieData pieData = new PieData(pieDataSet);
                chart_enquiry.setData(pieData);
                chart_enquiry.setDrawCenterText(false);
                chart_enquiry.setCenterTextSize(13f);
                chart_enquiry.setCenterTextRadiusPercent(50);
                chart_enquiry.setHoleRadius(30f);
                chart_enquiry.animateY(2000);
                chart_enquiry.getDescription().setEnabled(false);
                // Slice names are not drawn on the slices themselves and appear only in the
                // legend.
                chart_enquiry.setDrawEntryLabels(false);
                chart_enquiry.invalidate();
                // Logs the slice names at error level under the tag "Title".
                Log.e("Title", Arrays.toString(xAxis));
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Must run before onCreate attaches listeners, since every field used there is assigned only
     * here.
     */
    private void findViewByIDs() {
        floating_action_button = findViewById(R.id.floating_action_button);
        chart_Admission = findViewById(R.id.chart_Admission);
        chart_enquiry = findViewById(R.id.chart_enquriy);
        chart_enquriy_horizontalBarChart = findViewById(R.id.chart_enquriy_horizontalBarChart);
        tv_FromDate = findViewById(R.id.tv_FromDate);
        tv_ToDate = findViewById(R.id.tv_ToDate);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so all menu selections count as handled even when they are
        // not the home button.
        return true;
    }

    /**
     * Shared by the system back callback and the toolbar up button; it closes this screen.
     */
    private void handleBackPress() {
        finish();
    }
}
