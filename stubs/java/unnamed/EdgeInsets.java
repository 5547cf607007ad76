// Stand-in for AndroidX's SystemBarStyle: a bar's colour in light and in dark mode.
package unnamed;

public final class EdgeInsets {
    public int lightColor, darkColor;
    public InsetsHolder darkModeCheck;
}
