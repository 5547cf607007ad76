// Stand-in for AndroidX's LifecycleRegistry: a state and the observers added to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleRegistryOwner {
    public LifecycleState state = LifecycleState.INITIALIZED;
    private final List<Object> observers = new ArrayList<>();

    public LifecycleRegistryOwner(ComponentActivityBase owner, boolean enforceMainThread) {
    }

    public void addObserver(Object observer) {
        // AndroidX also replays events up to the current state.
        observers.add(observer);
    }
}
