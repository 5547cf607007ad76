/*
 * The launcher icon styles; each constant's name also forms a launcher component name.
 */
package unnamed;

public enum IconChoice {
    SYSTEM, PURPLE
}
