package unnamed;

/** Receives the app-wide events that ListenerRegistry dispatches: an event code and its data. */
public interface BusListener {
    void onEvent(int event, Object data);
}
