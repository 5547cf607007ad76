/*
 * Wraps a text field in a vertical layout with a 2dp line beneath it. The line's theme colour
 * depends on the focused flag, which is read on each call and must be set before invoking.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

// The inner field over a line: the accent colour while focused, muted otherwise.
public final class FieldDecoration implements Function3 {
    public MutableValue focused;

    public FieldDecoration(byte mode) {
    }

    @Override
    public Object invoke(Object innerField, Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        AppTheme theme = (AppTheme) composer.consume(ThemeLocals.localTheme);
        composer.startLayout(LinearLayout.VERTICAL);
        ((Function2) innerField).invoke(composer, 0);
        View line = composer.leaf(4, View::new);
        line.setMinimumHeight(UiModifier.dp(line, 2));
        line.setBackgroundColor(UiComposer.argb((Boolean) focused.getValue() ? theme.colors.accent : theme.colors.mutedText));
        composer.end(true);
        return ResultUnit.INSTANCE;
    }
}
