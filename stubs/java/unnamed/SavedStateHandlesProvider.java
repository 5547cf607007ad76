// Stand-in for AndroidX's SavedStateHandlesProvider: the registry and the lazy view model.
package unnamed;

public final class SavedStateHandlesProvider {
    public LifecycleRegistry registry;
    public SynchronizedLazy viewModelLazy;
}
