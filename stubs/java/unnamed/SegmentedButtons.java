// Stand-in for Material 3's SegmentedButton: a clickable row, filled while selected, outlined otherwise.
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class SegmentedButtons {
    public static void option(SegmentedRowScope scope, boolean selected, ValueSupplier onClick, ShapeSpec shape, Object colors,
            boolean unused, Object border, Object contentPadding, Object interactionSource, Object icon, Function2 label,
            UiComposer composer, int changed) {
        LinearLayout option = composer.startLayout(LinearLayout.HORIZONTAL);
        RoundedShape corners = (RoundedShape) shape;
        float density = option.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        float[] radii = {corners.topStart, corners.topStart, corners.topEnd, corners.topEnd, corners.bottomEnd, corners.bottomEnd,
                corners.bottomStart, corners.bottomStart};
        for (int i = 0; i < 8; i++) radii[i] *= density;
        background.setCornerRadii(radii);
        // colors, border, icon and contentPadding are ignored here, and the fill and stroke are
        // fixed, while Material 3 takes them from these arguments.
        background.setColor(selected ? 0xFFD0C8E0 : 0x00000000);
        background.setStroke(Math.round(density), 0xFF79747E);
        option.setBackground(background);
        option.setPadding(Math.round(16 * density), Math.round(8 * density), Math.round(16 * density), Math.round(8 * density));
        option.setSelected(selected);
        option.setOnClickListener(v -> onClick.invoke());
        label.invoke(composer, 0);
        composer.end(true);
    }
}
