/*
 * Opens the guide through target, which must be set before invoking; mode is ignored.
 */
package unnamed;

public final class ClickHandler implements ValueSupplier {
    public GuideNavigator target;

    public ClickHandler(byte mode) {
    }

    @Override
    public Object invoke() {
        target.open();
        return ResultUnit.INSTANCE;
    }
}
