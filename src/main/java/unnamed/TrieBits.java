/*
 * Extracts one 5-bit slice of an index for a 32-way tree level.
 */
package unnamed;

public final class TrieBits {
    /**
     * Gives a value from 0 to 31: index 1000 with shift 5 gives 1000>>5 = 31, and with shift 0
     * gives 1000 & 31 = 8.
     */
    public static int indexSegment(int index, int shift) {
        return (index >> shift) & 31;
    }
}
