// Stand-in for Compose UI's LocalFocusManager.
package unnamed;

public final class UiLocals {
    /**
     * Defaults to null, while Compose throws when LocalFocusManager is not provided.
     */
    public static final LocalKey focusController = new LocalKey(null);
}
