/*
 * Checks how a screen's useful links reach the user. A login opens a screen, and the test waits
 * for either its links button or a floating button the screen adds to its root layout.
 * opensTheLink then clicks that button, reads the single row of the links dialog and follows it to
 * the web view. The second test writes a link record into the stub server's live store between two
 * openings of the same screen, so the extra view may appear only on the second opening.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AllNotificationsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.WebViewActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The useful links of a screen's key, as a links button or as a floating button the screen gets. */
public class LinksTest extends ErpTestBase {

    /**
     * Spends about one second of wall-clock time inside waitUntil, so anything the screen would
     * add in that time has had its chance before the child count is compared.
     */
    static void pause() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The links list the links button opens: its one row is the link given, which opens in the web view. */
    static void opensTheLink(View button, String name, String url) {
        button.performClick();
        // inDialog searches the shown dialogs newest first, so an older dialog without this list
        // does not get in the way.
        RecyclerView links = Ui.inDialog(R.id.mRecyclerViewForLinks);
        // Exactly one row is expected: each caller expects a single link for the screen's key.
        assertEquals(1, links.getAdapter().getItemCount());
        View row = Ui.row(links, 0);
        assertEquals(name, AccountsTest.text(row, R.id.tv_name));
        row.findViewById(R.id.cv_parent).performClick();
        // The row's tap starts an activity from the screen that owns the button, so its context is
        // cast to Activity to read the next started intent.
        Intent web = started((android.app.Activity) button.getContext());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void aScreensLinksButtonListsTheServersLinksForItsKeyAndOpensOne() {
        // Logs in with the tch1 account and opens the homework tile's screen through
        // ReadersTest.open, which also waits for the progress indicator to clear.
        TchHomeWorkActivity homework = ReadersTest.open(StartAndLoginTest.logIn("tch1", "Tch@1234"), "tchHW", TchHomeWorkActivity.class);
        View button = homework.findViewById(R.id.mFloatingActionButton);
        // The button is clicked only once it is visible.
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        opensTheLink(button, "Homework guide", "https://localhost:8443/files/guide.html");
    }

    @Test
    public void theFloatingLinksButtonComesOnlyWhenTheServerHasLinksForTheKey() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        AllNotificationsActivity none = NotificationsTest.allNotifications(dash);
        // The notifications screen is opened first with no link for its key; its root's child
        // count must stay the same across the pause, so no floating button was added.
        ViewGroup screen = none.findViewById(R.id.fl_parent_main);
        int children = screen.getChildCount();
        pause();
        assertEquals(children, screen.getChildCount());

        // The record goes straight into the server's usefulLinks collection; the {{base}}
        // placeholder must come back as the full address that the last assertion expects.
        JsonObject link = new JsonObject();
        link.addProperty("code", "stuNotify");
        link.addProperty("name", "Notification help");
        link.addProperty("url", "{{base}}/files/guide.html");
        Ui.coll(server, "usefulLinks").add(link);
        // The first screen is finished and a fresh one opened, so the links are fetched again with
        // the new record present.
        none.finish();
        AllNotificationsActivity some = NotificationsTest.allNotifications(dash);
        ViewGroup withLinks = some.findViewById(R.id.fl_parent_main);
        // The floating button arrives as one extra, last child of the root, wrapping the button as
        // its own first child; the class is compared exactly, so a subclass would fail.
        waitUntil(() -> withLinks.getChildCount() == children + 1);
        View fab = ((ViewGroup) withLinks.getChildAt(children)).getChildAt(0);
        assertEquals(FloatingActionButton.class, fab.getClass());
        opensTheLink(fab, "Notification help", "https://localhost:8443/files/guide.html");
    }
}
