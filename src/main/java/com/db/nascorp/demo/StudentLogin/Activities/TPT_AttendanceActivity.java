/*
 * Shows a Google map with one titled marker at a fixed coordinate. onCreate requests the map
 * asynchronously from the R.id.map fragment and registers a Back callback that finishes the
 * activity. onMapReady stores the map, adds the marker, centres the camera on it, registers this
 * activity as the marker-click listener and animates to zoom 8 around the same point.
 * onMarkerClick returns false, so the map keeps its default marker handling.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.db.nascorp.demo.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class TPT_AttendanceActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mMap;
    private String mUsername;
    private String mPassword;
    /**
     * Marker created in onMapReady.
     */
    private Marker myMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpt__attenfance);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        getWindow().addFlags(1024);
        findViewByIDs();
        SharedPreferences loginPrefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        this.mUsername = loginPrefs.getString("Username", "");
        this.mPassword = loginPrefs.getString("Password", "");
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        // Tied to this activity's lifecycle, so Back always finishes the screen.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.equals(this.myMarker);
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        LatLng defaultLatLng = new LatLng(28.7041d, 77.1025d);
        // The title joins the driver-position string with the same coordinates written out as
        // text.
        this.myMarker = this.mMap.addMarker(new MarkerOptions().position(defaultLatLng).title(getResources().getString(R.string.driver_potion) + "\nLatitude : 28.7041" + "Longitude : 77.1025"));
        // moveCamera jumps to the point at once, and animateCamera below then zooms to level 8
        // around it.
        this.mMap.moveCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
        googleMap.setOnMarkerClickListener(this);
        this.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.7041d, 77.1025d), 8.0f));
    }

    private void findViewByIDs() {
    }
}
