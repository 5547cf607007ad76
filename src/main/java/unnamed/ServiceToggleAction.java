/*
 * actions must be set before invoking; any mode other than 1 stops the service.
 */
package unnamed;

// Mode 0 stops the service, mode 1 starts it.
public final class ServiceToggleAction implements ValueSupplier {
    public final byte mode;
    public SettingsActions actions;

    public ServiceToggleAction(byte mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        actions.setServiceRunning(mode == 1);
        return ResultUnit.INSTANCE;
    }
}
