/*
 * Walks a persistent vector stored as a 32-way trie in both directions. path holds one node per
 * level, from the root at path[0] to the current leaf at path[levels - 1]. After each step,
 * advanceLeaf rebuilds only the levels below the deepest node the step left. leafEnded marks the
 * position just past the last element.
 */
package unnamed;

public final class PersistentVectorIterator<T> extends ListIteratorBase {
    public Object[] path;
    public int levels;
    public boolean leafEnded;

    public PersistentVectorIterator(Object[] root, int index, int size, int levels) {
        super(index, size);
        this.levels = levels;
        this.path = new Object[levels];
        this.leafEnded = index == size;

        this.path[0] = root;
        // At the end position there is no element at index, so the path is built for index - 1
        // instead.
        rebuildPath(index - (this.leafEnded ? 1 : 0), 1);
    }

    public final T currentElement() {
        int i = index & 0x01F;
        Object leaf = path[levels - 1];
        return (T) ((Object[]) leaf)[i];
    }

    // Refills the path from startLevel down, following the 5-bit segments of index.
    public final void rebuildPath(int index, int startLevel) {
        int shift = 5 * (levels - startLevel);
        for (int level = startLevel; level < levels; ++level) {
            Object node = path[level - 1];
            path[level] = ((Object[]) node)[TrieBits.indexSegment(index, shift)];
            shift -= 5;
        }
    }

    // Rebuilds the part of the path whose low segments equal edgeIndex after a step across a leaf edge.
    public final void advanceLeaf(int edgeIndex) {
        // Counts how many low 5-bit segments equal edgeIndex. With levels 3, stepping from 31 to
        // 32 gives shift 5, so only the leaf is rebuilt. Stepping from 1023 to 1024 gives shift
        // 10, so the rebuild starts at level 1.
        int shift = 0;
        while (TrieBits.indexSegment(index, shift) == edgeIndex) shift += 5;
        if (shift > 0) {
            int level = levels - 1 - shift / 5;
            rebuildPath(index, level + 1);
        }
    }

    @Override
    public final T next() {
        if (hasNext()) {
            T element = currentElement();
            ++index;
            if (index == size) {
                // There is no leaf past the end, so the path stays on the last element's leaf, and
                // previous can return it without rebuilding.
                leafEnded = true;
                return element;
            }

            // After a forward step, a low segment of 0 means index entered a new leaf; any other
            // segment leaves the path untouched.
            advanceLeaf(0);
            return element;
        } else PreconditionUtils.throwNoSuchElement();
        return null;
    }

    @Override
    public final T previous() {
        if (hasPrevious()) {
            --index;
            if (leafEnded) {
                leafEnded = false;
                return currentElement();
            }

            // After a backward step, a low segment of 31 means index moved into the previous leaf.
            advanceLeaf(0b011111);
            return currentElement();
        } else PreconditionUtils.throwNoSuchElement();
        return null;
    }
}
