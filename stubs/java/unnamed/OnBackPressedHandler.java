// Stand-in for ComponentActivity's context-available listener: restores saved activity results.
package unnamed;

public final class OnBackPressedHandler {
    public ComponentActivityBase activity;

    public void onAvailable(ComponentActivityBase context) {
        // Nothing is saved across recreation here, so there is nothing to restore.
    }
}
