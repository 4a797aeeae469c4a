/*
 * Keeps an ordered list of id-keyed notifications for a service and keeps the service's foreground
 * state in line with it. addNotification and removeNotification change the list and then call
 * updateForeground. updateForeground makes the first entry the foreground notification, or leaves
 * the foreground when the list is empty, and posts the other entries through the app's
 * NotificationManager. The manager and the main handler come from the application object, which is
 * cast to GalileoApp.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.ServiceCompat;

import com.garvobex.galileo.GalileoApp;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ForegroundNotificationService extends Service {
    /**
     * Holds NotificationEntry items in display order; index 0 is the foreground one, and
     * addNotification never creates a second entry with the same id.
     */
    public final ArrayList notifications = new ArrayList<>();

    /**
     * On API 29 and later this value is passed to ServiceCompat.startForeground as its foreground
     * service type argument.
     */
    public abstract int getNotificationId();

    public final void addNotification(int id, Notification notification) {
        NotificationEntry entry = new NotificationEntry(id, notification);
        ArrayList arrayList = this.notifications;
        int size = arrayList.size();
        int index = 0;
        Integer existingIndex;
        // look for an entry that already uses this id
        while (true) {
            if (index >= size) {
                existingIndex = null;
                break;
            }
            if (((NotificationEntry) arrayList.get(index)).id == id) {
                existingIndex = index;
                break;
            }
            index++;
        }
        // Replacing in place keeps the entry's position, so updating the current foreground
        // notification keeps it in front; a new id is appended and becomes foreground only if the
        // list was empty.
        if (existingIndex == null) {
            arrayList.add(entry);
        } else {
            arrayList.set(existingIndex, entry);
        }
        updateForeground();
    }

    /**
     * Only cancels what is shown: the entries stay in the list, so the next updateForeground posts
     * them again; nothing happens when the manager is null.
     */
    public final void cancelNotifications(int[] ids) {
        Application application = getApplication();
        application.getClass();
        // The application must be a GalileoApp or this cast throws ClassCastException.
        NotificationManager notificationManager = (NotificationManager) ((GalileoApp) application).notificationManager.getValue();
        if (notificationManager != null) {
            for (int i : ids) {
                notificationManager.cancel(i);
            }
        }
    }

    public final void postOnUiThread(Runnable action) {
        Application application = getApplication();
        application.getClass();
        ((GalileoApp) application).getMainHandler().post(action);
    }

    public final void removeNotification(int id) {
        // updateForeground runs only when removeMatching returns true, meaning at least one entry
        // matched.
        if (ListUtils.removeMatching(this.notifications, new IntCaptureLambda(id, 6))) {
            updateForeground();
        }
    }

    public final void updateForeground() {
        NotificationEntry entry;
        ArrayList arrayList = this.notifications;
        Application application = getApplication();
        application.getClass();
        NotificationManager notificationManager = (NotificationManager) ((GalileoApp) application).notificationManager.getValue();
        // Without a NotificationManager neither the foreground state nor the posted notifications
        // change.
        if (notificationManager != null) {
            // the first entry is shown as the foreground notification, the others are posted normally
            try {
                Iterator it = arrayList.iterator();
                if (it.hasNext()) {
                    entry = (NotificationEntry) it.next();
                } else {
                    entry = null;
                }
                if (entry == null) {
                    // An empty list takes the service out of the foreground.
                    stopForeground(1);
                } else {
                    Notification notification = entry.notification;
                    int i = Build.VERSION.SDK_INT;
                    int i2 = entry.id;
                    if (i >= 29) {
                        ServiceCompat.startForeground(this, i2, notification, getNotificationId());
                    } else {
                        startForeground(i2, notification);
                    }
                }
            } catch (Exception e) {
                // A failure here is reported to Sentry and the method returns, so none of the
                // other entries are posted.
                Sentry.captureException(e).getClass();
                return;
            }
            try {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    NotificationEntry other = (NotificationEntry) it2.next();
                    int i3 = other.id;
                    // The foreground entry is skipped because startForeground already shows it.
                    if (entry == null || i3 != entry.id) {
                        notificationManager.notify(i3, other.notification);
                    }
                }
            } catch (Exception e2) {
                // A posting failure ends the loop, so entries after the failing one are not
                // posted.
                Sentry.captureException(e2).getClass();
            }
        }
    }
}
