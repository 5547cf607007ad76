// Stand-in for the activity-result saved-state provider: holds the activity.
package unnamed;

public final class ViewModelStoreHolder {
    public ComponentActivityBase target;

    public ViewModelStoreHolder(byte mode) {
    }
}
