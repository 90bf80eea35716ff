/*
 * Checks the admin admission charts and the fee dashboard against the admin seed. bars lists the y
 * values of a bar chart's first data set, and slices lists each pie entry as its label and value,
 * so the assertions compare whole strings. Date ranges are set through pickDate. The tests expect
 * a To date alone to load nothing and a complete range to change both the charts and the lists
 * under them.
 */
package com.db.nascorp.demo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.db.nascorp.demo.AdminLogin.Activities.AdmAdmissionActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmAdmissionChartActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmFeeDashboardActivity;
import com.db.nascorp.demo.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Admission charts for a date range, the fee dashboard. */
public class ChartsAndFeeTest extends AdminTestBase {

    /**
     * Returns the y values as a list string; three bars of 2, 3 and 1 give [2.0, 3.0, 1.0].
     */
    static String bars(BarChart c) {
        List<Float> ys = new ArrayList<>();
        for (BarEntry e : c.getData().getDataSets().get(0).getEntries()) ys.add(e.getY());
        return ys.toString();
    }

    /**
     * Each slice becomes its label, a space and its float value, such as Website 3.0.
     */
    static String slices(PieChart c) {
        List<String> s = new ArrayList<>();
        for (PieEntry e : c.getData().getDataSet().getEntries()) s.add(e.getLabel() + " " + e.getY());
        return s.toString();
    }

    @Test
    public void admissionChartsCountTheSeededAdmissionsAndEnquiriesOfTheRange() {
        AdmAdmissionChartActivity a = open("adm1", "Adm@1234", "Admissions");
        BarChart admissions = a.findViewById(R.id.chart_Admission);
        PieChart sources = a.findViewById(R.id.chart_enquriy);
        // Both charts fill from the server reply, so the test waits until each has data.
        waitUntil(() -> admissions.getData() != null && sources.getData() != null);
        // Before any range is picked, the seed yields three bars and three enquiry sources.
        assertEquals("[2.0, 3.0, 1.0]", bars(admissions));
        assertEquals("[Website 3.0, Referral 1.0, Newspaper 1.0]", slices(sources));

        pickDate(a.findViewById(R.id.tv_ToDate), 2026, 11, 30);
        // After a To date alone, the date picker must still be the latest dialog, so no other
        // dialog followed it.
        assertTrue("a To date alone loads nothing", ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        pickDate(a.findViewById(R.id.tv_FromDate), 2026, 11, 1);
        // With From set, picking To again loads the range, and the wait ends when the bar data
        // holds a single entry.
        pickDate(a.findViewById(R.id.tv_ToDate), 2026, 11, 30);
        waitUntil(() -> admissions.getData().getEntryCount() == 1);
        assertEquals("[3.0]", bars(admissions));
        assertEquals("[Website 1.0, Newspaper 1.0]", slices(sources));

        a.findViewById(R.id.floating_action_button).performClick();
        // The floating button starts the details screen; shown walks its whole view tree, which
        // must list that month's 3 admissions and one Website enquiry and no earlier month.
        AdmAdmissionActivity details = launch(started(a));
        String rows = shown(details.findViewById(R.id.lv_rows).getRootView());
        assertTrue(rows, rows.contains("Nov : 3") && rows.contains("Website : 1.0") && !rows.contains("Oct"));
    }

    @Test
    public void feeCardsToggleComponentsAdvanceAndPaymentModesOfTheRange() {
        AdmFeeDashboardActivity a = open("adm1", "Adm@1234", "Fee Dashboard");
        TextView payable = a.findViewById(R.id.tv_annualPayable);
        // Waits for the fee reply by looking for the annual payable amount in its label.
        waitUntil(() -> payable.getText().toString().contains("5400000"));
        assertEquals("Annual Payable : 5400000", payable.getText().toString());
        // Compares the bottoms of the two floating buttons to check that they do not overlap.
        assertTrue("each floating button has its own spot", a.findViewById(R.id.floating_action_button_list).getBottom()
                < a.findViewById(R.id.floating_action_button_description).getBottom());
        assertEquals("5600000", ((TextView) a.findViewById(R.id.tv_actualPayable)).getText().toString());
        assertEquals("200000", ((TextView) a.findViewById(R.id.tv_ConWev)).getText().toString());
        assertEquals("150000", ((TextView) a.findViewById(R.id.tv_advance)).getText().toString());
        // shown lays out the component list first, so its rows exist before their text is read.
        String components = shown(a.findViewById(R.id.mRecyclerViewForComponentWise));
        assertTrue(components, components.contains("Tuition fee") && components.contains("4800000") && components.contains("Transport fee"));
        assertFalse("a component with nothing collected is left out", components.contains("Late fine"));

        SegmentedButtonGroup toggle = a.findViewById(R.id.mSegmentedButtonGroup);
        // The second segment hides the payable card and shows the collection card; the first
        // segment brings payable back.
        toggle.getChildAt(1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.cv_AnnualPayable).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_TotalCollection).getVisibility());
        assertEquals("Annual Collection : 3900000", ((TextView) a.findViewById(R.id.tv_TotalCollection)).getText().toString());
        toggle.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_AnnualPayable).getVisibility());

        RecyclerView modes = a.findViewById(R.id.mRecyclerViewForModeWise);
        PieChart chart = a.findViewById(R.id.mPieChartForPaymentMode);
        // To is picked before From here, and the wait expects a total of 127000, the sum 42000 +
        // 70000 + 15000 of the three modes in the pie.
        pickDate(a.findViewById(R.id.tv_ToDate), 2026, 12, 31);
        pickDate(a.findViewById(R.id.tv_FromDate), 2026, 11, 1);
        waitUntil(() -> shown(modes).contains("127000"));
        assertEquals("[Cash 42000.0, Online 70000.0, Cheque 15000.0]", slices(chart));
        // Moving From later drops the cash and cheque payments, leaving Online and the Total row.
        pickDate(a.findViewById(R.id.tv_FromDate), 2026, 12, 2);
        waitUntil(() -> !shown(modes).contains("Cash"));
        String list = shown(modes);
        assertTrue(list, list.contains("Online") && list.contains("Total") && !list.contains("Cheque"));
    }
}
