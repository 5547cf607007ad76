/*
 * Increments the activity's resume counter by one; activity must be set before the first call.
 */
package unnamed;

import ie.beldalix.tetherbug.MainActivity;

// Shizuku's binder arrived: the screen re-reads its state.
public final class InsetsCallbackHolder {
    public MainActivity activity;

    public final void notifyChanged() {
        activity.resumeCounter.setCount(activity.resumeCounter.getCount() + 1);
    }
}
