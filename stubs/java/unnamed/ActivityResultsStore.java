// Stand-in for AndroidX's ContextAwareHelper: the context-available listeners and the context.
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityResultsStore {
    public CopyOnWriteArraySet<OnBackPressedHandler> listeners;
    public ComponentActivityBase activity;
}
