/*
 * Scripts sessions against the real MainActivity and TetherService: each text command changes the
 * simulated phone, then settle() runs pending work and screen() prints the visible views plus new
 * Mac log lines. The constructor wraps the adapter's GATT binder so advertising-set calls are
 * recorded in stack instead of answered by Robolectric. State in WindowListeners, Hotspot and
 * Mac.log is static and outlives a session, so stop() must follow every start(), as both test
 * classes do in @After.
 */
package ie.beldalix.tetherbug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.IBluetoothGatt;
import android.bluetooth.le.AdvertisingSetCallback;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Hotspot;
import unnamed.ShizukuService;
import unnamed.WindowListeners;

// Plays the phone around the app under Robolectric: the user's taps, the system's dialogs and broadcasts,
// Bluetooth, Shizuku, the hotspot and a Mac. Named so that surefire skips it; tests drive it through run().
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Set by start(); run() and screen() read it, so start() must come first.
     */
    public ActivityController<MainActivity> activity;
    /**
     * Null until settle() sees the app start TetherService, and null again after the app stops it
     * or stop() runs.
     */
    public ServiceController<TetherService> service;
    /**
     * Replaced by each "mac connect"; other mac commands need one to exist.
     */
    public Mac mac;
    // The advertising calls the app made to the Bluetooth stack.
    public final List<String> stack = Collections.synchronizedList(new ArrayList<>());
    /**
     * Grows with each "pair"; its size picks the next device's address.
     */
    private final Set<BluetoothDevice> bonded = new HashSet<>();
    /**
     * How many Mac.log lines screen() has already printed, so each line appears once.
     */
    private int logged;

    public AppHost() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Robolectric's stack reports an advertising set started at once; here the host reports it.
        IBluetoothGatt gatt = adapter.getBluetoothGatt();
        // List.add returns true, so each call whose name ends in AdvertisingSet is recorded and
        // answered with null; every other call goes to the real binder unchanged.
        ReflectionHelpers.setField(shadowOf(adapter), "ibluetoothGatt", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IBluetoothGatt.class}, (proxy, method, args) -> method.getName().endsWith("AdvertisingSet")
                        && stack.add(method.getName()) ? null : method.invoke(gatt, args)));
    }

    public static void main(String[] args) {
        // Runs this class's tests directly, outside surefire, and prints each failure's trace to
        // stderr.
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric leaves a non-daemon looper thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Reads commands from stdin until end of input, echoing each with "> " and printing the new
     * screen; a RuntimeException prints "! " and the session goes on, while an I/O or other
     * checked exception ends it.
     */
    @Test
    public void session() throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print(run("screen"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                System.out.print(run(line.trim()));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        stop();
    }

    public void start() {
        // setup() takes the activity through create, start and resume; settle() then lets the
        // looper and any service the launch started catch up.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    // Ends the activity and the service, and resets the phone's static state for the next session.
    public void stop() {
        // A test may already have destroyed the activity, as the listener test does.
        if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
        if (service != null) service.destroy();
        service = null;
        reset();
    }

    public static void reset() {
        WindowListeners.service = null;
        WindowListeners.ready = ShizukuService.granted = false;
        // Clearing both listener lists keeps one session's registrations from answering in the
        // next.
        WindowListeners.listeners.clear();
        WindowListeners.callbackListeners.clear();
        Hotspot.ssid = Hotspot.passphrase = null;
        Hotspot.frequency = Hotspot.band = 0;
        Hotspot.timeoutMinutes = null;
        Hotspot.state = 11;
        Hotspot.callbacks.clear();
        Mac.log.clear();
    }

    /**
     * Applies one command, settles and returns the whole screen; an unknown command or a missing
     * tap target returns a message without settling. word holds at most three parts and rest
     * everything after the first space: "hotspot ssid My Net" gives word [hotspot, ssid, My Net]
     * and rest "ssid My Net".
     */
    public String run(String command) throws Exception {
        String[] word = command.split(" ", 3);
        String rest = command.indexOf(' ') < 0 ? "" : command.substring(command.indexOf(' ') + 1);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        switch (word[0]) {
            case "screen":
                break;
            case "tap":
                // "tap TEXT #N" takes the Nth view showing TEXT.
                String label = rest.matches(".* #\\d+") ? rest.substring(0, rest.lastIndexOf(" #")) : rest;
                // "tap Default #2" gives label Default and nth 2; "tap Start" keeps the whole text
                // and nth 1.
                int nth = label.equals(rest) ? 1 : Integer.parseInt(rest.substring(rest.lastIndexOf('#') + 1));
                List<View> views = find(activity.get().getWindow().getDecorView(), label);
                if (views.size() < nth) return "no \"" + rest + "\" on the screen\n";
                // The text is often drawn by a child of the clickable view, so the loop below
                // climbs parents until one takes clicks.
                View view = views.get(nth - 1);
                while (!view.isClickable()) view = (View) view.getParent();
                view.performClick();
                break;
            case "type":
                EditText field = field();
                // Focus first, as a user would, so the field reports itself focused.
                field.requestFocus();
                // setText replaces the whole text: "type 25" after "type 2" leaves 25.
                field.setText(rest);
                break;
            case "done":
                // Acts on the first EditText in view order.
                field().onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "grant":
            case "deny":
                // Answers the last permission request the activity made, so one must have been
                // asked for first.
                String[] asked = shadowOf(activity.get()).getLastRequestedPermission().requestedPermissions;
                if (word[0].equals("grant")) shadowOf(app).grantPermissions(asked);
                else shadowOf(app).denyPermissions(asked);
                // The screen refreshes permissions only on resume, so pause and resume as
                // returning from the system dialog would.
                activity.pause().resume();
                break;
            case "shizuku":
                // Any word but "start" answers the permission dialog: "allow" grants, anything
                // else denies.
                if (rest.equals("start")) ShizukuService.start();
                else ShizukuService.answer(rest.equals("allow"));
                break;
            case "boot":
                // Any service the broadcast starts is created by the settle() that follows.
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                break;
            case "bluetooth":
                // With scanning always available, the stack stays on for LE and still gives an advertiser.
                shadowOf(adapter).setEnabled(rest.equals("on"));
                shadowOf(adapter).setBleScanAlwaysAvailable(rest.equals("on"));
                break;
            case "advertising":
                // The proxy swallowed the real start call, so this reports success on the
                // service's callback by hand; the service must be running.
                service.get().advertiseCallback.onAdvertisingSetStarted(null, 0, AdvertisingSetCallback.ADVERTISE_SUCCESS);
                break;
            case "pair":
                // Addresses count up with the bond count: the first pair ends in 01, the second in
                // 02.
                BluetoothDevice device = adapter.getRemoteDevice(String.format("02:00:00:00:00:%02X", bonded.size() + 1));
                shadowOf(device).setName(rest);
                // A laptop computer class, built through reflection, so the device is seen as a
                // computer.
                shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                        ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.COMPUTER_LAPTOP)));
                bonded.add(device);
                shadowOf(adapter).setBondedDevices(bonded);
                // Resuming makes the app re-read the bonded devices.
                activity.pause().resume();
                break;
            case "mac":
                // "mac connect" builds a fresh Mac on the current service before connecting.
                if (rest.equals("connect")) mac = new Mac(service.get());
                macCommand(word);
                break;
            case "hotspot":
                // Needs three words, as in "hotspot pass secret"; a missing value throws
                // ArrayIndexOutOfBoundsException. Any key other than ssid, pass and freq sets the
                // timeout.
                String value = word[2];
                if (word[1].equals("ssid")) Hotspot.ssid = value;
                else if (word[1].equals("pass")) Hotspot.passphrase = value;
                else if (word[1].equals("freq")) Hotspot.setFrequency(Integer.parseInt(value));
                else Hotspot.timeoutMinutes = Integer.parseInt(value);
                break;
            case "wait":
                // Seconds as a decimal: "wait 1.5" idles the main looper through 1500 ms of clock
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                break;
            default:
                return "unknown command: " + command + "\n";
        }
        settle();
        return screen();
    }

    private void macCommand(String[] word) {
        // word[1] names the action; any unknown action disconnects.
        switch (word[1]) {
            case "connect": mac.connect(); break;
            case "subscribe": mac.subscribe(); break;
            // "read status" reads the status characteristic; any other target reads the control
            // one.
            case "read": mac.read(word[2].equals("status") ? TetherService.STATUS_CHAR_UUID : TetherService.CONTROL_CHAR_UUID); break;
            // For "mac write info 0102", word[2] is "info 0102"; its second part is parsed as hex
            // into two bytes, always written to the info characteristic.
            case "write": mac.write(TetherService.INFO_CHAR_UUID, HexFormat.of().parseHex(word[2].split(" ")[1])); break;
            default: mac.disconnect();
        }
    }

    // Lets the main looper and the service's notification thread finish, and creates or destroys the
    // services the app started or stopped, as Android would.
    public void settle() throws RuntimeException {
        Application app = RuntimeEnvironment.getApplication();
        // Three rounds because each step can feed another: a tap starts the service in one round,
        // and work the service posts back reaches the looper in the next.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                // Only one service instance is kept; start intents drained while it runs get no
                // further startCommand.
                if (service == null) service = Robolectric.buildService(TetherService.class, started).create().startCommand(0, 1);
            }
            // At most one stop is handled per round, and it destroys the running service.
            if (shadowOf(app).getNextStoppedService() != null && service != null) {
                service.destroy();
                service = null;
            }
            // Waits for an empty task submitted behind any queued work; a failure or interrupt
            // surfaces as RuntimeException.
            if (service != null && !service.get().executor.isShutdown()) {
                try {
                    service.get().executor.submit(() -> { }).get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        print(activity.get().getWindow().getDecorView(), out);
        // Locked because the service's thread may add lines while this index loop reads size and
        // elements.
        synchronized (Mac.log) {
            for (; logged < Mac.log.size(); logged++) out.append("mac: ").append(Mac.log.get(logged)).append('\n');
        }
        return out.toString();
    }

    private static void print(View view, StringBuilder out) {
        // Hidden views and their whole subtrees print nothing.
        if (!view.isShown()) return;
        // EditText and Button both extend TextView, so they must be tested before TextView to get
        // their own format.
        if (view instanceof EditText) {
            out.append("[field: ").append(((EditText) view).getText()).append(']').append(view.isEnabled() ? "" : " (disabled)")
                    .append(view.isFocused() ? " (focused)" : "").append('\n');
        } else if (view instanceof Button) {
            out.append('[').append(((Button) view).getText()).append(']').append(view.isEnabled() ? "" : " (disabled)").append('\n');
        } else if (view instanceof TextView) {
            // "(selected)" comes from the parent's state, so a selected row marks its label.
            out.append(((TextView) view).getText()).append(((View) view.getParent()).isSelected() ? " (selected)" : "").append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }

    // The shown views whose text is the given one, else those that contain it, in screen order.
    private static List<View> find(View root, String text) {
        List<View> exact = new ArrayList<>(), partial = new ArrayList<>();
        search(root, text, exact, partial);
        // Exact matches win: "tap Start" ignores a longer text containing Start when some view
        // shows Start alone.
        return exact.isEmpty() ? partial : exact;
    }

    private static void search(View view, String text, List<View> exact, List<View> partial) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text)) exact.add(view);
            else if (shown.contains(text)) partial.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) search(((ViewGroup) view).getChildAt(i), text, exact, partial);
        }
    }

    public EditText field() {
        return field(activity.get().getWindow().getDecorView());
    }

    /**
     * Depth-first, returning the first EditText or null; unlike print and search it doesn't skip
     * hidden views.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
