// Stand-in for EdgeToEdge's watcher view: restyles the bars when the configuration changes.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class InsetsWatcherView extends View {
    private final WindowInsetsCallback callback;

    public InsetsWatcherView(WindowInsetsCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        callback.run();
    }
}
