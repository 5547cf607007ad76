/*
 * Fixed colour constants with alpha byte 0xFF, so all are fully opaque; as static final longs set
 * from literals, they are compile-time constants copied into callers, so changing one needs
 * callers recompiled.
 */
package unnamed;

// Colours packed as Compose packs sRGB: 0xAARRGGBB in the high 32 bits.
public final class ColorPalette {
    /**
     * The low 32 bits of every constant are zero, so shifting right by 32 gives back the
     * 0xAARRGGBB int, the reverse of AppTheme.systemColor's left shift; accent becomes 0xFF6750A4.
     */
    public static final long accent = 0xFF6750A400000000L;
    public static final long textColor = 0xFF1D1B2000000000L;
    public static final long mutedText = 0xFF625B7100000000L;
    public static final long background = 0xFFFEF7FF00000000L;
    public static final long card = 0xFFEADDFF00000000L;
    /**
     * All RGB bytes are 0xFF with full alpha: opaque white.
     */
    public static final long thirdPayload = 0xFFFFFFFF00000000L;
    public static final long firstAltKey = 0xFF21005D00000000L;
    public static final long secondKey = 0xFFE8DEF800000000L;
    public static final long thirdAltKey = 0xFF1D192B00000000L;
    public static final long thirdBlob = 0xFF7D526000000000L;
    public static final long thirdId = 0xFFFFD8E400000000L;
    public static final long thirdBytes = 0xFF31111D00000000L;
    public static final long slotA0 = 0xFFB3261E00000000L;
    public static final long slotA1 = 0xFFF9DEDC00000000L;
    public static final long payload02 = 0xFF410E0B00000000L;
    public static final long pin00 = 0xFFE7E0EC00000000L;
    public static final long pin01 = 0xFF49454F00000000L;
    public static final long pin02 = 0xFF79747E00000000L;
    public static final long pub01 = 0xFFCAC4D000000000L;
    /**
     * All RGB bytes are zero with full alpha: opaque black, not transparent, since the alpha byte
     * is set.
     */
    public static final long slot11 = 0xFF00000000000000L;
    public static final long pin1 = 0xFF322F3500000000L;
    public static final long bytesSlotC = 0xFFF5EFF700000000L;
    public static final long dwMatrix000 = 0xFFD0BCFF00000000L;
    public static final long keysIxE = 0xFFF3EDF700000000L;
    public static final long phPin000 = 0xFFF7F2FA00000000L;
    public static final long phPin101 = 0xFFECE6F000000000L;
    public static final long phPin201 = 0xFFE6E0E900000000L;
    public static final long nodeBundle03 = 0xFFDED8E100000000L;
    public static final long nodeBundle02 = 0xFF4F378B00000000L;
    public static final long nodeBundle01 = 0xFF381E7200000000L;
    public static final long nodeBundle11 = 0xFF9A82DB00000000L;
    public static final long nodePub03 = 0xFFB69DF800000000L;
    public static final long nodeEx00 = 0xFF7F67BE00000000L;
    public static final long rsHash00 = 0xFFF6EDFF00000000L;
    public static final long rsKey01 = 0xFF4A445800000000L;
    public static final long rsKeyCurrent = 0xFFCCC2DC00000000L;
    public static final long rsStore00 = 0xFF633B4800000000L;
}
