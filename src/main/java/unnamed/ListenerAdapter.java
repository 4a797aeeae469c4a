/*
 * Adapts a Fragment to CompletionListener; onComplete only dereferences the fragment and has no
 * other effect.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class ListenerAdapter implements CompletionListener {
    public final Fragment fragment;

    public ListenerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        this.fragment.getClass();
    }
}
