/*
 * Draws text with the default colour and style; text must be set before invoking.
 */
package unnamed;

public final class LabelText implements Function2 {
    public String text;

    public LabelText(byte mode) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Permissions.text((UiComposer) composer, text, 0L, null);
        return ResultUnit.INSTANCE;
    }
}
