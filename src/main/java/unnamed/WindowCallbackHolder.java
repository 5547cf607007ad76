/*
 * Bumps the activity's resume counter whenever Shizuku's permission result arrives, whatever the
 * request code or result; activity must be set first.
 */
package unnamed;

import ie.beldalix.tetherbug.MainActivity;

// The user answered Shizuku's permission dialog: the screen re-reads its state.
public final class WindowCallbackHolder {
    public MainActivity activity;

    public final void onRequestPermissionResult(int requestCode, int grantResult) {
        activity.resumeCounter.setCount(activity.resumeCounter.getCount() + 1);
    }
}
