/*
 * Calls handler with the stored value when invoked, binding one option to a click.
 */
package unnamed;

public final class SelectHandler implements ValueSupplier {
    public Callback handler;
    public Object value;

    public SelectHandler(byte mode) {
    }

    @Override
    public Object invoke() {
        return handler.invoke(value);
    }
}
