/*
 * Unit tests for collection helpers: MapValuesView over a BackingMap, PersistentVectorIterator
 * over a tree of 32-slot arrays built by hand, ReadOnlyEntry's Map.Entry contract, and the match
 * between ValueAliases and ColorPalette constants.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;

public class CollectionsTest {
    static final Class<UnsupportedOperationException> UOE = UnsupportedOperationException.class;

    /**
     * Keys k0, k1 and so on keep the given order, which the list assertions rely on; equal values
     * get distinct keys.
     */
    static MapValuesView view(Object... values) {
        BackingMap map = new BackingMap();
        for (int i = 0; i < values.length; i++) map.put("k" + i, values[i]);
        return new MapValuesView(map);
    }

    @Test
    public void valuesViewReadsAndRemoves() {
        MapValuesView v = view(1, 2, 1, 3);
        assertEquals(4, v.size());
        assertTrue(v.contains(2) && !v.contains(9));
        assertEquals(List.of(1, 2, 1, 3), new ArrayList<>(v));
        // remove takes out only the first match, so the view 1, 2, 1, 3 becomes 2, 1, 3.
        assertTrue(v.remove(1) && !v.remove(9));
        assertEquals(List.of(2, 1, 3), new ArrayList<>(v));
        assertTrue(v.removeAll(List.of(1)));
        // retainAll reports a change only when it removes something, so the second call gives
        // false.
        assertTrue(v.retainAll(List.of(3)) && !v.retainAll(List.of(3)));
        assertEquals(List.of(3), new ArrayList<>(v));
        // Adding is refused even for an empty collection.
        assertThrows(UOE, () -> v.add(4));
        assertThrows(UOE, () -> v.addAll(List.of()));
        v.clear();
        assertTrue(v.isEmpty() && v.size() == 0 && !v.iterator().hasNext());
    }

    @Test
    public void valuesViewRemovalEdges() {
        // Adjacent matches: the iterator must revisit the slot a removal shifted down.
        MapValuesView v = view(1, 1, 2, 1, 1);
        assertTrue(v.removeAll(List.of(1)));
        assertEquals(List.of(2), new ArrayList<>(v));
        MapValuesView ro = view(5, 6);
        // Once build() is called, every mutator throws even when it would change nothing, and the
        // values stay as they were.
        ro.map.build();
        assertThrows(UOE, () -> ro.remove(9));
        assertThrows(UOE, () -> ro.removeAll(List.of()));
        assertThrows(UOE, () -> ro.retainAll(List.of(5, 6)));
        assertThrows(UOE, ro::clear);
        assertEquals(List.of(5, 6), new ArrayList<>(ro));
    }

    static final int N = 1100;

    /**
     * Leaf values equal their indices and sit at root[i >> 10], then [i >> 5 & 31], then [i & 31];
     * for example, 1099 sits at root[1], mid[2], leaf[11]. Nodes are made on first use, so with N
     * = 1100 only root slots 0 and 1 are filled.
     */
    static PersistentVectorIterator<Integer> vector(int start) {
        Object[] root = new Object[32];
        for (int i = 0; i < N; i++) {
            Object[] mid = (Object[]) (root[i >> 10] != null ? root[i >> 10] : (root[i >> 10] = new Object[32]));
            Object[] leaf = (Object[]) (mid[i >> 5 & 31] != null ? mid[i >> 5 & 31] : (mid[i >> 5 & 31] = new Object[32]));
            leaf[i & 31] = i;
        }
        return new PersistentVectorIterator<>(root, start, N, 3);
    }

    @Test
    public void vectorIteratorWalksBothWays() {
        // The start points sit on either side of a leaf edge (63, 64) and a mid-node edge (1023,
        // 1024), at both ends, and at N, where next() has nothing to return.
        for (int start : new int[] {0, 1, 63, 64, 1023, 1024, 1099, N}) {
            PersistentVectorIterator<Integer> it = vector(start);
            for (int i = start; i < N; i++) assertEquals(i, (int) it.next());
            assertFalse(it.hasNext());
            assertThrows(NoSuchElementException.class, it::next);
            // The backward walk covers everything from N - 1 down, not just back to start.
            for (int i = N - 1; i >= 0; i--) assertEquals(i, (int) it.previous());
            assertEquals(-1, it.previousIndex());
            assertThrows(NoSuchElementException.class, it::previous);
        }
    }

    @Test
    public void vectorIteratorTurnsAtLeafEdges() {
        for (int edge : new int[] {32, 64, 1024}) {
            PersistentVectorIterator<Integer> it = vector(edge);
            // Alternating previous() and next() returns the same element twice, here across a leaf
            // boundary (32, 64) or a mid-node boundary (1024).
            assertEquals(edge - 1, (int) it.previous());
            assertEquals(edge - 1, (int) it.next());
            assertEquals(edge, (int) it.next());
            assertEquals(edge, (int) it.previous());
            assertEquals(edge - 1, (int) it.previous());
        }
    }

    @Test
    public void readOnlyEntry() {
        ReadOnlyEntry e = new ReadOnlyEntry("a", 1);
        assertEquals(e, new AbstractMap.SimpleEntry<>("a", 1));
        assertNotEquals(e, new AbstractMap.SimpleEntry<>("a", 2));
        // As Map.Entry requires, the hash is the key hash XOR the value hash, and Integer 1 hashes
        // to 1.
        assertEquals("a".hashCode() ^ 1, e.hashCode());
        assertEquals(new AbstractMap.SimpleEntry<>(null, null).hashCode(), new ReadOnlyEntry(null, null).hashCode());
        assertEquals("a=1", e.toString());
        // The entry made with no arguments compares and hashes by identity only.
        ReadOnlyEntry id = new ReadOnlyEntry();
        assertEquals(id, id);
        assertNotEquals(id, new ReadOnlyEntry());
        assertEquals(System.identityHashCode(id), id.hashCode());
        assertThrows(UOE, () -> e.setValue(2));
        assertThrows(UOE, () -> id.setValue(2));
    }

    @Test
    public void valueAliasesNamePaletteColours() throws Exception {
        Set<Long> earlier = new HashSet<>();
        // An alias field has no ColorPalette twin and must repeat a value seen at an earlier
        // field; a named field must equal its twin.
        for (Field f : ValueAliases.class.getDeclaredFields()) {
            long v = f.getLong(null);
            try {
                assertEquals(f.getName(), ColorPalette.class.getField(f.getName()).getLong(null), v);
            } catch (NoSuchFieldException alias) {
                assertTrue(f.getName(), earlier.contains(v));
            }
            earlier.add(v);
        }
        Set<Long> palette = new HashSet<>();
        for (Field f : ColorPalette.class.getFields()) {
            long c = f.getLong(null);
            // Each palette value has 0xFF in the top byte and zero in the low 32 bits, and no two
            // values are equal.
            assertTrue(f.getName(), c >>> 56 == 0xFF && (int) c == 0 && palette.add(c));
        }
        assertEquals(37, palette.size());
    }
}
