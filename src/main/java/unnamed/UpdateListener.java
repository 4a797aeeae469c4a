package unnamed;

/**
 * Receives each animation update with the current value and its velocity.
 */
public interface UpdateListener {
    void onUpdate(AnimationState value, FramePoint velocity);
}
