/*
 * An AbstractCollection whose size delegates to getSize; subclasses still supply iterator.
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class MutableCollectionBase extends AbstractCollection {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
