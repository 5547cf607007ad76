/*
 * Supplies the body of two UI composition lambdas, picked by the mode byte set at construction,
 * with payload, extra and source filled in before invoke runs. Mode 0 casts them to a pairing
 * status, a guide navigator and an action holder, then emits one step card about pairing. Any
 * other mode casts them to an option list, the selected value and a selection callback, then emits
 * a row of segmented buttons. Both paths first ask the composer whether to run and otherwise skip
 * to the group end. Both cache click handlers in the composer's remembered slots so the handlers
 * survive recomposition, and both return the shared ResultUnit instance.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class PairingSteps implements Function3 {
    public Object payload;
    public Object extra;
    public Object source;
    /**
     * Picks the branch in invoke and cannot change later, so the three untyped fields must hold
     * exactly the types that branch casts them to.
     */
    public final byte mode;

    public PairingSteps(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Object unit = ResultUnit.INSTANCE;
        EmptySentinel empty = Sentinels.EMPTY;
        switch (this.mode) {
            case 0:
                PairingStatus status = (PairingStatus) this.payload;
                List names = status.pairedNames;
                GuideNavigator navigator = (GuideNavigator) this.extra;
                PairingActions actions = (PairingActions) this.source;
                VisibilityScope scope = (VisibilityScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                scope.getClass();
                // Passes bit 0 of changed and a masked comparison to shouldExecute; when it
                // declines, no card is emitted and the composer skips to the end of this group.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // With no paired names, the card is not marked done and the default how-to
                    // text stays as its description.
                    boolean hasPaired = !names.isEmpty();
                    String description = "Pair this phone with your Mac once. Tap for step-by-step instructions.";
                    if (!names.isEmpty()) {
                        String joined;
                        // Both branches join the names the same way and differ only in the suffix:
                        // with activeCount 1 the text becomes "Paired with " + joined + " and
                        // connected now.", and with activeCount 0 it ends with the sentence about
                        // the app running.
                        if (status.connection.activeCount > 0) {
                            joined = Lists.joinToString(names, null, null, null, null, 63);
                            description = " and connected now.";
                        } else {
                            joined = Lists.joinToString(names, null, null, null, null, 63);
                            description = ". Your Mac connects when its Tetherbug app runs.";
                        }
                        description = Strings.concat("Paired with ", joined, description);
                    }
                    // The guide click handler is rebuilt only when the navigator changes.
                    boolean navigatorChanged = composer.changed(navigator);
                    Object remembered = composer.rememberedValue();
                    // A new handler is built only when the navigator differs from the last pass or
                    // the slot is still empty, and it then replaces the cached one; otherwise the
                    // cached handler is reused.
                    if (navigatorChanged || remembered == empty) {
                        ClickHandler clickHandler = new ClickHandler((byte) 0);
                        clickHandler.target = navigator;
                        remembered = clickHandler;
                        // Orders the write of target before the handler is stored, so whoever
                        // reads the remembered slot sees the field already set.
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(remembered);
                    }
                    ValueSupplier openGuide = (ValueSupplier) remembered;
                    ValuePair guideAction = new ValuePair("Mac setup guide", openGuide);
                    ValuePair bluetoothAction = new ValuePair("Bluetooth settings", actions.openBluetoothSettings);
                    // The Bluetooth settings button is passed only while nothing is paired, while
                    // the guide action is passed every time.
                    Permissions.stepCard(4, hasPaired, "Pair your Mac", description, names.isEmpty() ? bluetoothAction : null, "1. On your Mac, open System Settings \u2192 Bluetooth and leave it open, so the Mac stays discoverable.\n2. On this phone, open Bluetooth settings \u2192 Pair new device, and pick your Mac.\n3. Check that both screens show the same code, and confirm on both within 30 seconds. If it times out, Android forgets the Mac, so just pair again.\n4. Install Tetherbug on your Mac. Pairing also gives it the keys for the encrypted Bluetooth LE link, so there's no second prompt.", guideAction, composer, 390, 0);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            default:
                List options = (List) this.payload;
                Object selectedValue = this.extra;
                Callback onSelect = (Callback) this.source;
                SegmentedRowScope rowScope = (SegmentedRowScope) scopeArg;
                UiComposer rowComposer = (UiComposer) composerArg;
                int rowChanged = ((Integer) changedArg).intValue();
                rowScope.getClass();
                // When the bits for 2 and 4 are both clear, adds 4 if rowScope changed since the
                // last pass and 2 if it did not.
                if ((rowChanged & 6) == 0) {
                    rowChanged |= rowComposer.changedInstance(rowScope) ? 4 : 2;
                }
                if (rowComposer.shouldExecute(rowChanged & 1, (rowChanged & 19) != 18)) {
                    int i = 0;
                    for (Object item : options) {
                        // Guards the item counter against int overflow on a huge list before it is
                        // used as a position.
                        if (i < 0) {
                            CollectionUtils.throwIndexOverflow();
                            throw null;
                        }
                        ValuePair option = (ValuePair) item;
                        Object value = option.first;
                        String label = (String) option.second;
                        boolean selected = Preconditions.areEqual(value, selectedValue);
                        // Uses | rather than || so both change checks always run, even when the
                        // first already returns true.
                        boolean inputsChanged = rowComposer.changedInstance(onSelect) | rowComposer.changed(value);
                        Object rememberedClick = rowComposer.rememberedValue();
                        if (inputsChanged || rememberedClick == empty) {
                            SelectHandler selectHandler = new SelectHandler((byte) 1);
                            selectHandler.handler = onSelect;
                            selectHandler.value = value;
                            rememberedClick = selectHandler;
                            VarHandle.storeStoreFence();
                            rowComposer.updateRememberedValue(rememberedClick);
                        }
                        ValueSupplier onClick = (ValueSupplier) rememberedClick;
                        int size = options.size();
                        ShapeSpec baseShape = ShapeResolver.resolve(ShapeKey.BUTTON, rowComposer);
                        baseShape.getClass();
                        RoundedShape rounded = (RoundedShape) baseShape;
                        ShapeSpec shape = rounded;
                        // First and last options get their own corner variants; the others share one shape.
                        if (size != 1) {
                            // With three options, index 0 gets a copy of the button shape with two
                            // corners set to zero, index 1 gets the shared square shape, and index
                            // 2 gets a copy with the other two corners zeroed. A single option
                            // keeps the button shape unchanged.
                            shape = i == 0 ? RoundedShape.copy(rounded, null, CornerSizes.ZERO, CornerSizes.ZERO, null, 9) : i == size - 1 ? RoundedShape.copy(rounded, CornerSizes.ZERO, null, null, CornerSizes.ZERO, 6) : Preconditions.squareShape;
                        }
                        LabelText labelText = new LabelText((byte) 0);
                        labelText.text = label;
                        VarHandle.storeStoreFence();
                        // Passes on only the rowChanged & 14 bits, the ones describing rowScope.
                        SegmentedButtons.option(rowScope, selected, onClick, shape, null, false, null, null, null, null, CommonUtils.composableLambda(12559995, labelText, rowComposer), rowComposer, rowChanged & 14);
                        i++;
                    }
                    return unit;
                }
                rowComposer.skipToGroupEnd();
                return unit;
        }
    }
}
