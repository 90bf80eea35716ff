/*
 * Sets up a toolbar with a custom title, then shows the chosen date and the route and vehicle
 * entries taken from the intent. The entries and the date are passed to AdapterForRouteVehicle.
 * When there are no entries, the screen shows the no_data background instead of a list. The
 * toolbar's up arrow closes the screen.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce.RouteVehicle;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForRouteVehicle;

import java.util.Objects;

/**
 * The route and vehicle cards of the RouteVehicle the dashboard loaded ("routeVehicleObj") for the
 * date it chose ("mSeletedDate"); a card opens TchTransportAttendanceDetailsActivity.
 */
public class TchTptAttenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_tpt_atten);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists here because it was set from the toolbar just above, so
        // requireNonNull does not throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.screen_transport_attendance));
        // The built-in title is hidden so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            RouteVehicle mRouteVehicle = (RouteVehicle) getIntent().getSerializableExtra("routeVehicleObj");
            String mSeletedDate = getIntent().getStringExtra("mSeletedDate");
            TextView tv_date = findViewById(R.id.tv_date);
            // A missing date shows the NA text, but the adapter below still receives the raw
            // value, null included.
            tv_date.setText(mSeletedDate != null ? mSeletedDate : getResources().getString(R.string.na));
            // A null object, null data or an empty list all lead to the no_data background, and
            // the list is never set up in those cases.
            if (mRouteVehicle != null && mRouteVehicle.getData() != null && !mRouteVehicle.getData().isEmpty()) {
                RecyclerView rv_route_vehicle = findViewById(R.id.rv_route_vehicle);
                rv_route_vehicle.setLayoutManager(new LinearLayoutManager(this));
                rv_route_vehicle.setItemAnimator(new DefaultItemAnimator());
                rv_route_vehicle.setAdapter(new AdapterForRouteVehicle(this, mRouteVehicle.getData(), mSeletedDate));
            } else {
                LinearLayout ll_parent = findViewById(R.id.ll_parent);
                ll_parent.setBackground(ContextCompat.getDrawable(this, R.drawable.no_data));
            }
        } catch (Exception e) {
            // Errors from reading the extras or setting up the views are passed to
            // AndroidUtils.handleException, leaving the screen with only the toolbar set.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // True is returned for every item, home or not, so no menu selection passes on to the
        // default handling.
        return true;
    }
}
