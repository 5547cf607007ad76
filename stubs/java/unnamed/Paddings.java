// Stand-in for Compose's padding modifiers, in dp.
package unnamed;

public final class Paddings {
    public static UiModifier paddingDefaults(float start, float top, float end, int mask) {
        // The mask is ignored, while Compose sets any side whose mask bit is set to 0 dp.
        return ModifierRoot.INSTANCE.then(v -> v.setPaddingRelative(UiModifier.dp(v, start), UiModifier.dp(v, top), UiModifier.dp(v, end), 0));
    }

    public static UiModifier padding(UiModifier modifier, float all) {
        return modifier.then(v -> v.setPadding(UiModifier.dp(v, all), UiModifier.dp(v, all), UiModifier.dp(v, all), UiModifier.dp(v, all)));
    }
}
