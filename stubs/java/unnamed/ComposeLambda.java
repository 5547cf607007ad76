// Stand-in for Compose's ComposableLambda: runs its block inside a group of its own key.
package unnamed;

public final class ComposeLambda implements Function2, Function3 {
    private final int key;
    private final Object block;

    public ComposeLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.block = block;
    }

    /**
     * Opens a replace group with no recompose scope; Compose opens a restart group.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        ((UiComposer) composer).startReplaceGroup(key);
        Object result = ((Function2) block).invoke(composer, changed);
        ((UiComposer) composer).end(false);
        return result;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ((UiComposer) composer).startReplaceGroup(key);
        Object result = ((Function3) block).invoke(scope, composer, changed);
        ((UiComposer) composer).end(false);
        return result;
    }
}
