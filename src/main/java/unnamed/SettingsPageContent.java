/*
 * Draws the sections of a settings screen from a shared SettingsState snapshot and SettingsActions
 * callbacks, choosing the branch by classId. Cases 0 to 2 each emit one status row. Cases 3 to 5
 * wrap a card around a nested instance of this same class with classId 8, 6 or 7. classId 8
 * reaches the default branch's animated section, 6 gives an animated section followed by the idle
 * timeout row, and 7 gives the theme and icon column. permissionState and actions must be assigned
 * after construction and before invoke, which is the order used for the nested instances.
 */
package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Composable bodies of the settings screen; classId selects which section is rendered.
 */
public final class SettingsPageContent implements Function3 {
    /**
     * Values 0 to 7 select their matching case; any other value, including the 8 used by case 3,
     * runs the default branch.
     */
    public final byte classId;

    /**
     * Read at the start of every invoke rather than cached, so each call sees whatever snapshot is
     * currently assigned.
     */
    public SettingsState permissionState;
    /**
     * Cases 0 and 1 read single callbacks from it; the other branches pass the whole reference
     * into the objects they build, and remembered objects holding it are rebuilt when
     * composer.changed(actions) reports true.
     */
    public SettingsActions actions;

    public SettingsPageContent(byte classId) {
        this.classId = classId;
    }

