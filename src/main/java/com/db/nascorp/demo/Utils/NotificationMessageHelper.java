package com.db.nascorp.demo.Utils;

import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotificationData;

import java.util.List;

/**
 * Builds the text the dashboard's notification reader speaks: how many unread notifications there
 * are, then each one's title and message in order.
 */
public class NotificationMessageHelper {

    public String generateNotificationMessage(List<AllNotificationData> mListNotification) {
        StringBuilder sb = new StringBuilder();
        // A null list counts as zero and reads "You have 0 new notifications."
        int mCount = mListNotification == null ? 0 : mListNotification.size();
        sb.append("You have ").append(mCount).append(mCount == 1 ? " new notification." : " new notifications.");
        for (int i = 0; i < mCount; i++) {
            AllNotificationData mData = mListNotification.get(i);
            // One item titled "Exam" with message "Tomorrow" gives "You have 1 new notification.
            // 1. Exam. Tomorrow."
            sb.append(" ").append(i + 1).append(". ");
            if (mData.getTitle() != null && !mData.getTitle().isEmpty()) {
                sb.append(mData.getTitle()).append(". ");
            }
            if (mData.getMessage() != null && !mData.getMessage().isEmpty()) {
                sb.append(mData.getMessage()).append(".");
            }
        }
        return sb.toString();
    }
}
