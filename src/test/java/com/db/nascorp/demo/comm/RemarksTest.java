/*
 * A student with one remark opens it, which stores a read mark and offers its file. A student with
 * no remarks gets the no-data picture on the parent layout and no adapter on the list.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;

import org.junit.Test;

/** Remarks: the student's remarks, one in detail, its read mark. */
public class RemarksTest extends CommTestBase {

    @Test
    public void studentOpensARemarkWhichIsMarkedRead() {
        Activity list = openTile("stu1", "Stu@1234", "Remarks");
        RecyclerView rv = list.findViewById(R.id.rv_forRemarks);
        assertEquals(1, waitForRows(rv));
        View row = bind(rv, 0).itemView;
        assertEquals("Good participation in class.", text(row, R.id.tv_remarks));
        Activity details = clickToOpen(list, row.findViewById(R.id.cv_parent));
        View page = details.getWindow().getDecorView();
        assertEquals("Behaviour", text(page, R.id.tv_subject));
        assertEquals("Given By : Neha Verma", text(page, R.id.tv_givenBy));
        // The download label shows the file name itself, and the same name is expected in the
        // download URL below.
        assertEquals("worksheet-7.pdf", text(page, R.id.tv_download));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_download).getVisibility());
        // The kind here is lower-case "remark", unlike "Circular" and "Group"; reads compares it
        // exactly.
        waitUntil(() -> reads("remark").contains("1/1"));
        downloadOpens(details, details.findViewById(R.id.tv_download), "worksheet-7.pdf");
    }

    @Test
    public void aStudentWithoutRemarksSeesTheNoDataPicture() {
        Activity list = openTile("stu2", "Stu@2345", "Remarks");
        waitUntil(() -> showsNoData(list.findViewById(R.id.ll_parent)));
        // No adapter means the list was never filled; only the background was set.
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.rv_forRemarks)).getAdapter());
    }
}
