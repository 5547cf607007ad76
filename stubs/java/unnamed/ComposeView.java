// Stand-in for Compose's ComposeView: composes its content into Android views, again on the main looper
// whenever a MutableValue it read changes.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class ComposeView extends FrameLayout {
    static ComposeView composing;
    public MutableValue contentState;
    private final UiComposer composer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Function2 content;
    private volatile boolean pending;

    public ComposeView(Context context) {
        super(context);
        composer = new UiComposer(context);
    }

    /**
     * Ignored; ComposeView composes under the given parent.
     */
    public void setParentCompositionContext(Object parent) {
    }

    public void setContent(ComposeLambda content) {
        // Composes at once; ComposeView waits until it is attached to a window.
        this.content = content;
        compose();
    }

    void scheduleRecompose() {
        if (pending) return;
        pending = true;
        handler.post(this::compose);
    }

    private void compose() {
        pending = false;
        LocalMap locals = new LocalMap();
        locals.put(UiLocals.focusController, (FocusController) () -> {
            View focused = findFocus();
            if (focused != null) focused.clearFocus();
        });
        composing = this;
        try {
            composer.compose(this, content, locals);
        } finally {
            composing = null;
        }
    }
}
