/*
 * Throws the ArithmeticException used when an index counter overflows int.
 */
package unnamed;

public final class CollectionUtils {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
