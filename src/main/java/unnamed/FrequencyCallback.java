/*
 * Stores the hotspot's reported frequency and band on the service, then pushes fresh status to
 * subscribed devices.
 */
package unnamed;

import ie.beldalix.tetherbug.TetherService;

public final class FrequencyCallback {
    public TetherService service;

    public FrequencyCallback(byte mode) {
    }

    public final void onInfoChanged(int frequency, int band) {
        service.hotspotFrequency = frequency;
        service.hotspotBand = band;
        service.notifySubscribers();
    }
}
