/*
 * Exercises MainActivity through AppHost: launch, the one-time icon choice, refresh on resume,
 * Shizuku arriving after launch, listener cleanup and state kept across recompositions. Each test
 * builds its own host and tearDown stops it, which resets the static state so tests don't leak
 * into each other.
 */
package ie.beldalix.tetherbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ComposeView;
import unnamed.ListenerRegistration;
import unnamed.Permissions;
import unnamed.ShizukuService;
import unnamed.WindowListeners;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads the enabled state of the launcher alias for an icon choice, named Icon followed by the
     * choice, e.g. IconPURPLE.
     */
    private int alias(String choice) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "ie.beldalix.tetherbug.Icon" + choice));
    }

    /**
     * A second onCreate must reuse the existing ComposeView, leaving one child rather than adding
     * another.
     */
    @Test
    public void launchShowsTheScreenEdgeToEdgeAndReusesItsHost() {
        host.start();
        MainActivity activity = host.activity.get();
        assertTrue(host.screen().contains("1. Bluetooth & notifications"));
        // 0 means a fully transparent status bar, as drawing edge to edge needs.
        assertEquals(0, activity.getWindow().getStatusBarColor());
        assertFalse(activity.getActionBar() != null && activity.getActionBar().isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ComposeView first = (ComposeView) content.getChildAt(0);
        activity.onCreate(null);
        assertEquals(1, content.getChildCount());
        assertSame(first, content.getChildAt(0));
    }

    @Test
    public void firstLaunchChoosesTheSystemIconOnlyOnce() {
        host.start();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, alias("SYSTEM"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, alias("PURPLE"));
        host.stop();
        // Simulates a saved PURPLE choice with the SYSTEM alias disabled; the next launch must not
        // enable SYSTEM again.
        app.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).edit().putString("icon_style", "PURPLE").commit();
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, "ie.beldalix.tetherbug.IconSYSTEM"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        host.start();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, alias("SYSTEM"));
    }

    @Test
    public void screenFollowsResumesAndShizukuAndDropsOnlyItsListeners() throws Exception {
        ShizukuService.start();
        host.start();
        assertTrue(host.screen().contains("system rights"));
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        // Granting alone changes nothing on screen; only the resume below refreshes it.
        assertFalse(host.screen().contains("\u2713 Bluetooth"));
        host.activity.pause().resume();
        host.settle();
        assertTrue(host.screen().contains("\u2713 Bluetooth"));
        host.run("tap Allow");
        assertTrue(host.run("shizuku allow").contains("\u2713 Shizuku"));
        // An unrelated registration must survive the activity's destroy, while the activity's own
        // listener and callback are removed.
        ListenerRegistration other = new ListenerRegistration(new Object());
        WindowListeners.listeners.add(other);
        host.activity.pause().stop().destroy();
        assertEquals(1, WindowListeners.listeners.size());
        assertTrue(WindowListeners.callbackListeners.isEmpty());
    }

    @Test
    public void binderArrivingAfterLaunchRecomposes() throws Exception {
        host.start();
        // Launched without Shizuku running; starting it later must refresh the screen with no
        // resume.
        assertTrue(host.screen().contains("Shizuku isn't running"));
        assertTrue(host.run("shizuku start").contains("system rights"));
    }

    @Test
    public void composerKeepsStateGroupsAndTheTypedField() throws Exception {
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        host.start();
        // Opens the pairing card so the test can check it stays open after Start recomposes.
        assertTrue(host.run("tap Pair your Mac").contains("2. On this phone"));
        // Starting the service recomposes; the expanded card keeps its remembered state.
        String running = host.run("tap Start");
        assertTrue(running.contains("2. On this phone") && running.contains("[Stop]"));
        assertTrue(host.run("tap Stop").contains("[Start]"));
        // Stopping lets settle() destroy the service.
        assertEquals(null, host.service);
        host.run("shizuku start");
        host.run("tap Allow");
        host.run("shizuku allow");
        EditText field = host.field();
        host.run("type 2");
        // Both typings must land in the same field instance, still focused, holding only the last
        // text.
        host.run("type 25");
        assertSame(field, host.field());
        assertTrue(field.isFocused());
        assertEquals("25", field.getText().toString());
    }
}
