// Stand-in for AndroidX's findViewTreeSavedStateRegistryOwner: the nearest such tag up the parents.
package unnamed;

import android.view.View;

import ie.beldalix.tetherbug.R;

public final class ViewTreeOwnerTagB {
    public static Object get(View view) {
        return ViewTreeOwnerTagA.find(view, R.id.view_tree_saved_state_registry_owner);
    }
}
