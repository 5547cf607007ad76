/*
 * A two-argument function returning Object, used for composable content lambdas.
 */
package unnamed;

public interface Function2 {
    Object invoke(Object first, Object second);
}
