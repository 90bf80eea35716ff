/*
 * Tests the gallery, library and organisation policy screens for several seeded users, one after
 * another within a single test. logOut empties the LoginDetails preferences between users so the
 * next login starts from nothing. loaded waits only until a list has an adapter. tab reads one
 * page of the library's two-page pager, and tells an empty page apart from a filled one by its
 * background.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ImageGalleryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ImageGalleryShowPicActivity;
import com.db.nascorp.demo.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OrganizationPoliciesActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchImageShowActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Image gallery, library, organisation policies. */
public class GalleryLibraryPoliciesTest extends RecordsTestBase {

    static void logOut() {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the next login in the same
        // test sees the cleared state.
        context().getSharedPreferences("LoginDetails", 0).edit().clear().commit();
    }

    static RecyclerView loaded(android.app.Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Only the adapter is awaited, not any particular item count.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void albumsShowAsAGridForAStudentAndAnEmployeeAndAnAlbumShowsItsPictures() {
        ImageGalleryActivity gallery = openTile("stu1", "Stu@1234", "Gallery");
        RecyclerView albums = loaded(gallery, R.id.rv_image_gallery);
        List<String> shown = texts(albums);
        // containsAll leaves the order of the albums, and any extra albums, unchecked.
        assertEquals(true, shown.containsAll(Arrays.asList("Sports Day", "Science Fair")));
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) albums.getLayoutManager()).getSpanCount());
        albums.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        // Clicking the first album only requests the picture screen; started and launch then bring
        // it up.
        ImageGalleryShowPicActivity pics = launch(started(gallery));
        assertEquals(2, ((RecyclerView) pics.findViewById(R.id.rv_inside_images)).getAdapter().getItemCount());
        logOut();

        // For an employee, the same Gallery tile opens a different activity class, but the same
        // albums are expected.
        TchImageShowActivity emp = openTile("tch1", "Tch@1234", "Gallery");
        assertEquals(true, texts(loaded(emp, R.id.rv_image_gallery)).containsAll(Arrays.asList("Sports Day", "Science Fair")));
    }

    /** The texts of the library's current (0) or history (1) tab, null when it shows the no-data background. */
    static List<String> tab(LibraryActivity lib, int tab) {
        ViewGroup pager = lib.findViewById(R.id.simpleViewPager);
        // Waits until both pages exist, so that getChildAt(tab) is valid for 0 and 1.
        waitUntil(() -> pager.getChildCount() == 2);
        View page = pager.getChildAt(tab);
        RecyclerView rv = page.findViewById(R.id.rv_currentIssuedBooks);
        // With no adapter set, the page is expected to show its no-data background instead of a
        // list.
        if (rv.getAdapter() == null) {
            assertNotNull(page.findViewById(R.id.ll_parent).getBackground());
            return null;
        }
        return texts(rv);
    }

    @Test
    public void libraryShowsIssuedAndReturnedBooksOfAStudentAndOfATeacher() {
        LibraryActivity lib = openTile("stu1", "Stu@1234", "Library");
        assertEquals(true, tab(lib, 0).contains("The Jungle Book"));
        assertEquals(true, tab(lib, 1).contains("Malgudi Days"));
        logOut();

        lib = openTile("tch1", "Tch@1234", "Library");
        assertEquals(true, tab(lib, 0).contains("Teaching Mathematics"));
        // The teacher has current loans but no history, so tab 1 gives null.
        assertNull(tab(lib, 1));
    }

    @Test
    public void policiesFromTheMenuListWhatEachKindOfUserMayRead() {
        // Each row holds a user, a password and the expected policy names as List.toString prints
        // them. The student sees one policy, while the teacher and the admin also see the leave
        // policy.
        for (String[] u : new String[][]{{"stu1", "Stu@1234", "[Code of conduct]"}, {"tch1", "Tch@1234", "[Code of conduct, Leave policy]"},
                {"adm1", "Adm@1234", "[Code of conduct, Leave policy]"}}) {
            DashboardActivity dash = StartAndLoginTest.logIn(u[0], u[1]);
            NavigationView menu = dash.findViewById(R.id.nav_view);
            // Fires the menu item's action as though the user had chosen it from the drawer.
            menu.getMenu().performIdentifierAction(R.id.nav_SchoolPolicy, 0);
            Intent i = started(dash);
            OrganizationPoliciesActivity p = launch(i);
            RecyclerView rv = loaded(p, R.id.mRecyclerOrganizationPolicies);
            // The result is ignored; the call lays out the rows so that getChildAt below finds
            // them.
            texts(rv);
            List<String> names = new java.util.ArrayList<>();
            for (int r = 0; r < rv.getChildCount(); r++)
                names.add(((android.widget.TextView) rv.getChildAt(r).findViewById(R.id.tv_name)).getText().toString());
            // The user name serves as the failure message, so a mismatch shows which user it was.
            assertEquals(u[0], u[2], names.toString());
            logOut();
        }
    }
}
