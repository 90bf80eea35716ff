/*
 * Collects note ids under one type string and reports both their count and a comma-joined list,
 * each worked out from the same list so the two always agree.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread notifications of one type, counted on the dashboard tiles.
 */
public class CounterNotification {

    private final String type;
    /**
     * Duplicates are kept, so adding the same id twice counts it twice.
     */
    private final List<Integer> noteIds = new ArrayList<>();

    public CounterNotification(String type) {
        this.type = type;
    }

    public void addNoteId(int noteId) {
        noteIds.add(noteId);
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return noteIds.size();
    }

    /**
     * The note ids joined with commas.
     */
    public String getNoteIds() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : noteIds) {
            // A separator goes before every id but the first, so ids 4, 9 and 12 give "4,9,12",
            // and an empty list gives an empty string.
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(id);
        }
        return ids.toString();
    }
}
