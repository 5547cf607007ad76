/*
 * Renders one part of the settings screen as a composable body: the hotspot card's heading, or the
 * setup card's steps, each animated in and out. For the steps, state and actions are read from
 * fields the caller must set before invoke runs.
 */
package unnamed;

// Mode 0 is the hotspot card's heading; mode 1 the setup card's four steps.
public final class SettingsSectionContent implements Function3 {
    public final byte mode;
    public SettingsState state;
    public SettingsActions actions;

    public SettingsSectionContent(byte mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        // Any mode other than 0 falls through to the steps.
        if (mode == 0) {
            Permissions.text(composer, "Hotspot", 0L, ((AppTheme) composer.consume(ThemeLocals.localTheme)).typography.sectionLabel);
            return ResultUnit.INSTANCE;
        }
        // Steps 0 to 2 are SettingsPageContent rows given their own index as mode; step 3 is the
        // pairing step, fed from state.pairing and the guide and pairing actions.
        for (int step = 0; step < 4; step++) {
            Function3 content;
            if (step < 3) {
                SettingsPageContent row = new SettingsPageContent((byte) step);
                row.permissionState = state;
                row.actions = actions;
                content = row;
            } else {
                PairingSteps pairing = new PairingSteps((byte) 0);
                pairing.payload = state.pairing;
                pairing.extra = actions.guide;
                pairing.source = actions.pairing;
                content = pairing;
            }
            // The step index is passed as each lambda's key, and every step shares the secondary
            // enter and exit transitions.
            AnimatedContainer.show(Transitions.secondaryEnter, null, Transitions.secondaryExit, null,
                    CommonUtils.composableLambda(step, content, composer), Permissions.animationSpec(composer), composer, 0, 0);
        }
        return ResultUnit.INSTANCE;
    }
}
