/*
 * A three-argument function returning Object, such as card content or a field decoration.
 */
package unnamed;

public interface Function3 {
    Object invoke(Object first, Object second, Object third);
}
