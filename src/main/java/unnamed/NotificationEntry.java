package unnamed;

import android.app.Notification;

/**
 * One notification of a ForegroundNotificationService: its id and what it shows.
 */
public final class NotificationEntry {
    public final int id;
    public final Notification notification;

    public NotificationEntry(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }
}
