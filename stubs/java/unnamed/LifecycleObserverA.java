// Stand-in for ComponentActivity's lifecycle observers: holds the activity.
package unnamed;

public final class LifecycleObserverA {
    public ComponentActivityBase target;

    public LifecycleObserverA(byte mode) {
    }
}
