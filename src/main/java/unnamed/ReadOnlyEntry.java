/*
 * Implements a Map.Entry whose setValue always throws UnsupportedOperationException, with
 * behaviour fixed by the constructor used. The key-value constructor sets mode 0, under which
 * equals, hashCode and toString follow the Map.Entry rules on key and value. The no-arg
 * constructor sets mode 1, which leaves key and value null and falls back to Object identity for
 * equals, hashCode and toString.
 */
package unnamed;

import java.util.Map;

public class ReadOnlyEntry implements Map.Entry, ReadOnlyMarker {
    public final byte mode;
    public Object key;
    public Object value;

    public ReadOnlyEntry() {
        // Key and value start null here; getKey and getValue return the fields the same way in
        // either mode.
        this.mode = 1;
    }

    public ReadOnlyEntry(Object key, Object value) {
        this.mode = 0;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        switch (this.mode) {
            case 0:
                Map.Entry entry = null;
                if (other instanceof Map.Entry) {
                    entry = (Map.Entry) other;
                }
                // Matches any Map.Entry, not only this class, comparing the key first and then the
                // value read through getValue.
                return entry != null && Preconditions.areEqual(entry.getKey(), this.key) && Preconditions.areEqual(entry.getValue(), getValue());
            default:
                return super.equals(other);
        }
    }

    @Override
    public final Object getKey() {
        switch (this.mode) {
            case 0:
                return this.key;
            default:
                return this.key;
        }
    }

    @Override
    public Object getValue() {
        switch (this.mode) {
            case 0:
                return this.value;
            default:
                return this.value;
        }
    }

    @Override
    public int hashCode() {
        switch (this.mode) {
            case 0:
                Object currentKey = this.key;
                // Key hash XOR value hash, with null counted as 0, so a null key with a null value
                // hashes to 0.
                int hashCode = currentKey == null ? 0 : currentKey.hashCode();
                Object value = getValue();
                return hashCode ^ (value != null ? value.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    @Override
    public Object setValue(Object newValue) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                // Prints as key=value, for example a=1.
                return this.key + "=" + getValue();
            default:
                return super.toString();
        }
    }
}
