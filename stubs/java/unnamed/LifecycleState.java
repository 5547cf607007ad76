// Stand-in for AndroidX's Lifecycle.State: the states reached before onCreate ends.
package unnamed;

public enum LifecycleState {
    INITIALIZED, CREATED
}
