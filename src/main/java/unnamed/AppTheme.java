/*
 * Gathers the colours and three text styles that the settings composables read through
 * ThemeLocals.localTheme, choosing every colour from one theme choice.
 */
package unnamed;

import android.content.Context;

// Colours are packed as Compose packs sRGB: 0xAARRGGBB in the high 32 bits.
public final class AppTheme {
    public static final class Colors {
        public long textColor, accent, mutedText, background, card;
    }

    public static final class Typography {
        public TextStyleSpec bodyText, sectionLabel, captionText;
    }

    public final Colors colors = new Colors();
    public final Typography typography = new Typography();

    // SYSTEM takes the system's dynamic colours, PURPLE the app's own palette.
    public AppTheme(Context context, ThemeChoice choice) {
        boolean system = choice == ThemeChoice.SYSTEM;
        colors.textColor = system ? systemColor(context, android.R.color.system_neutral1_900) : ValueAliases.textColor;
        colors.accent = system ? systemColor(context, android.R.color.system_accent1_600) : ValueAliases.accent;
        colors.mutedText = system ? systemColor(context, android.R.color.system_neutral2_700) : ValueAliases.mutedText;
        colors.background = system ? systemColor(context, android.R.color.system_neutral1_10) : ValueAliases.background;
        colors.card = system ? systemColor(context, android.R.color.system_accent2_100) : ValueAliases.card;
        // The styles are built after the colours because they copy the chosen text colours; built
        // earlier, they would copy the default 0.
        typography.bodyText = new TextStyleSpec(colors.textColor, 16f, 400);
        typography.sectionLabel = new TextStyleSpec(colors.textColor, 18f, 700);
        typography.captionText = new TextStyleSpec(colors.mutedText, 12f, 400);
    }

    /**
     * getColor returns 0xAARRGGBB as an int; after the cast the sign-extended high bits are
     * shifted out, so 0xFF112233 becomes 0xFF11223300000000.
     */
    private static long systemColor(Context context, int id) {
        return (long) context.getColor(id) << 32;
    }
}
