/*
 * Singleton EngineCapability whose only behavior is returning a fixed name from toString.
 */
package unnamed;

public final class WebSocketCapabilityObject implements EngineCapability {
    public static final WebSocketCapabilityObject INSTANCE = new WebSocketCapabilityObject();

    public String toString() {
        return "WebSocketCapability";
    }
}
