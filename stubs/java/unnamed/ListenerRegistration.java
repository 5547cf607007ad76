// Stand-in for the Shizuku client's listener entry: one registered listener.
package unnamed;

public final class ListenerRegistration {
    public final Object listener;

    public ListenerRegistration(Object listener) {
        this.listener = listener;
    }
}
