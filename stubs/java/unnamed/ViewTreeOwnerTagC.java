// Stand-in for AndroidX's findViewTreeViewModelStoreOwner: the nearest such tag up the parents.
package unnamed;

import android.view.View;

import ie.beldalix.tetherbug.R;

public final class ViewTreeOwnerTagC {
    public static Object get(View view) {
        return ViewTreeOwnerTagA.find(view, R.id.view_tree_view_model_store_owner);
    }
}
