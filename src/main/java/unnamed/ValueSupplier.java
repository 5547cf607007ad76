/*
 * Single-method interface producing a value on each call, with no arguments.
 */
package unnamed;

public interface ValueSupplier {
    Object invoke();
}
