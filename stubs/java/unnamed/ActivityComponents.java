// Stand-in for AndroidX's SavedStateRegistryImpl: attaches only during the owner's construction.
package unnamed;

import java.util.Map;

public final class ActivityComponents {
    public ComponentActivityBase owner;
    public ActivityOwner attachCallback;
    public SavedStateRegistry registry;
    public Map<String, Object> providers;
    public boolean allowSaving;

    public void attach() {
        // AndroidX throws IllegalStateException here, and then attaches the registry.
        if (owner.lifecycleRegistry.state != LifecycleState.INITIALIZED) {
            throw new IllegalArgumentException("Restarter must be created only during owner's initialization stage");
        }
    }
}
