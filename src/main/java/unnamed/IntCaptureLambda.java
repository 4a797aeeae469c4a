package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A predicate holding an int. Kind 6: the notification entry has that id
 * (ForegroundNotificationService.removeNotification).
 */
public final class IntCaptureLambda implements Function1<Object, Boolean> {
    public final int value;
    public final int kind;

    public IntCaptureLambda(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(Object item) {
        return ((NotificationEntry) item).id == value;
    }
}
