/*
 * Runs on any broadcast it receives, whatever the intent's action. It starts TetherService in the
 * foreground only when the "service_wanted" preference is true (a missing value counts as true)
 * and every permission in Permissions.PERMISSIONS is granted.
 */
package ie.beldalix.tetherbug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.Permissions;

// Starts the tethering service if the user wants it running and every required permission is granted.
public final class AutoStart$Receiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!context.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).getBoolean("service_wanted", true)) return;

        boolean allPermissionsGranted = true;
        // An empty permission list leaves the flag true, so the service starts.
        for (String permission : Permissions.PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (!allPermissionsGranted) return;

        context.startForegroundService(new Intent(context, TetherService.class));
    }
}
