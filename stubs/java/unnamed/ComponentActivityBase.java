// Stand-in for AndroidX's ComponentActivity: the fields MainActivity's constructor fills in.
package unnamed;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields only; AndroidX's ComponentActivity also acts as lifecycle, saved-state and view-model
 * owner.
 */
public abstract class ComponentActivityBase extends Activity {
    public LifecycleRegistryOwner lifecycleRegistry;
    public ActivityResultsStore contextHelper;
    public ViewModelStoreOwner viewModelStoreOwner;
    public LifecycleRegistry stateController;
    public DelayedStartTimer delayedStartTimer;
    public ActivityResultRegistry activityResultRegistry;
    public SynchronizedLazy lazyReporter, lazyViewModelFactory, lazyBackDispatcher;
    public CopyOnWriteArrayList<Object> configurationListeners, trimMemoryListeners, newIntentListeners,
            multiWindowModeListeners, pictureInPictureListeners, userLeaveHintListeners, windowFocusListeners;
}
