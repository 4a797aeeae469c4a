/*
 * Three attachment states, declared as Uninitialized, Detached, then Attached.
 */
package unnamed;

public enum AttachmentState {
    Uninitialized,
    Detached,
    Attached;

    private AttachmentState() {
    }
}
