package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Detaches the end icon in mode 0: drops the layout's pending callback and clears the icon's
 * long-click handling.
 */
public final class EndIconClearer extends EndIconMode {
    public final int mode;

    public EndIconClearer(EndIconLayout endIconLayout, int mode) {
        super(endIconLayout);
        this.mode = mode;
    }

    @Override
    public void onDetach() {
        // Any mode other than 0 leaves the layout untouched on detach.
        switch (mode) {
            case 0:
                final EndIconLayout delegate = this.layout;
                delegate.pendingCallback = null;
                final CheckableImageButton endIconView = delegate.endIconView;
                endIconView.setOnLongClickListener(null);
                // Both the view listener and the helper's handler are cleared, so neither still
                // reacts to long clicks.
                ByteStrings.setLongClickHandler(endIconView, null);
                return;
            default:
                return;
        }
    }
}
