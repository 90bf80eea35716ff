/*
 * Shows a vehicle's live position on a Google map by polling. Once the map is ready, a Timer calls
 * getLatLongURL every mRefreshRate milliseconds on the UI thread. That call uses the credentials
 * and ids stored in the LoginDetails preferences to ask the app server for a tracking config, and
 * the config's type picks one of several fetchers that call the tracking URL and look for the
 * entry whose id equals vehicleId. Each match clears the map, appends the point to mLatLngList,
 * adds a bus marker, zooms in and redraws a polyline through every point collected so far. The
 * Legends in the config name the JSON keys that the U, AUTH, Stem and WGSP parsers read, and back
 * navigation or onDestroy cancels the timer.
 */
package com.db.nascorp.demo.StudentLogin.Activities.GoogleMap;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.ExtraInfoObj;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.Legends;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.LocationData;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.MapLocation;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.MapLocationBWS_School;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.MapLocationDataResponse;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.TrackDriverLocation;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.VehicleData;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleMapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Holds the bus marker added by the most recent redraw. Every fetcher reassigns it right after
     * clearing the map, and onMarkerClick compares clicked markers against it.
     */
    private Marker myMarker;
    /**
     * Holds the last position parsed by the C, D and E fetchers. The U, AUTH, Stem and WGSP paths
     * work with local variables and leave these two fields unchanged.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Holds every point plotted since the activity was created, in arrival order. Each redraw
     * hands the whole list to a new polyline, so the drawn trail grows by one point per match.
     * Nothing in this class ever clears the list.
     */
    private final List<LatLng> mLatLngList = new ArrayList<>();
    private GoogleMap mMap;
    private FrameLayout fl_parent_main;
    /**
     * vehicleId is the device id string from the server config, compared without case against each
     * vendor entry. mType selects the fetcher, ut selects the config request, and mMethods chooses
     * GET or POST for the query-string path of type U.
     */
    private String vehicleId, mType, mUsername, mPassword, ut, mMethods;
    /**
     * These ids are read from LoginDetails and are 0 when a key was never stored. Teacher requests
     * send eid, and Student requests send sid and pid.
     */
    private int sid = 0, pid = 0, eid = 0;
    /**
     * Holds key names from the server config. They tell the parsers where to find the data array,
     * the latitude, the longitude and the device id inside each vendor response.
     */
    private Legends mLegends;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Sets the poll period in milliseconds, 10000 by default, which is 10 seconds. getLatLongURL
     * overwrites it from the config's refresh rate. scheduleAtFixedRate reads the period only
     * once, when onMapReady starts the timer, so later writes do not change the running schedule.
     */
    private long mRefreshRate = 10000;
    /**
     * Holds the vehicle id from the launching Intent. Only the Admin config request uses it, and
     * it is 0 when the extra is missing.
     */
    private int mVehicleID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_maps);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // This container must be looked up before mGetUseFulLinks runs a few lines below, because
        // that call receives it.
        fl_parent_main = findViewById(R.id.fl_parent_main);
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.track));
        // Hides the action bar's own title so that only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later, in onMapReady, and polling starts there. Nothing in onCreate
        // touches mMap.
        mapFragment.getMapAsync(GoogleMapsActivity.this);

        //mGetUseFulLinks
        mGetUseFulLinks();

        // Get Vehicle ID
        try {
            // getIntExtra falls back to 0 when the extra is absent. That 0 is then what Admin
            // config requests send.
            mVehicleID = getIntent().getIntExtra("VehicleID", 0);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Routes system back presses through handleBackPress, so the poll timer stops before the
        // activity finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Loads credentials and ids saved under LoginDetails. Absent strings become empty and
        // absent ints become 0. getLatLongURL reads all of these values on every poll.
        SharedPreferences mPrefrance = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mPrefrance.getString("Username", "");
        mPassword = mPrefrance.getString("Password", "");
        sid = mPrefrance.getInt("sid", 0);
        pid = mPrefrance.getInt("pid", 0);
        eid = mPrefrance.getInt("eid", 0);
        // ut decides which config request getLatLongURL builds. The comparison there ignores case,
        // and a value other than Admin, Teacher or Student matches none of its branches.
        ut = mPrefrance.getString("UserType", "");
    }

    private void mGetUseFulLinks() {
        // Hands the "stuTrack" key and the root container to the shared helper in AndroidUtils.
        new AndroidUtils().mGetUseFulLinksForERP(GoogleMapsActivity.this, "stuTrack", fl_parent_main);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map here is what lets the fetchers draw. Each fetcher checks mMap for null
        // before clearing or drawing.
        mMap = googleMap;
        // Registers this activity so that marker taps reach onMarkerClick.
        mMap.setOnMarkerClickListener(this);

        // Move the camera to the initial position
        LatLng sydney = new LatLng(28.6139, 77.2090);
        // Opens wide, at zoom 4.5 over a fixed point. The first matching fetch moves the camera to
        // the vehicle at zoom 16, or 18 for WGSP.
        float zoomLevel = 4.5f;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(sydney, zoomLevel);
        mMap.moveCamera(cameraUpdate);

        // poll the vehicle location at the refresh rate
        mTimer = new Timer();
        // A TimerTask runs on the Timer's background thread. It therefore posts getLatLongURL to
        // the UI thread, where the map, Toasts and dialogs may be used.
        mTask = new TimerTask() {
            public void run() {
                GoogleMapsActivity.this.runOnUiThread(() -> getLatLongURL());
            }
        };
        // A delay of 0 makes the first config request immediate, and the next ones follow every
        // mRefreshRate milliseconds, using the value read at this moment. Each run of onMapReady
        // creates and schedules its own Timer.
        mTimer.scheduleAtFixedRate(mTask, 0L, mRefreshRate);
    }

    /**
     * Cancelling both the Timer and its task stops further ticks. Requests that are already
     * enqueued can still complete after this point.
     */
    private void handleBackPress() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        // finish() comes after the cancels, so no new tick is scheduled against a closing
        // activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Repeats the cancels for exits that do not pass through handleBackPress. Timer.cancel and
        // TimerTask.cancel have no further effect when called a second time, so a back press
        // followed by onDestroy is harmless.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow does anything. True is returned for every item, so each selection
        // counts as handled.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Show a message when the vehicle marker is clicked.
        if (marker.equals(myMarker)) {
            // Reached only for the current bus marker. equals is false for any other marker, and
            // also before the first marker is drawn, while myMarker is still null.
            Toast.makeText(this, "GPS Location", Toast.LENGTH_SHORT).show();

        }
        // We return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    /**
     * Fetches the tracking config for the signed-in user and dispatches on its type, once per
     * timer tick. While offline it only shows a Toast and the error dialog, and it shows them
     * again on each tick until a connection returns.
     */
    private void getLatLongURL() {

        if (AndroidUtils.isInternetConnected(GoogleMapsActivity.this)) {
            try {
                Call<JsonObject> mServiceCall = null;
                // Builds a new service proxy on every poll, from the post-login Retrofit instance.
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Admin asks by the Intent's vehicle id, Teacher by eid, and Student by sid and
                // pid. All three comparisons ignore case.
                if (ut.equalsIgnoreCase("Admin")) {
                    mServiceCall = mApiInterface.getAdmTrackVehicle(mUsername, mPassword, mVehicleID);
                } else if (ut.equalsIgnoreCase("Teacher")) {
                    mServiceCall = mApiInterface.trackDriverLocation(mUsername, mPassword, eid);
                } else if (ut.equalsIgnoreCase("Student")) {
                    mServiceCall = mApiInterface.trackDriverLocation(mUsername, mPassword, sid, pid);
                }

                mServiceCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Log.e("ResponseData : ", response.body().toString());
                            // Success is the string "1" in status. Any other value falls to the
                            // else branch, which shows the server's err text.
                            if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                TrackDriverLocation mResponse = null;
                                try {
                                    // Maps the raw body onto TrackDriverLocation. The raw body is
                                    // kept for the status and err reads, and the mapped object
                                    // feeds everything below.
                                    mResponse = new Gson().fromJson(response.body(), TrackDriverLocation.class);
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                                if (mResponse.getData() != null && mResponse.getData().getUrl() != null) {

                                    // Set Data form server
                                    vehicleId = mResponse.getData().getVehicleId();
                                    // The refresh rate arrives as text holding a whole number of
                                    // milliseconds, so "15000" becomes 15000. It is stored, but
                                    // the running schedule keeps its original period.
                                    mRefreshRate = Long.parseLong(mResponse.getData().getRefreshRate());
                                    mType = mResponse.getData().getType();
                                    mLegends = mResponse.getData().getLegends();
                                    mMethods = mResponse.getData().getMethod();
                                    Log.e("Tracking URL : ", mResponse.getData().getUrl() + "Vehicle ID : " + mResponse.getData().getVehicleId() + " Type : " + mResponse.getData().getType());
                                    // C goes to the ".com" split fetcher, and D and E call the
                                    // full URL. U chooses between the query-string, WGSP and Stem
                                    // fetchers, and AUTH posts with a Basic token. Any other code
                                    // does nothing on this tick.
                                    if (mType != null) {
                                        if (mType.equalsIgnoreCase("C")) {
                                            getLatLongForTracking(mResponse.getData().getUrl());
                                        } else if (mType.equalsIgnoreCase("D")) {
                                            getLatLongForTrackingForBalliaSchool(mResponse.getData().getUrl());
                                        } else if (mType.equalsIgnoreCase("E")) {
                                            // Type E is skipped when the URL is empty.
                                            if (mResponse.getData().getUrl() != null && !mResponse.getData().getUrl().equalsIgnoreCase("")) {
                                                getLatLongTrackingForBellwetherSchool(mResponse.getData().getUrl());
                                            }
                                        } else if (mType.equalsIgnoreCase("U")) {
                                            ExtraInfoObj mExtraInfoObj = mResponse.getData().getExtraInfoObj();
                                            String mUrl = mResponse.getData().getUrl();
                                            // split("\\?") cuts the URL at each '?'. For
                                            // "host/path?a=1&b=2" the parts are "host/path" and
                                            // "a=1&b=2". The full URL is passed as well, for the
                                            // GET case.
                                            if (mUrl != null && mResponse.getData().getUrl().contains("?")) {
                                                String[] parts = mUrl.split("\\?");
                                                if (parts.length > 0) {
                                                    getLatLongTrackingForCCS(parts[0], parts[1], mLegends, mUrl, mExtraInfoObj);
                                                }
                                            } else {
                                                // Without a '?', the URL is split once, at its first
                                                // ".in", and ".in" is added back to the first part.
                                                // A URL of the form <host>.in/api/live gives base
                                                // <host>.in and path /api/live.
                                                String[] parts = mResponse.getData().getUrl().split("\\.in", 2);
                                                try {
                                                    // A non-empty header username selects the WGSP
                                                    // fetcher and is passed to it. Otherwise the apikey
                                                    // from the config body is sent to the Stem endpoint
                                                    // as the JSON object {"apikey": value}.
                                                    if (mExtraInfoObj.getHeaders() != null &&
                                                            mExtraInfoObj.getHeaders().getUsername() != null &&
                                                            !mExtraInfoObj.getHeaders().getUsername().equalsIgnoreCase("")) {
                                                        getLatLongTrackingForWGSP(parts[0] + ".in", parts[1], mLegends, mExtraInfoObj.getHeaders().getUsername());
                                                    } else {
                                                        JSONObject itemarray = new JSONObject();
                                                        itemarray.put("apikey", mExtraInfoObj.getBody().getAsJsonObject().get("apikey").getAsString());
                                                        // This RequestBody.create overload takes the media
                                                        // type first, so the content type is
                                                        // application/json.
                                                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), itemarray.toString());
                                                        getLatLongTrackingForStemSchool(parts[0] + ".in", parts[1], mLegends, body);
                                                    }
                                                } catch (Exception e) {

                                                    // A missing body, apikey or second URL part ends up
                                                    // here, and no vendor request is made on this tick.
                                                    AndroidUtils.handleException(e);

                                                }

                                            }
                                        } else if (mType.equalsIgnoreCase("AUTH")) {

                                            // Uses the same first-".in" split as the type U case:
                                            // the base keeps ".in" and the rest is the relative
                                            // path.
                                            String[] parts = mResponse.getData().getUrl().split("\\.in", 2);
                                            // The server-supplied token is used as is, with only
                                            // "Basic " added in front.
                                            String token = "Basic " + mResponse.getData().getAuthData().getToken();
                                            try {
                                                JSONObject itemarray = new JSONObject();
                                                itemarray.put("UserId", mResponse.getData().getAuthData().getData().getUserId());
                                                itemarray.put("IMEI", mResponse.getData().getAuthData().getData().getIMEI());
                                                // The body is the JSON object {"UserId": ...,
                                                // "IMEI": ...}, with both values taken from the
                                                // config's auth data.
                                                RequestBody bodyForAuth = RequestBody.create(MediaType.parse("application/json"), itemarray.toString());
                                                getLatLongTrackingAuth(parts[0] + ".in", parts[1], mLegends, bodyForAuth, token);
                                            } catch (Exception e) {
                                                AndroidUtils.handleException(e);
                                            }

                                        }
                                    }
                                }
                            } else {
                                // Shows the server's err text when status is not "1".
                                Toast.makeText(GoogleMapsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Covers network or conversion failure of the config request itself. No
                        // retry happens until the next tick.
                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shown when there is no connection. The dialog follows the Toast, and both repeat on
            // each tick.
            Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(GoogleMapsActivity.this);
        }
    }

    /**
     * Handles type C. The URL is cut at its first ".com", and the part before it, plus ".com",
     * becomes the Retrofit base URL. The remainder is the relative path, so <host>.com/api/loc
     * gives base <host>.com and path /api/loc. The response must carry a boolean "successful" that
     * is true, and its entries come from MapLocation.getObject.
     */
    private void getLatLongForTracking(String mUrl) {
        try {
            String[] parts = mUrl.split("\\.com", 2);
            String part1 = parts[0]; // Base Url
            String part2 = parts[1];
            // Both parts are non-null after a split. A URL without ".com" gives a single part, so
            // reading parts[1] throws and the catch below ends the call before any request.
            if (part1 != null && part2 != null) {
                Api.getRetrofitInstanceForGoogleMap(part1 + ".com").create(ApiInterface.class)
                        .getLatLongForTracking(part2)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    MapLocation mResponse = new Gson().fromJson(response.body(), MapLocation.class);
                                    // The "successful" flag here is a JSON boolean. A false value
                                    // shows the no-data Toast.
                                    if (response.body() != null && response.body().get("successful").getAsBoolean()) {
                                        if (mResponse != null && mResponse.getObject() != null && !mResponse.getObject().isEmpty()) {
                                            // Each entry whose device id equals vehicleId,
                                            // ignoring case, triggers a redraw. If several entries
                                            // match, each one clears and redraws in turn, the last
                                            // stays on screen, and every one is added to the
                                            // trail.
                                            for (LocationData mData : mResponse.getObject()) {
                                                if (mData.getDeviceUniqueId().equalsIgnoreCase(vehicleId)) {
                                                    // For this type the coordinates already arrive as
                                                    // doubles.
                                                    mLatitude = mData.getLatitude();
                                                    mLongitude = mData.getLongitude();
                                                    if (mMap != null) {
                                                        // clear() removes the previous marker and polyline.
                                                        // The polyline below is rebuilt from the whole of
                                                        // mLatLngList, so the trail survives the clear.
                                                        mMap.clear();
                                                        LatLng sydney = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(sydney);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                        // moveCamera centres on the point instantly, and
                                                        // animateCamera then zooms to level 16 on the same
                                                        // point.
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions()
                                                                .color(getResources().getColor(R.color.blue))
                                                                .clickable(true)
                                                                .addAll(mLatLngList));
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        // Shown when "successful" is false.
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable e) {
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles type D. The full URL is sent to the default Retrofit instance. Success is the
     * boolean "status", and entries come from MapLocation.getResponse, matched on getVehicle.
     * Latitude and longitude arrive as strings and are parsed, so "26.75" becomes 26.75.
     */
    private void getLatLongForTrackingForBalliaSchool(String mUrl) {
        if (mUrl != null) {
            try {
                Api.getRetrofitInstance().create(ApiInterface.class)
                        .getLatLongForTracking(mUrl)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    MapLocation mResponse = new Gson().fromJson(response.body(), MapLocation.class);
                                    if (response.body() != null && response.body().get("status").getAsBoolean()) {
                                        if (mResponse != null && mResponse.getResponse() != null && mResponse.getResponse().size() > 0) {
                                            for (MapLocationDataResponse mData : mResponse.getResponse()) {
                                                if (mData.getVehicle().equalsIgnoreCase(vehicleId)) {
                                                    // Double.parseDouble throws on text that is not a
                                                    // number. The exception leaves onResponse, and no
                                                    // point is added on this tick.
                                                    mLatitude = Double.parseDouble(mData.getLatitude());
                                                    mLongitude = Double.parseDouble(mData.getLongitude());
                                                    if (mMap != null) {
                                                        mMap.clear();
                                                        LatLng sydney = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(sydney);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions()
                                                                .color(getResources().getColor(R.color.blue))
                                                                .clickable(true)
                                                                .addAll(mLatLngList));
                                                        Log.e("LatLongList - :", mLatLngList.toString());
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable e) {
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_LatLong", "Error in get Lat long !!");
            }
        }
    }

    /**
     * Handles type E. The full URL is sent to the default Retrofit instance, and the response is
     * read without any status flag. Entries come from getRoot().getVehicleData() and are matched
     * on getImeino against vehicleId, with string coordinates parsed as in type D.
     */
    private void getLatLongTrackingForBellwetherSchool(String mUrl) {
        if (mUrl != null) {
            try {
                Api.getRetrofitInstance().create(ApiInterface.class)
                        .getLatLongForTracking(mUrl)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.body() != null) {
                                    MapLocationBWS_School mResponse = new Gson().fromJson(response.body(), MapLocationBWS_School.class);
                                    if (response.body() != null) {
                                        if (mResponse != null && mResponse.getRoot() != null && mResponse.getRoot().getVehicleData() != null && mResponse.getRoot().getVehicleData().size() > 0) {
                                            for (VehicleData mData : mResponse.getRoot().getVehicleData()) {
                                                // Matching is done by IMEI rather than by a vehicle
                                                // field, ignoring case.
                                                if (mData.getImeino().equalsIgnoreCase(vehicleId)) {
                                                    mLatitude = Double.parseDouble(mData.getLatitude());
                                                    mLongitude = Double.parseDouble(mData.getLongitude());
                                                    if (mMap != null) {
                                                        mMap.clear();
                                                        LatLng sydney = new LatLng(mLatitude, mLongitude);
                                                        mLatLngList.add(sydney);
                                                        myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                        myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16));
                                                        mMap.addPolyline(new PolylineOptions()
                                                                .color(getResources().getColor(R.color.blue))
                                                                .clickable(true)
                                                                .addAll(mLatLngList));
                                                        Log.e("LatLongList - :", mLatLngList.toString());
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable e) {
                                Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_LatLong", "Error in get Lat long !!");
            }
        }
    }

    /**
     * Handles type U URLs that contain a query string. Nothing is sent unless mMethods is
     * non-empty and mLegends is non-null. GET sends the full URL, adding the user id and auth
     * values when ExtraInfoObj has headers. POST sends the part before '?' as the path, with the
     * query as a form-style map.
     */
    private void getLatLongTrackingForCCS(String concatUrl, String mUrlValue, Legends mLegends, String mUrl, ExtraInfoObj mExtraInfoObj) {

        if (concatUrl != null) {
            try {
                Call<JsonObject> mServiceCall = null;
                if (mMethods != null && !mMethods.equalsIgnoreCase("") && mLegends != null) {
                    ApiInterface mApiInterface = Api.getRetrofitInstance().create(ApiInterface.class);

                    if (mMethods.equalsIgnoreCase("GET")) {
                        // Header values are sent only when the config supplies a headers object.
                        // Otherwise a plain GET is made.
                        if (mExtraInfoObj != null && mExtraInfoObj.getHeaders() != null) {
                            mServiceCall = mApiInterface
                                    .getLatLongForTrackingWithHeader(mUrl, mExtraInfoObj.getHeaders().getUserId(), mExtraInfoObj.getHeaders().getUserAuthentication());
                        } else {
                            mServiceCall = mApiInterface
                                    .getLatLongForTracking(mUrl);
                        }
                    } else if (mMethods.equalsIgnoreCase("POST")) {
                        // Turns "a=1&b=2" into {a=1, b=2}. A repeated key keeps its last value,
                        // because HashMap.put overwrites.
                        Map<String, String> params = new HashMap<>();
                        String[] pairs = mUrlValue.split("&");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length > 0) {
                                params.put(keyValue[0], keyValue[1]);
                            }
                        }
                        mServiceCall = mApiInterface
                                .getLatLongForTrackingViaPOST(concatUrl, params);
                    }

                    mServiceCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (response.body() != null) {
                                    Log.e("Response Inner Data : ", response.body().toString());
                                    if (response.body() != null) {
                                        //TSSB School Case
                                        if (getPackageName().equalsIgnoreCase("com.db.nascorp.tssb")) {
                                            Log.e("Response Inner Data : ", "1");
                                            mRefreshGoogleMapForTssbSchool(response.body());
                                        } else {
                                            Log.e("Response Inner Data : ", "2");
                                            mRefreshGoogleMapForTypeU(response.body());
                                        }
                                    } else {
                                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            // Adds "1111" to the generic message, which tells this failure apart
                            // from the other fetchers' failures.
                            Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong) + "1111", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_LatLong", "Error in get Lat long !!");
            }
        }
    }

    /**
     * Walks the keys starting at index: each key except the last opens a nested object, and the
     * last key returns an array. With keys ["data","list"] and index 0, the result is
     * obj.getJSONObject("data").getJSONArray("list"). A missing key or wrong type throws
     * JSONException to the caller.
     */
    private static JSONArray getDataArray(JSONObject jsonObject, String[] keys, int index) throws Exception {
        // If it's the last key in the chain, return the array
        if (keys.length == index + 1) {
            return jsonObject.getJSONArray(keys[index]);
        }
        // If not last key, recursively get the nested object
        return getDataArray(jsonObject.getJSONObject(keys[index]), keys, index + 1);
    }

    /**
     * Follows the same walk but ends by reading a string, so keys ["device","id"] read
     * obj.device.id and a single key is read directly. Any failed step is printed and the method
     * returns null.
     */
    private String getNestedStringValue(JSONObject jsonObject, String[] keys, int index) {
        try {
            // Check if it's the last key
            if (index < keys.length - 1) {
                // If not last key, recursively get the nested object
                return getNestedStringValue(jsonObject.getJSONObject(keys[index]), keys, index + 1);
            } else {
                // If it's the last key, return the value
                return jsonObject.getString(keys[index]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Numeric version of the same walk. On a missing key or a non-numeric value it returns 0.0, so
     * an unreadable coordinate becomes 0.
     */
    private double getNestedDoubleValue(JSONObject jsonObject, String[] keys, int index) {
        try {
            // Check if it's the last key
            if (index < keys.length - 1) {
                // If not last key, recursively get the nested object
                return getNestedDoubleValue(jsonObject.getJSONObject(keys[index]), keys, index + 1);
            } else {
                // If it's the last key, return the value as double
                return jsonObject.getDouble(keys[index]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0.0; // Default value if error occurs
        }
    }

    /**
     * Parses responses for the one package id checked in getLatLongTrackingForCCS. Each of the
     * four Legends fields may be a dotted path. With dataField "result.vehicles" and latitude
     * "gps.lat", the array is read at result.vehicles and each latitude at element.gps.lat. Any
     * exception ends the loop and is logged.
     */
    private void mRefreshGoogleMapForTssbSchool(JsonObject mDataResponse) {
        try {
            // Extracting keys based on legend configuration
            String mKeyForGetDataList = mLegends.getDataField();
            String mKeyForLatitude = mLegends.getLatitude();
            String mKeyForLongitude = mLegends.getLongitude();
            String deviceIdField = mLegends.getDeviceIdField();

            // Split nested keys for latitude, longitude, and deviceId
            String[] latitudeKeys = mKeyForLatitude.split("\\.");
            // Splitting on "\\." escapes the dot, because split takes a regex. A plain "." would
            // match every character.
            String[] longitudeKeys = mKeyForLongitude.split("\\.");
            String[] deviceIdKeys = deviceIdField.split("\\.");
            String[] mFinalData = mKeyForGetDataList.split("\\.");

            // Convert the JsonObject to a JSONObject for dynamic key navigation
            JSONObject jsonObject = null;


            // Converts the Gson object to org.json through its string form, so that the recursive
            // helpers can navigate it.
            jsonObject = new JSONObject(mDataResponse.toString());


            // Get the array from the nested structure using the data field keys
            JSONArray jsonArray = getDataArray(jsonObject, mFinalData, 0);

            // Loop through the array and extract latitude, longitude, and deviceId
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element must be an object. Otherwise getJSONObject throws, and the
                // rest of the array is skipped.
                JSONObject deviceObject = jsonArray.getJSONObject(i);

                // Extract deviceId, latitude, and longitude using the recursive method
                String advancedDeviceId = getNestedStringValue(deviceObject, deviceIdKeys, 0);
                // A missing coordinate comes back as 0.0 rather than throwing.
                double latitude = getNestedDoubleValue(deviceObject, latitudeKeys, 0);
                double longitude = getNestedDoubleValue(deviceObject, longitudeKeys, 0);
                Log.e("Response Inner Data : ", advancedDeviceId);
                // Check if the deviceId matches your target

                if (advancedDeviceId.equalsIgnoreCase(vehicleId) && mMap != null) {
                    // Draws only when the id matches, ignoring case, and the map is ready.
                    // Non-matching entries are passed over.
                    mMap.clear();
                    // Add marker on map
                    LatLng location = new LatLng(latitude, longitude);
                    mLatLngList.add(location);
                    myMarker = mMap.addMarker(new MarkerOptions().position(location).title(getResources().getString(R.string.driver_potion)));
                    myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
                    mMap.addPolyline(new PolylineOptions()
                            .color(ContextCompat.getColor(this, R.color.blue))
                            .clickable(true)
                            .addAll(mLatLngList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Response Inner Data : ", "Error !");
        }
    }

    /**
     * Parses type U responses for all other packages. Only dataField may be dotted, and the id,
     * latitude and longitude are read as direct keys of each element. A missing or mistyped key
     * throws, stops the loop for the remaining entries and goes to handleException.
     */
    private void mRefreshGoogleMapForTypeU(JsonObject mDataResponse) {
        String mKeyForGetDataList = mLegends.getDataField();
        String mKeyForLatitude = mLegends.getLatitude();
        String mKeyForLongitude = mLegends.getLongitude();
        String deviceIdField = mLegends.getDeviceIdField();
        String[] keys = mKeyForGetDataList.split("\\.");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mDataResponse.toString());
            // Get the nested data array
            JSONArray jsonArray = getDataArray(jsonObject, keys, 0);
            if (jsonArray.length() > 0) {
                // Shows the array size on every poll that returns a non-empty array.
                Toast.makeText(GoogleMapsActivity.this, "Size : " + jsonArray.length(), Toast.LENGTH_SHORT).show();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject deviceObject = jsonArray.getJSONObject(i);

                    // Access specific fields
                    String advancedDeviceId = deviceObject.getString(deviceIdField);
                    // getDouble throws when the key is absent, unlike getNestedDoubleValue, which
                    // falls back to 0.0.
                    double latitude1 = deviceObject.getDouble(mKeyForLatitude);
                    double longitude2 = deviceObject.getDouble(mKeyForLongitude);

                    // Check if the deviceId matches the tracked vehicle
                    if (advancedDeviceId.equalsIgnoreCase(vehicleId) && mMap != null) {
                        {
                            mMap.clear();
                            LatLng sydney = new LatLng(latitude1, longitude2);
                            mLatLngList.add(sydney);
                            myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                            myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude1, longitude2), 16));
                            mMap.addPolyline(new PolylineOptions()
                                    .color(ContextCompat.getColor(this, R.color.blue))
                                    .clickable(true)
                                    .addAll(mLatLngList));
                        }
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Handles type AUTH. The base URL goes to getRetrofitInstanceForGoogleMap, and the relative
     * path, the Basic token and the JSON body go to getLatLongForTrackingForAuth. The response is
     * read with Gson, using the Legends keys as top-level and direct keys only, without dotted
     * paths.
     */
    private void getLatLongTrackingAuth(String concatUrl, String mUrlValue, Legends mLegends, RequestBody body, String mToken) {

        if (concatUrl != null && mLegends != null) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForGoogleMap(concatUrl).create(ApiInterface.class);
                mApiInterface.getLatLongForTrackingForAuth(mUrlValue, mToken, body).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> mCall, Response<JsonObject> response) {
                        if (response.body() != null) {
                            String mKeyForGetDataList = mLegends.getDataField();
                            String mKeyForLatitude = mLegends.getLatitude();
                            String mKeyForLongitude = mLegends.getLongitude();
                            String deviceIdField = mLegends.getDeviceIdField();

                            try {
                                // dataField must name a top-level array. A missing key or
                                // non-array value throws and is printed by the catch below.
                                JsonArray mJsonArray = response.body().get(mKeyForGetDataList).getAsJsonArray();
                                if (mJsonArray.size() > 0) {
                                    for (int i = 0; i < mJsonArray.size(); i++) {
                                        JsonObject mJsonObject = mJsonArray.get(i).getAsJsonObject();
                                        String mUniqueID = mJsonObject.get(deviceIdField).getAsString();
                                        double latitude1 = mJsonObject.get(mKeyForLatitude).getAsDouble();
                                        double longitude2 = mJsonObject.get(mKeyForLongitude).getAsDouble();

                                        // Draws only when the id matches, ignoring case, and the
                                        // map is ready. The other entries are ignored.
                                        if (mUniqueID.equalsIgnoreCase(vehicleId) && mMap != null) {
                                            {
                                                mMap.clear();
                                                LatLng sydney = new LatLng(latitude1, longitude2);
                                                mLatLngList.add(sydney);
                                                myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude1, longitude2), 16));
                                                mMap.addPolyline(new PolylineOptions()
                                                        .color(ContextCompat.getColor(GoogleMapsActivity.this, R.color.blue))
                                                        .clickable(true)
                                                        .addAll(mLatLngList));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable e) {
                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the type U URLs without '?' whose config has no header username. It posts the apikey
     * body to the base and path split at ".in". The field named by the Legends latitude key holds
     * both coordinates separated by a space, so "12.97 77.59" gives latitude 12.97 and longitude
     * 77.59. The Legends longitude key is not read here.
     */
    private void getLatLongTrackingForStemSchool(String baseURl, String mUrlValue, Legends mLegends, RequestBody body) {
        if (baseURl != null && mLegends != null) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForGoogleMap(baseURl).create(ApiInterface.class);
                mApiInterface.getLatLongForTrackingForStem(mUrlValue, body).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Log.e("Stem School Data : ", response.body().toString());
                            String mKeyForGetDataList = mLegends.getDataField();
                            String mKeyForLatitude = mLegends.getLatitude();
                            String deviceIdField = mLegends.getDeviceIdField();
                            try {
                                JsonArray mJsonArray = response.body().get(mKeyForGetDataList).getAsJsonArray();
                                if (mJsonArray.size() > 0) {
                                    for (int i = 0; i < mJsonArray.size(); i++) {
                                        JsonObject mJsonObject = mJsonArray.get(i).getAsJsonObject();
                                        String mUniqueID = mJsonObject.get(deviceIdField).getAsString();
                                        Log.e("UniqueID : ", mUniqueID);
                                        String location1 = mJsonObject.get(mKeyForLatitude).getAsString();
                                        // The first element is the latitude and the second the
                                        // longitude. A value without a space has no second
                                        // element, so reading location[1] throws into
                                        // handleException below.
                                        String location[] = location1.split(" ");
                                        if (location.length > 0) {
                                            double latitude1 = Double.parseDouble(location[0]);
                                            double longitude2 = Double.parseDouble(location[1]);
                                            // The ids are compared only after the coordinates are
                                            // parsed, so a malformed location on a non-matching
                                            // entry also ends the loop.
                                            if (mUniqueID.equalsIgnoreCase(vehicleId)) {
                                                Log.e("UniqueID123 : ", mUniqueID);
                                                Log.e("vehicleId123 : ", vehicleId);
                                                if (mMap != null) {
                                                    mMap.clear();
                                                    LatLng sydney = new LatLng(latitude1, longitude2);
                                                    mLatLngList.add(sydney);
                                                    myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                    myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                    mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude1, longitude2), 16));
                                                    mMap.addPolyline(new PolylineOptions()
                                                            .color(ContextCompat.getColor(GoogleMapsActivity.this, R.color.blue))
                                                            .clickable(true)
                                                            .addAll(mLatLngList));
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable e) {
                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the type U URLs without '?' whose config supplies a header username. The username is
     * passed with the relative path to getLatLongForTrackingForWGSP. The response is read like the
     * AUTH response: a top-level array, with the id and coordinates as direct keys of each
     * element.
     */
    private void getLatLongTrackingForWGSP(String baseURl, String mUrlValue, Legends mLegends, String userID) {
        if (baseURl != null && mLegends != null) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForGoogleMap(baseURl).create(ApiInterface.class);
                mApiInterface.getLatLongForTrackingForWGSP(mUrlValue, userID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            String mKeyForGetDataList = mLegends.getDataField();
                            String mKeyForLatitude = mLegends.getLatitude();
                            String mKeyForLongitude = mLegends.getLongitude();
                            String deviceIdField = mLegends.getDeviceIdField();
                            try {
                                JsonArray mJsonArray = response.body().get(mKeyForGetDataList).getAsJsonArray();
                                if (mJsonArray.size() > 0) {
                                    for (int i = 0; i < mJsonArray.size(); i++) {
                                        JsonObject mJsonObject = mJsonArray.get(i).getAsJsonObject();
                                        String mUniqueID = mJsonObject.get(deviceIdField).getAsString();
                                        double latitude1 = mJsonObject.get(mKeyForLatitude).getAsDouble();
                                        double longitude2 = mJsonObject.get(mKeyForLongitude).getAsDouble();

                                        if (mUniqueID.equalsIgnoreCase(vehicleId) && mMap != null) {
                                            {
                                                mMap.clear();
                                                LatLng sydney = new LatLng(latitude1, longitude2);
                                                mLatLngList.add(sydney);
                                                myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.driver_potion)));
                                                myMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.bus_icon));
                                                mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                                                // Zooms to 18, closer than the level 16 used by the
                                                // other fetchers.
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude1, longitude2), 18));
                                                mMap.addPolyline(new PolylineOptions()
                                                        .color(ContextCompat.getColor(GoogleMapsActivity.this, R.color.blue))
                                                        .clickable(true)
                                                        .addAll(mLatLngList));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable e) {
                        Toast.makeText(GoogleMapsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Failures while building the request go to handleException here, instead of being
                // printed as in the AUTH and Stem fetchers.
                AndroidUtils.handleException(e);
            }
        }

    }
}
