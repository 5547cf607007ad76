// Stand-in for Compose's Composer: a slot table of keyed groups that keeps Android views across passes.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

public final class UiComposer {
    static final class Group extends ArrayList<Object> {
        final int key;
        View node;

        Group(int key) {
            this.key = key;
        }
    }

    public boolean inserting;
    public long compoundKeyHash;
    final Context context;
    private final Group root = new Group(0);
    private final ArrayDeque<Object[]> stack = new ArrayDeque<>();
    private Group group;
    private int cursor;
    ViewGroup container;
    private ArrayList<View> emitted;
    private LocalMap locals;

    public UiComposer(Context context) {
        this.context = context;
    }

    void compose(ViewGroup host, Function2 content, LocalMap rootLocals) {
        group = root;
        cursor = 0;
        container = host;
        emitted = new ArrayList<>();
        locals = rootLocals;
        content.invoke(this, 0);
        sync(host, emitted);
        root.subList(cursor, root.size()).clear();
    }

    public static int argb(long color) {
        // Takes the top 32 bits, which hold the ARGB only for sRGB colours, while Compose's toArgb
        // also converts other colour spaces.
        return (int) (color >>> 32);
    }

    public Object rememberedValue() {
        if (cursor < group.size() && !(group.get(cursor) instanceof Group)) return group.get(cursor++);
        group.add(cursor++, Sentinels.EMPTY);
        return Sentinels.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        group.set(cursor - 1, value);
    }

    public boolean changed(Object value) {
        Object old = rememberedValue();
        updateRememberedValue(value);
        return !Objects.equals(old, value);
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        updateRememberedValue(value);
        return old != value;
    }

    public boolean shouldExecute(int changed, boolean dirty) {
        // Always true, so no group is skipped, while Compose returns false when inputs are
        // unchanged and skipping is allowed.
        return true;
    }

    /**
     * Empty, while Compose moves past the current group's remaining slots.
     */
    public void skipToGroupEnd() {
    }

    // Enters the group with this key, taking it from further on when a group before it went away.
    public void startReplaceGroup(int key) {
        int i = cursor;
        while (i < group.size() && !(group.get(i) instanceof Group && ((Group) group.get(i)).key == key)) i++;
        // Compose's replace groups discard a group whose key does not match, while this searches
        // ahead and moves a matching group forward with its state.
        Group child = i < group.size() ? (Group) group.remove(i) : new Group(key);
        group.add(cursor++, child);
        stack.push(new Object[] {group, cursor, container, emitted, locals});
        group = child;
        cursor = 0;
    }

    // Leaves the group, dropping what it no longer emits; a node's view gets exactly its emitted children.
    public void end(boolean node) {
        if (node) sync(container, emitted);
        group.subList(cursor, group.size()).clear();
        Object[] frame = stack.pop();
        group = (Group) frame[0];
        cursor = (Integer) frame[1];
        container = (ViewGroup) frame[2];
        emitted = (ArrayList<View>) frame[3];
        locals = (LocalMap) frame[4];
    }

    public void startReusableNode() {
        startReplaceGroup(-1);
        inserting = group.node == null;
    }

    public void createNode(NodeFactory factory) {
        group.node = factory.create(context);
        useNode();
    }

    public void useNode() {
        emitted.add(group.node);
        container = (ViewGroup) group.node;
        emitted = new ArrayList<>();
    }

    // A view without children, kept across passes in its own group.
    public View leaf(int key, NodeFactory factory) {
        startReplaceGroup(key);
        if (group.node == null) group.node = factory.create(context);
        View view = group.node;
        emitted.add(view);
        end(false);
        return view;
    }

    // Opens a LinearLayout node; end(true) closes it.
    public LinearLayout startLayout(int orientation) {
        startReusableNode();
        if (inserting) createNode(LayoutNodeFactories.nodeFactory);
        else useNode();
        LinearLayout layout = (LinearLayout) container;
        layout.setOrientation(orientation);
        return layout;
    }

    public Button button(String label, ValueSupplier onClick) {
        Button button = (Button) leaf(2, Button::new);
        button.setText(label);
        button.setOnClickListener(v -> onClick.invoke());
        return button;
    }

    public Object consume(LocalKey key) {
        return locals.containsKey(key) ? locals.get(key) : key.defaultValue;
    }

    public LocalMap currentLocalMap() {
        return locals;
    }

    // Provides a composition local until the current group ends.
    public void provide(LocalKey key, Object value) {
        LocalMap copy = new LocalMap();
        copy.putAll(locals);
        copy.put(key, value);
        locals = copy;
    }

    private static void sync(ViewGroup parent, ArrayList<View> views) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (parent.getChildAt(i) == view) continue;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            parent.addView(view, i);
        }
        if (parent.getChildCount() > views.size()) parent.removeViews(views.size(), parent.getChildCount() - views.size());
    }
}
