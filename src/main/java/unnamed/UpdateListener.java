/*
 * Callback given an AnimationState and a FramePoint velocity on each update.
 */
package unnamed;

import androidx.compose.animation.core.AnimationState;

public interface UpdateListener {
    void onUpdate(AnimationState value, FramePoint velocity);
}
