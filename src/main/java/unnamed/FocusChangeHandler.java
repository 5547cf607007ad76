/*
 * Records a text field's focus, and on focus loss either commits the typed minutes through
 * SettingsActions or restores the shown text.
 */
package unnamed;

public final class FocusChangeHandler implements Callback {
    public MutableValue focused;
    public int currentValue;
    public SettingsActions actions;
    public MutableValue text;

    public FocusChangeHandler(byte mode) {
    }

    // On losing focus a new whole number above 0 becomes the timeout; anything else puts the current value back.
    @Override
    public Object invoke(Object hasFocus) {
        focused.setValue(hasFocus);
        if ((Boolean) hasFocus) return ResultUnit.INSTANCE;
        int minutes;
        try {
            minutes = Integer.parseInt(((String) text.getValue()).trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric text, such as "ab", counts as 0 and so restores currentValue.
            minutes = 0;
        }
        // An unchanged value skips the timeout write: typing 5 when currentValue is 5 just
        // rewrites "5".
        if (minutes > 0 && minutes != currentValue) actions.setIdleTimeout(minutes);
        else text.setValue(String.valueOf(currentValue));
        return ResultUnit.INSTANCE;
    }
}
