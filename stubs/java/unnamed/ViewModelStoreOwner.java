// Stand-in for AndroidX's MenuHostHelper: its callback list.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewModelStoreOwner {
    public CopyOnWriteArrayList<Object> callbacks;

    public ViewModelStoreOwner(byte mode) {
    }
}
