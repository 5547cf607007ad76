/*
 * The composables follow one pattern: read the theme from ThemeLocals.localTheme, open a layout on
 * the composer, add children, and close it with end(true), so every startLayout needs one matching
 * end. stepCard keeps its expanded flag in the composer's remembered slot. card wraps any content
 * in a padded coloured panel. choiceSelector hands a row of options to PairingSteps.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.List;

// The permissions the service needs, and the composables the settings screen is made of.
public final class Permissions {
    public static final String[] PERMISSIONS = {"android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.POST_NOTIFICATIONS"};

    public static void statusRow(int step, boolean done, String title, String description, ValuePair button, String details,
            ValuePair guide, UiComposer composer, int changed, int defaults) {
        // statusRow forwards to stepCard with the same arguments.
        stepCard(step, done, title, description, button, details, guide, composer, changed, defaults);
    }

    // The step's number (a check mark once done), title, description and buttons; tapping it shows or hides the details.
    public static void stepCard(int step, boolean done, String title, String description, ValuePair action, String details,
            ValuePair guide, UiComposer composer, int changed, int defaults) {
        AppTheme theme = (AppTheme) composer.consume(ThemeLocals.localTheme);
        Object remembered = composer.rememberedValue();
        // The first composition finds the EMPTY sentinel and stores a new false flag; later passes
        // get the same flag back, so the expanded state survives recomposition.
        if (remembered == Sentinels.EMPTY) {
            remembered = StateFactory.mutableStateOf(false);
            composer.updateRememberedValue(remembered);
        }
        MutableValue expanded = (MutableValue) remembered;
        LinearLayout row = composer.startLayout(LinearLayout.VERTICAL);
        row.setPadding(0, UiModifier.dp(row, 8), 0, UiModifier.dp(row, 8));
        // Only steps with details are clickable; a tap flips the flag, and composition then shows
        // or hides the details.
        if (details != null) row.setOnClickListener(v -> expanded.setValue(!(Boolean) expanded.getValue()));
        // Step 2 reads "2. " before its title until it is done, then a check mark replaces the
        // number.
        text(composer, (done ? "\u2713 " : step + ". ") + title, done ? theme.colors.accent : 0L, theme.typography.sectionLabel);
        text(composer, description, theme.colors.mutedText, theme.typography.bodyText);
        if (details != null && (Boolean) expanded.getValue()) text(composer, details, 0L, theme.typography.bodyText);
        if (action != null) composer.button((String) action.first, (ValueSupplier) action.second);
        if (guide != null) composer.button((String) guide.first, (ValueSupplier) guide.second);
        composer.end(true);
    }

    public static void card(UiModifier modifier, Function3 content, UiComposer composer, int changed, int defaults) {
        AppTheme theme = (AppTheme) composer.consume(ThemeLocals.localTheme);
        LinearLayout card = composer.startLayout(LinearLayout.VERTICAL);
        int padding = UiModifier.dp(card, 16);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height; the
        // bottom margin spaces stacked cards by the same 16dp as the padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = padding;
        card.setLayoutParams(params);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundColor(UiComposer.argb(theme.colors.card));
        content.invoke(new ColumnContent(), composer, 0);
        composer.end(true);
    }

    public static void choiceSelector(List options, Object selected, Callback onSelect, UiComposer composer, int changed) {
        composer.startLayout(LinearLayout.HORIZONTAL);
        PairingSteps row = new PairingSteps((byte) 1);
        row.payload = options;
        row.extra = selected;
        row.source = onSelect;
        row.invoke(new SegmentedRowScope(), composer, 0);
        composer.end(true);
    }

    // Duration in ms; the stand-in shows content without animating it.
    public static Object animationSpec(UiComposer composer) {
        return 200;
    }

    static void text(UiComposer composer, String text, long color, TextStyleSpec style) {
        Texts.text(text, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 0);
    }
}
