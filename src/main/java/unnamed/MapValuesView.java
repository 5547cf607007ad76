/*
 * Presents the values of a BackingMap as a live collection: size, membership, clearing, iteration
 * and removal all act on the map itself, while adding is refused.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends MutableCollectionBase {
    public final BackingMap map;

    public MapValuesView(BackingMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Calling getClass makes a null argument fail with NullPointerException before the
        // unsupported-operation error is thrown.
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new BackingMapIterator(this.map, (byte) 2);
    }

    @Override
    public final boolean remove(Object obj) {
        BackingMap map = this.map;
        // Mutability is checked before searching, so a map that fails the check rejects the call
        // even when the value is absent and false would have been returned.
        map.checkMutable();
        int index = map.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        // Removing the value removes its whole entry, key included, at the index that indexOfValue
        // returned.
        map.removeEntryAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // Null check first, then mutability, so the base implementation only runs on a mutable
        // map.
        collection.getClass();
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int getSize() {
        return this.map.length;
    }
}
