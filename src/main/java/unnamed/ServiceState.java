/*
 * An immutable snapshot of the service: whether it runs, whether it advertises, a wifi state code
 * and a connected-device count.
 */
package unnamed;

public final class ServiceState {
    public final boolean running;
    public final boolean advertising;
    public final byte wifiState;
    public final int activeCount;

    public ServiceState(boolean running, boolean advertising, byte wifiState, int activeCount) {
        this.running = running;
        this.advertising = advertising;
        this.wifiState = wifiState;
        this.activeCount = activeCount;
    }

    // A set mask bit keeps that field of s (bit 0 running, 1 advertising, 2 wifiState, 3 activeCount);
    // running has no argument, so a clear bit 0 sets it.
    public static ServiceState copy(ServiceState s, boolean advertising, byte wifiState, int activeCount, int mask) {
        // For example, mask 7 keeps running, advertising and wifiState from s and takes
        // activeCount from the argument.
        return new ServiceState((mask & 1) == 0 || s.running, (mask & 2) != 0 ? s.advertising : advertising,
                (mask & 4) != 0 ? s.wifiState : wifiState, (mask & 8) != 0 ? s.activeCount : activeCount);
    }
}
