/*
 * Holds the key under which the composer provides the AppTheme, read with consume as
 * SettingsSectionContent does.
 */
package unnamed;

public final class ThemeLocals {
    public static final LocalKey localTheme = new LocalKey(null);
}
