/*
 * An insertion-ordered map kept as two parallel arrays and searched linearly with Objects.equals.
 * Slots 0 to length-1 are live and later slots are null. After build(), every mutator throws.
 */
package unnamed;

import java.util.Arrays;

public final class BackingMap {
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    public int length;
    public boolean readOnly;

    public void put(Object key, Object value) {
        checkMutable();
        int i = 0;
        while (i < length && !Preconditions.areEqual(keys[i], key)) i++;
        // Only a new key can reach i == keys.length; doubling then makes room, so 8 slots grow to
        // 16.
        if (i == keys.length) {
            keys = Arrays.copyOf(keys, i * 2);
            values = Arrays.copyOf(values, i * 2);
        }
        keys[i] = key;
        values[i] = value;
        if (i == length) length++;
    }

    public void clear() {
        checkMutable();
        // Nulling the used slots releases the old entries; the arrays keep their grown size.
        Arrays.fill(keys, 0, length, null);
        Arrays.fill(values, 0, length, null);
        length = 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public boolean isEmpty() {
        return length == 0;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < length; i++) if (Preconditions.areEqual(values[i], value)) return i;
        return -1;
    }

    // Later entries shift down one, so an iterator removing at i must revisit i.
    public void removeEntryAt(int i) {
        checkMutable();
        System.arraycopy(keys, i + 1, keys, i, length - i - 1);
        System.arraycopy(values, i + 1, values, i, length - i - 1);
        --length;
        keys[length] = values[length] = null;
    }

    public void checkMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    public BackingMap build() {
        readOnly = true;
        return this;
    }
}
