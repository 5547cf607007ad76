// Stand-in for the Shizuku client's static state: the service binder, its permission and listeners.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class WindowListeners {
    // Both lists are guarded by listeners' monitor.
    public static final ArrayList listeners = new ArrayList();
    public static final ArrayList callbackListeners = new ArrayList();
    public static volatile boolean ready;
    public static volatile ShizukuService service;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int checkSelfPermission() {
        // Before binderReceived, service is null, so this throws NullPointerException, while
        // Shizuku throws IllegalStateException.
        return service.checkSelfPermission();
    }

    public static void requestPermission(int requestCode) {
        service.requestPermission(requestCode);
    }

    static void binderReceived(ShizukuService binder) {
        service = binder;
        ready = true;
        synchronized (listeners) {
            for (Object registration : listeners) {
                RunnableTask task = new RunnableTask((byte) 10);
                task.target = (InsetsCallbackHolder) ((ListenerRegistration) registration).listener;
                mainHandler.post(task);
            }
        }
    }

    static void permissionResult(int requestCode, int grantResult) {
        Object[] registrations;
        synchronized (listeners) {
            registrations = callbackListeners.toArray();
        }
        for (Object registration : registrations) {
            ((WindowCallbackHolder) ((ListenerRegistration) registration).listener).onRequestPermissionResult(requestCode, grantResult);
        }
    }
}
