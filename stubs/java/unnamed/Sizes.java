// Stand-in for Compose's width modifier of the timeout field.
package unnamed;

public final class Sizes {
    public static UiModifier fieldWidth() {
        return ModifierRoot.INSTANCE.then(v -> v.setMinimumWidth(UiModifier.dp(v, 56)));
    }
}
