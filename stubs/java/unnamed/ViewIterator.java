// Stand-in for AndroidX's ViewGroup.children iterator.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewIterator {
    public ViewGroup group;
    private int index;

    public ViewIterator(byte mode) {
    }

    public boolean hasNext() {
        return index < group.getChildCount();
    }

    public View next() {
        // Past the end this gives null, while AndroidX throws IndexOutOfBoundsException.
        return group.getChildAt(index++);
    }
}
