// Stand-in for AndroidX's findViewTreeLifecycleOwner: the nearest lifecycle owner tag up the parents.
package unnamed;

import android.view.View;

import ie.beldalix.tetherbug.R;

public final class ViewTreeOwnerTagA {
    public static Object get(View view) {
        return find(view, R.id.view_tree_lifecycle_owner);
    }

    static Object find(View view, int key) {
        Object owner = null;
        while (owner == null && view != null) {
            owner = view.getTag(key);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return owner;
    }
}
