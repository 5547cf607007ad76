// Stand-in for AndroidX's SavedStateRegistryController and SavedStateRegistry: providers by key.
package unnamed;

public final class LifecycleRegistry {
    public ActivityComponents components;
    public LifecycleRegistry registry;

    public Object getProvider(String key) {
        return components.providers.get(key);
    }

    public void registerProvider(String key, Object provider) {
        if (components.providers.putIfAbsent(key, provider) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
