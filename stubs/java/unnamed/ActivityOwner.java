// Stand-in for the saved-state registry's attach callback: holds the activity.
package unnamed;

public final class ActivityOwner {
    public ComponentActivityBase target;

    public ActivityOwner(byte mode) {
    }
}
