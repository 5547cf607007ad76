// Stand-in for Compose's AnimatedVisibility inside a column: shows its content, without animation.
package unnamed;

public final class AnimatedContainer {
    public static void show(VisibilityTransition enter, Object label, VisibilityTransition exit, Object visible, Function3 content,
            Object animationSpec, UiComposer composer, int changed, int defaults) {
        // Always composes content; AnimatedVisibility hides it.
        content.invoke(new VisibilityScope(), composer, 0);
    }
}
