// Stand-in for Compose's Text: a TextView.
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class Texts {
    // Colour 0 means unspecified: the style's colour, else plain dark text.
    public static void text(String text, UiModifier modifier, long color, long fontSize, Object fontStyle, long fontWeight,
            Object fontFamily, long letterSpacing, int textAlign, boolean softWrap, int maxLines, int minLines,
            TextStyleSpec style, UiComposer composer, int changed, int changed1, int defaults) {
        TextView view = (TextView) composer.leaf(1, TextView::new);
        view.setText(text);
        long styleColor = style != null ? style.color : 0L;
        view.setTextColor(UiComposer.argb(color != 0L ? color : styleColor != 0L ? styleColor : 0xFF1C1B1F00000000L));
        // The fontSize, fontWeight, textAlign, softWrap and line-limit arguments are ignored,
        // while Compose's Text lets them override the style.
        if (style != null) {
            view.setTextSize(style.fontSize);
            view.setTypeface(null, style.fontWeight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (modifier != null) modifier.apply(view);
    }
}
