// Stand-in for EdgeToEdge's statics: the default navigation bar scrims and the chosen implementation.
package unnamed;

public final class ViewInsetsStore {
    public static final int defaultLightColor = 0xE6FFFFFF, defaultDarkColor = 0x801B1B1B;
    public static WindowInsetsCompat impl;
}