    /**
     * scopeArg is the receiving scope, composerArg the composer and changedArg the change flags
     * boxed as Integer; the result is always ResultUnit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Compared by identity against rememberedValue to tell an unfilled remembered slot from
        // one that holds a stored object.
        EmptySentinel empty = Sentinels.EMPTY;
        // Only used when the composer is inserting, to create the row node in case 6 and the
        // column node in case 7.
        NodeFactory nodeFactory = LayoutNodeFactories.nodeFactory;
        ResultUnit unit = ResultUnit.INSTANCE;
        switch (this.classId) {
            case 0: {
                // Bluetooth & notifications permission row
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                // getClass serves as a null check: a null scope throws NullPointerException before
                // anything is drawn.
                scope.getClass();
                // The first argument is bit 0 alone; the second is false only when bit 4 is set
                // and bit 0 clear. Flags 16 gives false, while 17 and 0 give true. When
                // shouldExecute refuses, skipToGroupEnd keeps what was emitted before.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    boolean granted = state.permissionsGranted;
                    ValueSupplier requestPermissions = actions.requestPermissions;
                    // The Allow pair is built on every pass but only handed to the row while the
                    // permission is missing, so a granted row shows no button.
                    ValuePair allowButton = new ValuePair("Allow", requestPermissions);
                    Permissions.statusRow(1, granted, "Bluetooth & notifications",
                            "Lets the app advertise itself to your Mac, accept its connection, and show the always-on service notification.",
                            !granted ? allowButton : null, null, null, composer, 3462, 96);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Shizuku permission row
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    boolean granted = state.shizukuGranted;
                    boolean running = state.shizukuRunning;
                    // The text depends only on whether Shizuku is running; being granted does not
                    // change it.
                    String description = running ? "Turning the hotspot on needs system rights. Shizuku grants them without root."
                            : "Shizuku isn't running. Start it in the Shizuku app (it stops after every reboot), then come back.";
                    ValueSupplier requestShizuku = actions.requestShizuku;
                    ValuePair allowButton = new ValuePair("Allow", requestShizuku);
                    // No button while Shizuku is stopped, even if not granted, because the
                    // description then asks the user to start it first.
                    Permissions.statusRow(2, granted, "Shizuku", description, running && !granted ? allowButton : null, null,
                            null, composer, 390, 96);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Background service row with a start/stop button
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    ServiceState service = state.service;
                    boolean running = service.running;
                    // Three outcomes: stopped gives the first text, running and advertising the
                    // second, running but not advertising the third.
                    String description = !running ? "Keeps the Bluetooth link open so your Mac can reach the phone at any time."
                            : service.advertising ? "Running and visible to your Mac."
                            : "Running, waiting for Bluetooth advertising to start\u2026";
                    ValuePair button;
                    if (running) {
                        // Running and stopped use replace groups with different keys, so each
                        // branch has its own group and remembered slot, and a state change does
                        // not reuse the other branch's toggle action.
                        composer.startReplaceGroup(-425372407);
                        boolean actionsChanged = composer.changed(actions);
                        Object remembered = composer.rememberedValue();
                        // A new toggle action is made only on first composition or when
                        // composer.changed reports a different actions object; otherwise the
                        // stored one is reused, keeping the callback object the same across
                        // recompositions.
                        if (actionsChanged || remembered == empty) {
                            ServiceToggleAction stopAction = new ServiceToggleAction((byte) 0);
                            remembered = stopAction;
                            stopAction.actions = actions;
                            // The fence orders the store into stopAction.actions before the store
                            // that hands the object to the composer, so the field write is not
                            // reordered after publication.
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(remembered);
                        }
                        ValueSupplier onStop = (ValueSupplier) remembered;
                        button = new ValuePair("Stop", onStop);
                        // Closes the replace group opened at the top of this branch; each branch
                        // must end exactly the group it started.
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-425264093);
                        boolean actionsChanged = composer.changed(actions);
                        Object remembered = composer.rememberedValue();
                        if (actionsChanged || remembered == empty) {
                            ServiceToggleAction startAction = new ServiceToggleAction((byte) 1);
                            remembered = startAction;
                            startAction.actions = actions;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(remembered);
                        }
                        ValueSupplier onStart = (ValueSupplier) remembered;
                        ValuePair startButton = new ValuePair("Start", onStart);
                        // Start is offered only when permissionsGranted. The remembered action is
                        // still created and stored either way, so the slot layout does not depend
                        // on whether the button shows.
                        button = state.permissionsGranted ? startButton : null;
                        composer.end(false);
                    }
                    Permissions.statusRow(3, running, "Background service", description, button, null, null, composer, 390,
                            96);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // classId 8 is not a listed case, so the nested instance renders the default
                    // branch's animated section.
                    SettingsPageContent content = new SettingsPageContent((byte) 8);
                    // The nested instance gets the same state and actions before the fence and
                    // before being wrapped, since its invoke reads both fields.
                    content.permissionState = state;
                    content.actions = actions;
                    VarHandle.storeStoreFence();
                    // composableLambda binds the nested instance to the composer under its own
                    // key, and the card receives the result as its content.
                    Permissions.card(null, CommonUtils.composableLambda(1712755067, content, composer), composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // classId 6 gives the service section with its idle timeout row.
                    SettingsPageContent content = new SettingsPageContent((byte) 6);
                    content.permissionState = state;
                    content.actions = actions;
                    VarHandle.storeStoreFence();
                    Permissions.card(null, CommonUtils.composableLambda(-702685606, content, composer), composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // classId 7 gives the appearance column.
                    SettingsPageContent content = new SettingsPageContent((byte) 7);
                    content.permissionState = state;
                    content.actions = actions;
                    VarHandle.storeStoreFence();
                    Permissions.card(null, CommonUtils.composableLambda(1089167208, content, composer), composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                // Service section: animated content plus the idle timeout field
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                ColumnContent column = (ColumnContent) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                column.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    int timeoutInput = state.idleTimeoutInput;
                    // Keyed on the input value. When idleTimeoutInput changes, say from 5 to 10,
                    // the text state is replaced by a new one holding "10", and whatever the old
                    // state held is dropped.
                    boolean inputChanged = composer.changedInt(timeoutInput);
                    Object textHolder = composer.rememberedValue();
                    if (inputChanged || textHolder == empty) {
                        textHolder = StateFactory.mutableStateOf(String.valueOf(timeoutInput));
                        composer.updateRememberedValue(textHolder);
                    }
                    MutableValue text = (MutableValue) textHolder;
                    // Remembered without a key, so the focus flag survives changes to the input
                    // value; it starts as false.
                    Object focusedHolder = composer.rememberedValue();
                    if (focusedHolder == empty) {
                        focusedHolder = StateFactory.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(focusedHolder);
                    }
                    MutableValue focused = (MutableValue) focusedHolder;
                    // Read from the composition and handed to the Done handler built below.
                    FocusController focusController = (FocusController) composer.consume(UiLocals.focusController);
                    VisibilityTransition enter = Transitions.primaryEnter;
                    VisibilityTransition exit = Transitions.primaryExit;
                    SettingsSectionContent section = new SettingsSectionContent((byte) 0);
                    section.state = state;
                    section.actions = actions;
                    VarHandle.storeStoreFence();
                    // Drawn before the timeout row with the primary transitions, whereas the
                    // default branch uses the secondary ones.
                    AnimatedContainer.show(enter, null, exit, null, CommonUtils.composableLambda(-1207922217, section, composer),
                            Permissions.animationSpec(composer), composer, 199686, 406);
                    Integer idleTimeout = state.idleTimeout;
                    // The row is hidden only when idleTimeout is exactly 0; null or any other
                    // value shows it. The else side opens and closes an empty group with a
                    // different key, so the composer keeps the two outcomes apart.
                    if (idleTimeout == null || idleTimeout.intValue() != 0) {
                        composer.startReplaceGroup(-34529816);
                        UiModifier rowModifier = Paddings.paddingDefaults(32.0F, 0.0F, 16.0F, 2);
                        VerticalAlignment alignment = LayoutKeys.centerVertically;
                        RowPolicy rowPolicy = Rows.measurePolicy(LayoutHelpers.spacedBy(10.0F), alignment, composer, 54);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                        // When inserting, a fresh node is created from nodeFactory; otherwise the
                        // existing node is reused. In both cases the setters below bring its
                        // measure policy, locals, key hash and modifier up to date.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, rowPolicy);
                        NodeUpdates.set(LayoutKeys.setLocals, composer, locals);
                        NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash);
                        NodeUpdates.applyKeyHash(composer);
                        NodeUpdates.set(LayoutKeys.setModifier, composer, materialized);
                        Texts.text("After unused for", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                262142);
                        String value = (String) text.getValue();
                        // The field is editable only while Shizuku is granted.
                        boolean enabled = state.shizukuGranted;
                        LocalKey themeKey = ThemeLocals.localTheme;
                        // Starts from the theme's body text style, recolored to the theme text
                        // color and set to medium weight.
                        TextStyleSpec fieldStyle = TextStyleSpec.copyWith(((AppTheme) composer.consume(themeKey)).typography.bodyText,
                                ((AppTheme) composer.consume(themeKey)).colors.textColor, 0L, null, FontWeights.medium, 0L, 0L,
                                null, 16744414);
                        SolidBrush cursorBrush = new SolidBrush(((AppTheme) composer.consume(themeKey)).colors.accent);
                        // A number keyboard (3) with a Done action (7).
                        KeyboardConfig keyboard = new KeyboardConfig();
                        keyboard.keyboardType = 3;
                        keyboard.imeAction = 7;
                        VarHandle.storeStoreFence();
                        boolean controllerChanged = composer.changedInstance(focusController);
                        Object doneHolder = composer.rememberedValue();
                        if (controllerChanged || doneHolder == empty) {
                            FocusLambda clearFocus = new FocusLambda((byte) 27);
                            doneHolder = clearFocus;
                            clearFocus.focusController = focusController;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(doneHolder);
                        }
                        KeyboardHandlers handlers = new KeyboardHandlers();
                        // The Done handler is rebuilt whenever the focus controller instance changes.
                        handlers.onDone = (Callback) doneHolder;
                        VarHandle.storeStoreFence();
                        UiModifier fieldModifier = Sizes.fieldWidth();
                        // Uses | rather than || so all three changed calls run on every pass
                        // instead of stopping at the first true one. The handler is rebuilt if the
                        // text state, the input value or actions changed.
                        boolean handlerChanged = composer.changed(text) | composer.changedInt(timeoutInput) | composer.changed(actions);
                        Object focusHandlerHolder = composer.rememberedValue();
                        if (handlerChanged || focusHandlerHolder == empty) {
                            FocusChangeHandler focusHandler = new FocusChangeHandler((byte) 3);
                            focusHandlerHolder = focusHandler;
                            focusHandler.focused = focused;
                            // Captures timeoutInput as it was at this composition, which is why
                            // the input value is part of the rebuild condition above.
                            focusHandler.currentValue = timeoutInput;
                            focusHandler.actions = actions;
                            focusHandler.text = text;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(focusHandlerHolder);
                        }
                        // The focus handler is attached to the width modifier that the text field
                        // is given.
                        UiModifier handledModifier = LayoutHelpers.withHandler(fieldModifier, (Callback) focusHandlerHolder);
                        boolean textChanged = composer.changed(text);
                        Object changeHolder = composer.rememberedValue();
                        if (textChanged || changeHolder == empty) {
                            // Keyed only on the text state object, unlike the focus handler, which
                            // also depends on the input value and actions.
                            TextChangeHandler changeHandler = new TextChangeHandler((byte) 2);
                            changeHolder = changeHandler;
                            changeHandler.text = text;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(changeHolder);
                        }
                        Callback onValueChange = (Callback) changeHolder;
                        // Built fresh on every pass rather than remembered; it holds the focused
                        // flag.
                        FieldDecoration decoration = new FieldDecoration((byte) 3);
                        decoration.focused = focused;
                        VarHandle.storeStoreFence();
                        // Displays the remembered text rather than idleTimeoutInput directly, so
                        // the field shows whatever that state currently holds.
                        TextFields.basicField(value, onValueChange, handledModifier, enabled, fieldStyle, keyboard, handlers, true,
                                0, 0, null, null, cursorBrush, CommonUtils.composableLambda(2111148318, decoration, composer),
                                composer, 102236160);
                        Texts.text("min", null, ((AppTheme) composer.consume(themeKey)).colors.mutedText, 0L, null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 6, 0, 262138);
                        // end(true) closes the row node started above and end(false) closes the
                        // replace group; reversing them would close the wrong group.
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-32109336);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // Appearance section: theme and icon choices
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                ColumnContent column = (ColumnContent) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                column.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Column with 16 padding on all sides and 12 spacing between the labels,
                    // selectors and caption.
                    UiModifier padded = Paddings.padding(ModifierRoot.INSTANCE, 16.0F);
                    ColumnPolicy columnPolicy = Columns.measurePolicy(LayoutHelpers.spacedBy(12.0F), composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(LayoutKeys.setMeasurePolicy, composer, columnPolicy);
                    NodeUpdates.set(LayoutKeys.setLocals, composer, locals);
                    NodeUpdates.set(LayoutKeys.setCompositeKeyHash, composer, keyHash);
                    NodeUpdates.applyKeyHash(composer);
                    NodeUpdates.set(LayoutKeys.setModifier, composer, materialized);
                    LocalKey themeKey = ThemeLocals.localTheme;
                    Texts.text("App theme", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((AppTheme) composer.consume(themeKey)).typography.sectionLabel, composer, 6, 0, 131070);
                    // Each option pairs a choice with its label: SYSTEM is labeled "System colors"
                    // and PURPLE is labeled "Default".
                    ValuePair[] themeOptions = new ValuePair[2];
                    ThemeChoice systemTheme = ThemeChoice.SYSTEM;
                    themeOptions[0] = new ValuePair(systemTheme, "System colors");
                    ThemeChoice purpleTheme = ThemeChoice.PURPLE;
                    themeOptions[1] = new ValuePair(purpleTheme, "Default");
                    // The selector gets the current theme from state and reports picks through
                    // actions.onThemeSelected.
                    Permissions.choiceSelector(CommonUtils.listOf(themeOptions), state.theme, actions.onThemeSelected, composer, 6);
                    Texts.text("App icon", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((AppTheme) composer.consume(themeKey)).typography.sectionLabel, composer, 6, 0, 131070);
                    ValuePair[] iconOptions = new ValuePair[2];
                    IconChoice systemIcon = IconChoice.SYSTEM;
                    iconOptions[0] = new ValuePair(systemIcon, "System colors");
                    IconChoice purpleIcon = IconChoice.PURPLE;
                    iconOptions[1] = new ValuePair(purpleIcon, "Default");
                    // Same layout for the icon, bound to state.appIcon and actions.onIconSelected.
                    Permissions.choiceSelector(CommonUtils.listOf(iconOptions), state.appIcon, actions.onIconSelected, composer, 6);
                    TextStyleSpec captionStyle = ((AppTheme) composer.consume(themeKey)).typography.captionText;
                    Texts.text("System colors follow your wallpaper. Some launchers drop the home-screen icon when it changes; add it back from the app drawer.",
                            null, ((AppTheme) composer.consume(themeKey)).colors.mutedText, 0L, null, 0L, null, 0L, 0, false, 0,
                            0, captionStyle, composer, 0, 0, 131066);
                    // Closes the column node opened before the texts, so it must come after the
                    // last child text.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                SettingsState state = this.permissionState;
                SettingsActions actions = this.actions;
                ColumnContent column = (ColumnContent) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                column.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Reached for classId 8 from case 3 and for any other value outside 0 to 7.
                    VisibilityTransition enter = Transitions.secondaryEnter;
                    VisibilityTransition exit = Transitions.secondaryExit;
                    // Uses variant 1 of the section content with the secondary transitions,
                    // against variant 0 with the primary ones in case 6.
                    SettingsSectionContent section = new SettingsSectionContent((byte) 1);
                    section.state = state;
                    section.actions = actions;
                    VarHandle.storeStoreFence();
                    AnimatedContainer.show(enter, null, exit, null, CommonUtils.composableLambda(1207518456, section, composer),
                            Permissions.animationSpec(composer), composer, 199686, 406);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
