/*
 * Adds an atomic compare-and-set to a MutableValue holder.
 */
package unnamed;

// Built on MutableValue, so a screen that read the value recomposes when it changes.
public final class StateFlow extends MutableValue {
    public StateFlow(Object value) {
        super(value);
    }

    /**
     * Compares by reference, not equals, so an equal but distinct object fails; synchronized
     * orders it only against other synchronized calls on this object.
     */
    public synchronized boolean compareAndSet(Object expect, Object update) {
        if (getValue() != expect) return false;
        setValue(update);
        return true;
    }
}
