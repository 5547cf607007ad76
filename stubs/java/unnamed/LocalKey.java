// Stand-in for Compose's CompositionLocal.
package unnamed;

public final class LocalKey {
    /**
     * Value, not factory.
     */
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
