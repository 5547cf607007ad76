// Stand-in for the lifecycle event observers: holds the activity or the handles provider.
package unnamed;

public final class LifecycleObserverB {
    public Object target;

    public LifecycleObserverB(byte mode) {
    }
}
