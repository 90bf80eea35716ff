/*
 * Covers several student record screens opened through the base's tile helper. These are a paged
 * imprest ledger, the sale items list, results with a report link, and three certificate tabs. On
 * the certificate tabs, an attachment either starts the download screen or opens a print page in a
 * viewer. Rows are compared as one string of their texts, each followed by a bar. The last two
 * tests check that having no network closes the progress and shows a toast, and cover an empty
 * ledger and a login refused because the stored password is out of date.
 */
package com.db.nascorp.demo.records2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DownloadFileActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuCertificatesActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuImprestActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuInventorySaleActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentResultActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;

import org.junit.Test;

/** Imprest ledger, inventory and sale items, results and report, certificates. */
public class LedgersResultsCertificatesTest extends Records2TestBase {

    @Test
    public void imprestLedgerShowsTheFirstPageAndLoadsTheNext() {
        StuImprestActivity a = openTile("stu1", "Stu@1234", "Imprest");
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewforStuImprest);
        waitUntil(() -> rv.getAdapter() != null);
        // The first page holds ten entries, and the load-more link sits on the last of them.
        assertEquals(10, rv.getAdapter().getItemCount());
        // Each entry debits 50 with no credit, so the balance drops by 50 a row; the first row
        // shows 950.
        assertEquals("01-11-2026|Stationery 1|Debit : 50|Credit : 0|Balance : 950|", text(row(rv, 0)));
        row(rv, 9).findViewById(R.id.tv_load_more).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        // Eleven more debits of 50 after the first row's 950 leave 950 - 550 = 400 on the twelfth
        // row.
        assertEquals("12-11-2026|Stationery 12|Debit : 50|Credit : 0|Balance : 400|", text(row(rv, 11)));
        // There are no more pages, so the last row hides its link.
        assertEquals(View.GONE, row(rv, 11).findViewById(R.id.tv_load_more).getVisibility());
    }

    @Test
    public void inventoryListsTheStudentsSaleItems() {
        StuInventorySaleActivity a = openTile("stu1", "Stu@1234", "Inventory");
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForSale);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The amount is quantity times rate, 2 × 350 = 700.
        assertEquals("Uniform shirt|Date : 02-04-2026|Quantity : 2|Rate : 350|Amount : 700|", text(row(rv, 0)));
    }

    @Test
    public void resultsListTheTermsAndOpenTheReportFromTheSchoolServer() {
        StudentResultActivity a = openTile("stu1", "Stu@1234", "Results");
        RecyclerView rv = a.findViewById(R.id.rv_forResults);
        waitUntil(() -> rv.getAdapter() != null);
        View term = row(rv, 0);
        assertEquals("Term 1|Report card|", text(term));
        // Report rows sit in a nested list inside each term row, so the first report is found
        // through the term's view.
        row(term.findViewById(R.id.rv_reports), 0).findViewById(R.id.tv_download).performClick();
        Intent view = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // The report opens as a view intent on the file's link, not through the in-app download
        // screen.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://localhost:8443/files/report-term1.pdf", view.getDataString());
    }

    @Test
    public void certificateTabsShowTheirRowsWithAttachmentOrPrint() {
        // a password with a sign that means something in a link, as the strong password rule allows
        records("users").get(0).getAsJsonObject().addProperty("password", "Stu#1234");
        // The print link checked further down must then carry the password percent-encoded, with
        // '#' as %23; a raw '#' would start the link's fragment and cut the password short.
        StuCertificatesActivity a = openTile("stu1", "Stu#1234", "Certificates");
        RecyclerView fee = a.findViewById(R.id.mRecyclerViewForFeeCertificates);
        waitUntil(() -> fee.getAdapter() != null);
        View feeRow = row(fee, 0);
        assertTrue(text(feeRow), text(feeRow).startsWith("FC-2026-01|04-2026|09-2026|Fees paid|"));
        feeRow.findViewById(R.id.ll_attachment).performClick();
        // The attachment tap asks first, and the next screen starts only after this confirmation.
        confirm();
        Intent download = next(a);
        // Fee and other certificates go through the download screen with the file's link as an
        // extra, while the achievement tab opens a print page instead.
        assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("https://localhost:8443/files/fee-certificate.pdf", download.getStringExtra("DownloadFilePath"));

        ((ViewPager) a.findViewById(R.id.simpleViewPager)).setCurrentItem(1);
        RecyclerView[] ach = new RecyclerView[1];
        // The achievement page may not exist until the pager has made it, so the lookup is retried
        // inside the wait. The result is kept in a one-element array so the lambda can assign it.
        waitUntil(() -> (ach[0] = a.findViewById(R.id.mRecyclerViewForAchievementCertificate)) != null && ach[0].getAdapter() != null);
        View achRow = row(ach[0], 0);
        assertTrue(text(achRow), text(achRow).contains("Science Fair - First|First prize at the science fair.|"));
        achRow.findViewById(R.id.ll_attachment).performClick();
        confirm();
        Intent print = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // The print link carries the user name, the encoded password and the ids as query
        // parameters.
        assertEquals("https://localhost:8443/gw/mob/getAchCertificatesPrint?un=stu1&pwd=Stu%231234&sid=1&actId=3&id=1&wv=1", print.getDataString());

        ((ViewPager) a.findViewById(R.id.simpleViewPager)).setCurrentItem(2);
        RecyclerView[] other = new RecyclerView[1];
        // This uses the same retried lookup as the achievement tab, for the third page.
        waitUntil(() -> (other[0] = a.findViewById(R.id.mRecyclerViewForOtherCertificates)) != null && other[0].getAdapter() != null);
        View otherRow = row(other[0], 0);
        assertTrue(text(otherRow), text(otherRow).contains("Bonafide certificate|BC-2026-07|01-07-2026|For passport|"));
        otherRow.findViewById(R.id.ll_attachment).performClick();
        confirm();
        assertEquals("https://localhost:8443/files/bonafide.pdf", next(a).getStringExtra("DownloadFilePath"));
    }

    @Test
    public void offlineTheCertificateTabsSaySoAndLeaveNoProgressOpen() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        // A null active network makes the app find no connection.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The tile is only tapped here; the screen it asked for is launched below from the
        // dashboard's next started intent.
        openTileOn(dash, "Certificates");
        StuCertificatesActivity a = launch(next(dash));
        ((ViewPager) a.findViewById(R.id.simpleViewPager)).setCurrentItem(2);
        // The offline path must both close the progress and show the connection toast checked
        // next.
        waitUntil(() -> !progressShowing());
        assertEquals("No internet connection", lastToast());
    }

    @Test
    public void withoutRecordsTheNoDataPictureShowsAndAServerRefusalShowsItsError() {
        // The seed gives this student no imprest records, so the screen shows its no-data picture
        // and hides the list.
        StuImprestActivity empty = openTile("stu2", "Stu@2345", "Imprest");
        waitUntil(() -> showsNoData(empty.findViewById(R.id.ll_parent)));
        assertEquals(View.GONE, empty.findViewById(R.id.mRecyclerViewforStuImprest).getVisibility());
        empty.finish();

        // the password changed on the server since this phone logged in
        context().getSharedPreferences("LoginDetails", 0).edit().putString("Password", "old").commit();
        // The results screen is launched directly with the stale stored password, so its request
        // is refused.
        StudentResultActivity refused = launch(new Intent(context(), StudentResultActivity.class));
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid username or password", lastToast());
        // On refusal, no adapter is ever set on the results list.
        assertNull(((RecyclerView) refused.findViewById(R.id.rv_forResults)).getAdapter());
    }
}
