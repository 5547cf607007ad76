/*
 * Callback that stores each value it receives into the text holder and returns the unit result;
 * text must be set first.
 */
package unnamed;

public final class TextChangeHandler implements Callback {
    public MutableValue text;

    public TextChangeHandler(byte mode) {
    }

    @Override
    public Object invoke(Object value) {
        text.setValue(value);
        return ResultUnit.INSTANCE;
    }
}
