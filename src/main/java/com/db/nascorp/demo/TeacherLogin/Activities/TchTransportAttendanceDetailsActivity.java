/*
 * Builds this screen's rows from the RouteVehicleData passed as "mStudentObj" and the
 * "mSeletedDate" extra. When that object is present, the rows are the route name, the vehicle name
 * and the date. The layout and title come from the resources passed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce.RouteVehicleData;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from a route and vehicle card ("mStudentObj") with the chosen date ("mSeletedDate");
 * shows the route, the vehicle and the date.
 */
public class TchTransportAttendanceDetailsActivity extends SimpleScreenActivity {

    public TchTransportAttendanceDetailsActivity() {
        super(R.layout.activity_tch_transport_attendance_details, R.string.screen_transport_attendance);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        RouteVehicleData data = (RouteVehicleData) getIntent().getSerializableExtra("mStudentObj");
        // Without the data object no rows are added at all, not even the date.
        if (data != null) {
            // A missing route or vehicle object passes a null value to mAddRow rather than failing
            // on the name lookup.
            mAddRow(rows, "Route", data.getRoute_id() != null ? data.getRoute_id().getName() : null);
            mAddRow(rows, "Vehicle", data.getVehicle_id() != null ? data.getVehicle_id().getName() : null);
            mAddRow(rows, "Date", getIntent().getStringExtra("mSeletedDate"));
        }
        return rows;
    }
}
