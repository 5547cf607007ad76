/*
 * Walks each settings step through AppHost as a user would: permissions, Shizuku, the service,
 * pairing, the hotspot timeout and appearance. Tests read the printed screen and check side
 * effects in the shared preferences, started intents, Hotspot and the package manager. Each test
 * starts its own host and tearDown stops it.
 */
package ie.beldalix.tetherbug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Hotspot;
import unnamed.Permissions;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file SettingsState reads, so tests can check what the screen saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("tetherbug", Context.MODE_PRIVATE);

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reaches full control in order: permissions, Shizuku running, then its permission, since
     * Allow for Shizuku only shows once it runs.
     */
    private void startAllowed() throws Exception {
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        host.start();
        host.run("shizuku start");
        host.run("tap Allow");
        host.run("shizuku allow");
    }

    @Test
    public void permissionsStepAsksForTheServicePermissions() throws Exception {
        host.start();
        // Without permissions the service step offers no Start.
        assertFalse(host.screen().contains("[Start]"));
        host.run("tap Allow");
        // The Allow tap must request exactly the permission list, in order.
        assertArrayEquals(Permissions.PERMISSIONS, shadowOf(host.activity.get()).getLastRequestedPermission().requestedPermissions);
        String granted = host.run("grant");
        assertTrue(granted.contains("\u2713 Bluetooth & notifications"));
        assertFalse(granted.contains("[Allow]"));
    }

    @Test
    public void shizukuStepFollowsTheShizukuApp() throws Exception {
        host.start();
        // Before Shizuku runs, the Shizuku step shows no Allow button ahead of step 3.
        assertFalse(host.screen().contains("[Allow]\n3."));
        assertTrue(host.run("shizuku start").contains("system rights"));
        host.run("tap Allow");
        // A denial leaves the step unticked with its title shown; a second Allow and a grant tick
        // it.
        assertTrue(host.run("shizuku deny").contains("2. Shizuku"));
        host.run("tap Allow");
        assertTrue(host.run("shizuku allow").contains("\u2713 Shizuku"));
    }

    @Test
    public void serviceStepStartsAndStopsTheService() throws Exception {
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        host.start();
        // Starting records service_wanted and waits until the stack reports advertising, which the
        // advertising command supplies.
        assertTrue(host.run("tap Start").contains("waiting for Bluetooth advertising"));
        assertTrue(prefs.getBoolean("service_wanted", false));
        assertTrue(host.run("advertising").contains("Running and visible to your Mac."));
        assertTrue(host.run("tap Stop").contains("[Start]"));
        // Stopping clears service_wanted and the service is destroyed.
        assertFalse(prefs.getBoolean("service_wanted", true));
        assertEquals(null, host.service);
    }

    @Test
    public void pairingStepNamesMacsAndOpensSettingsAndGuide() throws Exception {
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
        host.start();
        host.run("tap Bluetooth settings");
        // Each button must start its own activity: the system Bluetooth settings, then the guide
        // link from resources.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        host.run("tap Mac setup guide");
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.mac_guide_url), guide.getDataString());
        // Pair your Mac toggles: the first tap expands the instructions, the second collapses
        // them.
        assertTrue(host.run("tap Pair your Mac").contains("Pair new device"));
        assertFalse(host.run("tap Pair your Mac").contains("Pair new device"));
        // Pairing a computer-class device replaces the settings button with its name; connecting
        // after the service starts adds that it is connected.
        String paired = host.run("pair Studio");
        assertTrue(paired.contains("Paired with Studio. Your Mac connects"));
        assertFalse(paired.contains("[Bluetooth settings]"));
        host.run("tap Start");
        assertTrue(host.run("mac connect").contains("Paired with Studio and connected now."));
    }

    @Test
    public void hotspotTimeoutFieldSetsTheAutoOffMinutes() throws Exception {
        host.start();
        // Without Shizuku the field shows the default 10 and is disabled.
        assertTrue(host.screen().contains("[field: 10] (disabled)"));
        // Set before Shizuku is granted so the field reads 5 when it becomes usable.
        Hotspot.timeoutMinutes = 5;
        startAllowed();
        assertTrue(host.screen().contains("[field: 5]"));
        host.run("type 12");
        assertTrue(host.run("done").contains("[field: 12]"));
        // Done writes the typed minutes through to the hotspot.
        assertEquals(Integer.valueOf(12), Hotspot.timeoutMinutes);
        // Non-numeric text is dropped when focus leaves, restoring 12.
        host.run("type x");
        host.field().clearFocus();
        host.settle();
        assertTrue(host.screen().contains("[field: 12]"));
        // Zero is refused on done, keeping 12 shown.
        host.run("type 0");
        assertTrue(host.run("done").contains("[field: 12]"));
        // A hotspot reporting 0 minutes hides the timeout line after the next resume.
        Hotspot.timeoutMinutes = 0;
        host.activity.pause().resume();
        host.settle();
        assertFalse(host.screen().contains("After unused for"));
    }

    @Test
    public void appearanceSwitchesThemeAndIcon() throws Exception {
        host.start();
        ViewGroup content = host.activity.get().findViewById(android.R.id.content);
        // Walks down to the column whose background shows the theme color.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        int system = ((ColorDrawable) column.getBackground()).getColor();
        // The first Default is the theme row; choosing it saves PURPLE and changes the background.
        assertTrue(host.run("tap Default").contains("App theme\nSystem colors\nDefault (selected)"));
        assertEquals("PURPLE", prefs.getString("theme", null));
        assertNotEquals(system, ((ColorDrawable) column.getBackground()).getColor());
        // The second Default is the icon row; it saves PURPLE and enables the purple launcher
        // alias.
        host.run("tap Default #2");
        assertEquals("PURPLE", prefs.getString("icon_style", null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "ie.beldalix.tetherbug.IconPURPLE")));
    }
}
