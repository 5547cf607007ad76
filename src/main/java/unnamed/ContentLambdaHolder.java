/*
 * Builds the settings screen on each composition. It reads the activity's counter so later bumps
 * recompose, then builds state and actions fresh and provides the theme. Three animated cards are
 * laid into a padded vertical column inside a ScrollView. The two end calls close the column and
 * then the scroll node, in the reverse of the order they were opened.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import ie.beldalix.tetherbug.MainActivity;

// The app's root composable: the setup, hotspot and appearance cards in a scrollable column.
public final class ContentLambdaHolder implements Function2 {
    public MainActivity target;

    public ContentLambdaHolder(byte mode) {
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        // Reading the counter makes every resume and Shizuku callback recompose, which re-reads the state.
        target.resumeCounter.getCount();
        SettingsState state = new SettingsState(target);
        SettingsActions actions = new SettingsActions(target);
        AppTheme theme = new AppTheme(target, state.theme);
        composer.provide(ThemeLocals.localTheme, theme);
        composer.startReusableNode();
        // A ScrollView is created on first composition; later passes reuse the existing node.
        if (composer.inserting) composer.createNode(ScrollView::new);
        else composer.useNode();
        LinearLayout column = composer.startLayout(LinearLayout.VERTICAL);
        int padding = UiModifier.dp(column, 16);
        column.setPadding(padding, padding, padding, padding);
        column.setBackgroundColor(UiComposer.argb(theme.colors.background));
        // Cards 3, 4 and 5 are SettingsPageContent modes, and the same number keys each card's
        // composable lambda.
        for (int card = 3; card <= 5; card++) {
            SettingsPageContent content = new SettingsPageContent((byte) card);
            content.permissionState = state;
            content.actions = actions;
            AnimatedContainer.show(Transitions.primaryEnter, null, Transitions.primaryExit, null,
                    CommonUtils.composableLambda(card, content, composer), Permissions.animationSpec(composer), composer, 0, 0);
        }
        composer.end(true);
        composer.end(true);
        return ResultUnit.INSTANCE;
    }
}
