/*
 * Walks the map's values in slot order and supports remove(); the mode byte is ignored.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Only mode 2 (the values) is ever created.
public final class BackingMapIterator implements Iterator {
    public final BackingMap map;
    public int index;
    public int last = -1;

    public BackingMapIterator(BackingMap map, byte mode) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index < map.length;
    }

    @Override
    public Object next() {
        if (index >= map.length) throw new NoSuchElementException();
        last = index++;
        return map.values[last];
    }

    @Override
    public void remove() {
        if (last < 0) throw new IllegalStateException();
        map.removeEntryAt(last);
        // removeEntryAt shifts later entries down one, so stepping back to last visits the entry
        // that moved into it; resetting last makes a second remove throw.
        index = last;
        last = -1;
    }
}
