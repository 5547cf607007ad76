// Stand-in for the Shizuku client's removal filter: matches the entries of one listener.
package unnamed;

import java.util.function.Predicate;

public final class ListenerRemover implements Predicate {
    public Object target;

    public ListenerRemover(byte mode) {
    }

    @Override
    public final boolean test(Object registration) {
        return ((ListenerRegistration) registration).listener == target;
    }
}
