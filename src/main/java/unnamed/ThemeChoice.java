/*
 * The app theme options; their names are what is saved under the "theme" preference and read back
 * with valueOf.
 */
package unnamed;

public enum ThemeChoice {
    SYSTEM, PURPLE
}
