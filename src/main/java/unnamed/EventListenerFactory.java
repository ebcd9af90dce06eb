/*
 * Factory that returns the same EventListener for every call, after passing the listener and the
 * call to the static EventListener.a.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    private final EventListener listener;

    public EventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public final EventListener create(Call call) {
        EventListener listener = this.listener;
        EventListener.a(listener, call);
        return listener;
    }
}
