/*
 * Ignores its argument and clears focus through focusController, which must be assigned before the
 * first invocation.
 */
package unnamed;

// The field's Done action: clearing focus applies the typed value.
public final class FocusLambda implements Callback {
    public FocusController focusController;

    public FocusLambda(byte mode) {
    }

    @Override
    public Object invoke(Object scope) {
        focusController.clearFocus();
        return ResultUnit.INSTANCE;
    }
}
