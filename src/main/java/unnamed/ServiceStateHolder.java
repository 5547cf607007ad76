/*
 * Process-wide service state, starting stopped, not advertising, with zero devices.
 */
package unnamed;

public final class ServiceStateHolder {
    public static final StateFlow state = new StateFlow(new ServiceState(false, false, (byte) 0, 0));
}
