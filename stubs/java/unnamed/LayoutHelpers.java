// Stand-in for Compose's Arrangement.spacedBy and onFocusChanged.
package unnamed;

public final class LayoutHelpers {
    public static Float spacedBy(float dp) {
        // Compose returns an Arrangement, not the dp.
        return dp;
    }

    // The handler gets whether the view has focus.
    public static UiModifier withHandler(UiModifier modifier, Callback handler) {
        return modifier.then(v -> v.setOnFocusChangeListener((view, hasFocus) -> handler.invoke(hasFocus)));
    }
}
