// Stand-in for Compose's snapshot state: a value whose readers recompose when it changes.
package unnamed;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class MutableValue {
    private volatile Object value;
    private final Set<ComposeView> readers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public MutableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        ComposeView reader = ComposeView.composing;
        if (reader != null) readers.add(reader);
        return value;
    }

    public void setValue(Object value) {
        if (Objects.equals(value, this.value)) return;
        // Unlike Compose snapshots, a write takes effect at once, with no snapshot to apply.
        this.value = value;
        synchronized (readers) {
            for (ComposeView reader : readers) reader.scheduleRecompose();
        }
    }
}
