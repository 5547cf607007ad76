/*
 * Launches a VIEW intent for the guide address; if no installed app handles it, startActivity
 * throws ActivityNotFoundException to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ie.beldalix.tetherbug.R;

// Opens the Mac setup guide at the address set in strings.xml (mac_guide_url).
public final class GuideNavigator {
    public final Context context;

    public GuideNavigator(Context context) {
        this.context = context;
    }

    public void open() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.mac_guide_url))));
    }
}
