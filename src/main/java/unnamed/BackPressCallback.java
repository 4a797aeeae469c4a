package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * BaseMapActivity's back callback: enabled while the screen in main_activity_container
 * intercepts back presses, it hands each back press to the activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final BaseMapActivity activity;

    public BackPressCallback(int kind, BaseMapActivity activity) {
        super(false);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.onBackPressedInternal();
    }
}
