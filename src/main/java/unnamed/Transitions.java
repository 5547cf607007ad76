/*
 * Shared enter and exit transitions for animated containers; the secondary pair animates the setup
 * steps in SettingsSectionContent. Each is one fixed instance reused by every caller.
 */
package unnamed;

public final class Transitions {
    public static final VisibilityTransition primaryEnter = new VisibilityTransition();
    public static final VisibilityTransition primaryExit = new VisibilityTransition();
    public static final VisibilityTransition secondaryEnter = new VisibilityTransition();
    public static final VisibilityTransition secondaryExit = new VisibilityTransition();
}
