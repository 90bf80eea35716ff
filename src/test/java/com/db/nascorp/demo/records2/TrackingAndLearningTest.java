/*
 * Drives the student's bus-tracking, transport-attendance and e-learning screens under Robolectric
 * against the seeded server, logging in and opening dashboard tiles through the base class
 * helpers. With no Google Play services here, mapKeeping builds a GoogleMap over a dynamic-proxy
 * engine from engine; the tests pass that map to the activity's onMapReady and then read the
 * MarkerOptions the proxy recorded. The e-learning test registers audio metadata with
 * ShadowMediaPlayer before it walks through subjects, topics and the player, so that the player
 * can prepare the lesson's URL.
 */
package com.db.nascorp.demo.records2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.arges.sepan.argmusicplayer.PlayerViews.ArgPlayerLargeView;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ELearning.AudioPlayerActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ELearning.StuLearningActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ELearning.StuLearningSubjectActivity;
import com.db.nascorp.demo.StudentLogin.Activities.GoogleMap.GoogleMapsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.TPT_AttendanceActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Bus tracking and the transport attendance map; the e-learning screens. */
public class TrackingAndLearningTest extends Records2TestBase {

    /**
     * A map as play-services-maps draws it, over a map engine that keeps the markers it is given
     * (no Google Play services here to render one).
     */
    static GoogleMap mapKeeping(List<MarkerOptions> markers) {
        // Both static factories get proxy parts of their own before the map is built; they receive
        // no marker list, so only the map delegate records markers.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) engine(ICameraUpdateFactoryDelegate.class, null));
        BitmapDescriptorFactory.zza((zzi) engine(zzi.class, null));
        return new GoogleMap((IGoogleMapDelegate) engine(IGoogleMapDelegate.class, markers));
    }

    /** An engine part answering every call with a default, another part for each interface it returns. */
    static Object engine(Class<?> part, List<MarkerOptions> markers) {
        // Each call on the proxy is answered from its return type alone. A call named addMarker
        // first appends its MarkerOptions argument to the shared list. An interface return gets a
        // fresh proxy over the same list, so chained calls keep working. boolean, float, int,
        // double and long get false or zero, String gets an empty string, and every other type,
        // void included, gets null.
        return Proxy.newProxyInstance(part.getClassLoader(), new Class<?>[]{part}, (self, m, args) -> {
            if (m.getName().equals("addMarker")) markers.add((MarkerOptions) args[0]);
            Class<?> r = m.getReturnType();
            if (r.isInterface()) return engine(r, markers);
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == int.class) return 0;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            return r == String.class ? "" : null;
        });
    }

    @Test
    public void trackBusMarksTheVehicleWhereTheTrackingFeedPutsIt() {
        GoogleMapsActivity a = openTile("stu1", "Stu@1234", "Track Bus");
        List<MarkerOptions> markers = new ArrayList<>();
        a.onMapReady(mapKeeping(markers));
        // The marker only appears once the tracking feed's response has been handled, so the test
        // waits for it instead of asserting straight after onMapReady.
        waitUntil(() -> !markers.isEmpty());
        // The coordinates and the title come from the seeded tracking feed; the 1e-9 delta only
        // absorbs double rounding.
        assertEquals(28.6304, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(77.2177, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(a.getString(R.string.driver_potion), markers.get(0).getTitle());
        a.getOnBackPressedDispatcher().onBackPressed(); // stops polling the feed
    }

    @Test
    public void withoutATrackedVehicleTheServersErrorShowsAndNoMapOpens() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu2", "Stu@2345");
        // the Track Bus tile asks the server first; stu2 rides no tracked vehicle
        openTileOn(dash, "Track Bus");
        waitUntil(() -> lastToast() != null);
        assertEquals("No record found", lastToast());
        // started(dash) being null means the dashboard launched no further screen after showing
        // the error.
        assertNull(started(dash));
    }

    @Test
    public void transportAttendanceShowsItsMapWithTheDriversMarker() {
        TPT_AttendanceActivity a = openTile("stu1", "Stu@1234", "Transport Attendance");
        List<MarkerOptions> markers = new ArrayList<>();
        a.onMapReady(mapKeeping(markers));
        // There is no wait here: the single marker is already placed by the time onMapReady
        // returns.
        assertEquals(1, markers.size());
        assertEquals(28.7041, markers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void eLearningOpensSubjectsThenTopicsAndTheAudioPlayerPlaysFromTheSchoolServer() {
        // This registers a 1000 ms clip with no preparation delay for the lesson's URL; the shadow
        // player can only prepare data sources it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://localhost:8443/files/lesson-audio.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        StuLearningSubjectActivity subjects = openTile("stu1", "Stu@1234", "E-Learning");
        RecyclerView grid = subjects.findViewById(R.id.RecyclerViewSubject);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screens fill their lists a second later
        // Ten subjects are seeded; row 2 is Math, and clicking it opens that subject's topic list.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Math|", text(row(grid, 2)));
        row(grid, 2).findViewById(R.id.cv_parent).performClick();
        StuLearningActivity topics = launch(next(subjects));
        RecyclerView list = topics.findViewById(R.id.mRecyclerViewLearning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Math topic 3|", text(row(list, 2)));
        row(list, 2).findViewById(R.id.cv_parent).performClick();
        AudioPlayerActivity player = launch(next(topics));
        ArgPlayerLargeView view = player.findViewById(R.id.mArgPlayerLargeView);
        // Playback begins only after the player has prepared the registered clip, so the test
        // waits for isPlaying before it reads the view's texts.
        waitUntil(view::isPlaying);
        assertEquals("Sound Tests and Clips|Sample Artist|Pause|Playing|", text(view));
    }
}
