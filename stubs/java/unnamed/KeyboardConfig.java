// Stand-in for Compose's KeyboardOptions (keyboardType 3 = number, imeAction 7 = done).
package unnamed;

public final class KeyboardConfig {
    public int keyboardType;
    public int imeAction;
}
