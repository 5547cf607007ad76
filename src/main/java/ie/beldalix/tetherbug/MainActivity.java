/*
 * Hosts a Compose screen on top of ComponentActivityBase. The constructor builds lifecycle,
 * saved-state, activity-result and listener objects and stores them in inherited fields. onCreate
 * then styles the system bars, installs an insets watcher, sets a default icon style on first run
 * and hides the action bar. It also registers two listener objects with the static WindowListeners
 * lists and sets the Compose content. onDestroy removes those two listeners under the same lock
 * before calling super, so each onCreate registration has a matching removal; onResume only bumps
 * a counter.
 */
package ie.beldalix.tetherbug;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ListenerRemover;
import unnamed.EdgeInsets;
import unnamed.StateFactory;
import unnamed.ListenerRegistration;
import unnamed.WindowInsetsCallback;
import unnamed.WindowListeners;
import unnamed.InsetsWatcherView;
import unnamed.ViewInsetsStore;
import unnamed.SavedStateRegistry;
import unnamed.ComposeViewMarker;
import unnamed.LifecycleRegistry;
import unnamed.ViewModelFactory;
import unnamed.ResumeTracker;
import unnamed.InsetsHolder;
import unnamed.LifecycleObserverA;
import unnamed.ActivityResultsStore;
import unnamed.ViewModelStoreHolder;
import unnamed.WindowInsetsCompat;
import unnamed.LifecycleObserverB;
import unnamed.OnBackPressedHandler;
import unnamed.WindowInsetsApi35;
import unnamed.ViewModelStoreOwner;
import unnamed.SavedStateHandlesProvider;
import unnamed.DelayedStartTimer;
import unnamed.ComposeView;
import unnamed.RunnableTask;
import unnamed.LifecycleState;
import unnamed.ActivityResultRegistry;
import unnamed.ViewTreeOwnerTagA;
import unnamed.ComponentActivityBase;
import unnamed.ViewTreeOwnerTagC;
import unnamed.ActivityComponents;
import unnamed.ActivityLayoutParams;
import unnamed.ViewTreeOwnerTagB;
import unnamed.ViewIterator;
import unnamed.IconChoice;
import unnamed.IconStyleSetter;
import unnamed.LifecycleRegistryOwner;
import unnamed.ContentLambdaHolder;
import unnamed.ComposeLambda;
import unnamed.ActivityOwner;
import unnamed.WindowCallbackHolder;
import unnamed.InsetsCallbackHolder;
import unnamed.PreconditionUtils;
import unnamed.SynchronizedLazy;

/**
 * Holds a resume counter and the two listener objects whose registration in WindowListeners is
 * tied to this activity's create and destroy.
 */
public final class MainActivity extends ComponentActivityBase {
    /**
     * Starts at 0 in the constructor and goes up by one on each onResume.
     */
    public final ResumeTracker resumeCounter;
    /**
     * Wrapped in a ListenerRegistration and added to WindowListeners.callbackListeners in
     * onCreate; onDestroy removes it with a ListenerRemover whose target is this object.
     */
    public final WindowCallbackHolder permissionResultListener;
    /**
     * Added to WindowListeners.listeners in onCreate. If WindowListeners.ready is already set, it
     * is also notified straight away.
     */
    public final InsetsCallbackHolder binderReceivedListener;

    /**
     * Builds every collaborator in a fixed order. Observers are added to the lifecycle before
     * components.attach(), and the saved-state providers are registered after the lifecycle-state
     * check. Each helper gets its fields set before it is published.
     */
    public MainActivity() {
        // This one instance receives all observers added below, so it is kept in lifecycleRegistry
        // first.
        LifecycleRegistryOwner lifecycle = new LifecycleRegistryOwner(this, true);
        lifecycleRegistry = lifecycle;
        ActivityResultsStore helper = new ActivityResultsStore();
        CopyOnWriteArraySet availableListeners = helper.listeners = new CopyOnWriteArraySet<>();
        // The fence stops the writes to the new object's fields from being reordered after the
        // store that publishes it. The same pattern follows every helper below.
        VarHandle.storeStoreFence();
        contextHelper = helper;
        ViewModelStoreOwner storeOwner = new ViewModelStoreOwner((byte) 17);
        storeOwner.callbacks = new CopyOnWriteArrayList<>();
        VarHandle.storeStoreFence();
        viewModelStoreOwner = storeOwner;
        ActivityOwner attachCallback = new ActivityOwner((byte) 27);
        attachCallback.target = this;
        VarHandle.storeStoreFence();
        ActivityComponents components = new ActivityComponents();
        components.owner = this;
        components.attachCallback = attachCallback;
        components.registry = new SavedStateRegistry((byte) 26);
        components.providers = new LinkedHashMap<>();
        components.allowSaving = true;
        VarHandle.storeStoreFence();
        // Both registries share one ActivityComponents. The second is nested inside the first, and
        // that inner one is used below to look up and register saved-state providers.
        LifecycleRegistry controller = new LifecycleRegistry();
        controller.components = components;
        LifecycleRegistry registry = new LifecycleRegistry();
        registry.components = components;
        VarHandle.storeStoreFence();
        controller.registry = registry;
        VarHandle.storeStoreFence();
        stateController = controller;
        DelayedStartTimer timer = new DelayedStartTimer();
        timer.activity = this;
        // Deadline is 10000 ms past the current uptime: at an uptime of 5000 ms it is 15000.
        // uptimeMillis does not advance during deep sleep.
        timer.deadline = SystemClock.uptimeMillis() + 10000L;
        VarHandle.storeStoreFence();
        delayedStartTimer = timer;
        ViewModelFactory reporterFactory = new ViewModelFactory((byte) 1);
        reporterFactory.target = this;
        VarHandle.storeStoreFence();
        lazyReporter = new SynchronizedLazy(reporterFactory);
        ActivityResultRegistry resultRegistry = new ActivityResultRegistry();
        resultRegistry.activity = this;
        resultRegistry.keyByCode = new LinkedHashMap<>();
        resultRegistry.codeByKey = new LinkedHashMap<>();
        resultRegistry.callbacksByKey = new LinkedHashMap<>();
        resultRegistry.launchedKeys = new ArrayList<>();
        resultRegistry.parsedResults = new LinkedHashMap<>();
        resultRegistry.pendingResults = new LinkedHashMap<>();
        resultRegistry.savedState = new Bundle();
        VarHandle.storeStoreFence();
        activityResultRegistry = resultRegistry;
        // Copy-on-write lists let listeners be added or removed while a dispatch iterates a
        // snapshot, without ConcurrentModificationException.
        configurationListeners = new CopyOnWriteArrayList<>();
        trimMemoryListeners = new CopyOnWriteArrayList<>();
        newIntentListeners = new CopyOnWriteArrayList<>();
        multiWindowModeListeners = new CopyOnWriteArrayList<>();
        pictureInPictureListeners = new CopyOnWriteArrayList<>();
        userLeaveHintListeners = new CopyOnWriteArrayList<>();
        windowFocusListeners = new CopyOnWriteArrayList<>();
        ViewModelFactory viewModelFactory = new ViewModelFactory((byte) 2);
        viewModelFactory.target = this;
        VarHandle.storeStoreFence();
        lazyViewModelFactory = new SynchronizedLazy(viewModelFactory);
        LifecycleObserverA firstObserver = new LifecycleObserverA((byte) 0);
        firstObserver.target = this;
        VarHandle.storeStoreFence();
        lifecycle.addObserver(firstObserver);
        LifecycleObserverA secondObserver = new LifecycleObserverA((byte) 1);
        secondObserver.target = this;
        VarHandle.storeStoreFence();
        lifecycle.addObserver(secondObserver);
        LifecycleObserverB attachObserver = new LifecycleObserverB((byte) 1);
        attachObserver.target = this;
        VarHandle.storeStoreFence();
        lifecycle.addObserver(attachObserver);
        // Runs only after the three observers are on the lifecycle. The next check demands the
        // state still be INITIALIZED or CREATED. Otherwise PreconditionUtils.fail is called, and
        // if it returns, throw null raises a NullPointerException.
        components.attach();
        LifecycleState state = lifecycle.state;
        if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
            PreconditionUtils.fail("Failed requirement.");
            throw null;
        }
        // Registered only when the key is still free, so an existing provider is kept. Its
        // observer is added to the lifecycle only in the same case.
        if (registry.getProvider("androidx.lifecycle.internal.SavedStateHandlesProvider") == null) {
            SavedStateHandlesProvider handlesProvider = new SavedStateHandlesProvider();
            handlesProvider.registry = registry;
            ViewModelFactory handlesFactory = new ViewModelFactory((byte) 6);
            handlesFactory.target = this;
            VarHandle.storeStoreFence();
            handlesProvider.viewModelLazy = new SynchronizedLazy(handlesFactory);
            VarHandle.storeStoreFence();
            registry.registerProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", handlesProvider);
            LifecycleObserverB handlesObserver = new LifecycleObserverB((byte) 3);
            handlesObserver.target = handlesProvider;
            VarHandle.storeStoreFence();
            lifecycle.addObserver(handlesObserver);
        }
        ViewModelStoreHolder resultStateProvider = new ViewModelStoreHolder((byte) 0);
        resultStateProvider.target = this;
        VarHandle.storeStoreFence();
        // Unlike the handles provider above, this provider is registered without first checking
        // whether the key is taken.
        registry.registerProvider("android:support:activity-result", resultStateProvider);
        OnBackPressedHandler availableListener = new OnBackPressedHandler();
        availableListener.activity = this;
        VarHandle.storeStoreFence();
        // Run the listener right away if a context is already available.
        ComponentActivityBase available = helper.activity;
        if (available != null) {
            availableListener.onAvailable(available);
        }
        // The set gets the listener after any immediate run, so a context that was already there
        // does not lead to a second call from this registration path.
        availableListeners.add(availableListener);
        ViewModelFactory dispatcherFactory = new ViewModelFactory((byte) 4);
        dispatcherFactory.target = this;
        VarHandle.storeStoreFence();
        lazyBackDispatcher = new SynchronizedLazy(dispatcherFactory);
        this.resumeCounter = new ResumeTracker(0);
        WindowCallbackHolder callbacks = new WindowCallbackHolder();
        callbacks.activity = this;
        VarHandle.storeStoreFence();
        permissionResultListener = callbacks;
        InsetsCallbackHolder insetsCallbacks = new InsetsCallbackHolder();
        insetsCallbacks.activity = this;
        VarHandle.storeStoreFence();
        binderReceivedListener = insetsCallbacks;
    }

    /**
     * Order matters here: bar styles and insets first, then the icon preference and action bar,
     * then listener registration, and the content view last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the window draw behind the system bars.
        InsetsHolder statusDarkMode = new InsetsHolder((byte) 1);
        // The status bar uses 0 for both its light and dark colors, while the navigation bar takes
        // ViewInsetsStore's shared defaults.
        EdgeInsets statusBarStyle = new EdgeInsets();
        statusBarStyle.lightColor = 0;
        statusBarStyle.darkColor = 0;
        statusBarStyle.darkModeCheck = statusDarkMode;
        VarHandle.storeStoreFence();
        InsetsHolder navigationDarkMode = new InsetsHolder((byte) 1);
        EdgeInsets navigationBarStyle = new EdgeInsets();
        navigationBarStyle.lightColor = ViewInsetsStore.defaultLightColor;
        navigationBarStyle.darkColor = ViewInsetsStore.defaultDarkColor;
        navigationBarStyle.darkModeCheck = navigationDarkMode;
        VarHandle.storeStoreFence();
        View decorView = getWindow().getDecorView();
        // Created once and cached in the static ViewInsetsStore.impl, so later activities reuse
        // it. On API 35 (VANILLA_ICE_CREAM) and above the WindowInsetsApi35 variant is picked.
        WindowInsetsCompat impl = ViewInsetsStore.impl;
        if (impl == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                impl = new WindowInsetsApi35();
            } else {
                impl = new WindowInsetsCompat();
            }
            ViewInsetsStore.impl = impl;
        }
        WindowInsetsCallback insetsCallback = new WindowInsetsCallback();
        insetsCallback.impl = impl;
        insetsCallback.statusBarStyle = statusBarStyle;
        insetsCallback.navigationBarStyle = navigationBarStyle;
        insetsCallback.activity = this;
        insetsCallback.view = decorView;
        VarHandle.storeStoreFence();
        // The decor view is cast to ViewGroup; any other type would throw ClassCastException here.
        ViewGroup group = (ViewGroup) decorView;
        ViewIterator children = new ViewIterator((byte) 2);
        children.group = group;
        VarHandle.storeStoreFence();
        // Add the watcher view unless one of the children already carries the marker tag.
        do {
            // Reached only after every child was checked without a match. The watcher carries impl
            // as its tag, and GONE plus setWillNotDraw(true) means it takes no layout space and
            // draws nothing.
            if (!children.hasNext()) {
                Context context = group.getContext();
                View watcher = new InsetsWatcherView(insetsCallback, context);
                watcher.setTag(impl);
                watcher.setVisibility(View.GONE);
                watcher.setWillNotDraw(true);
                group.addView(watcher);
                break;
            }
        } while (!(children.next().getTag() instanceof ComposeViewMarker));
        // The callback runs once here directly, in addition to any runs started by the watcher
        // view, and then impl is applied to the window.
        insetsCallback.run();
        impl.apply(getWindow());

        // Only when "icon_style" was never stored does the style become IconChoice.SYSTEM; a
        // stored choice is left untouched.
        if (!getSharedPreferences("tetherbug", MODE_PRIVATE).contains("icon_style")) {
            IconStyleSetter.setIconStyle(this, IconChoice.SYSTEM);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ArrayList listeners = WindowListeners.listeners;
        // Both WindowListeners lists change only while holding the monitor of
        // WindowListeners.listeners, the same lock onDestroy takes, so registration and removal
        // cannot interleave.
        synchronized (listeners) {
            WindowListeners.callbackListeners.add(new ListenerRegistration(permissionResultListener));
        }
        // Notification happens before the listener joins the list: directly on the main thread,
        // otherwise as a RunnableTask posted to WindowListeners.mainHandler.
        if (WindowListeners.ready) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                binderReceivedListener.notifyChanged();
            } else {
                Handler handler = WindowListeners.mainHandler;
                RunnableTask task = new RunnableTask((byte) 10);
                task.target = binderReceivedListener;
                VarHandle.storeStoreFence();
                handler.post(task);
            }
        }
        synchronized (listeners) {
            listeners.add(new ListenerRegistration(binderReceivedListener));
        }

        // Reuse the compose host already in the content view, or install a new one.
        ContentLambdaHolder holder = new ContentLambdaHolder((byte) 0);
        holder.target = this;
        VarHandle.storeStoreFence();
        ComposeLambda content = new ComposeLambda(-1445564301, true, holder);
        ViewGroup parent = getWindow().getDecorView().findViewById(android.R.id.content);
        // An empty content frame gives null here, which fails the instanceof test and takes the
        // install branch.
        View existing = parent.getChildAt(0);
        ComposeView host = existing instanceof ComposeView ? (ComposeView) existing : null;
        if (host != null) {
            host.setParentCompositionContext(null);
            host.setContent(content);
        } else {
            host = new ComposeView(this);
            host.contentState = StateFactory.mutableStateOf(null);
            VarHandle.storeStoreFence();
            host.setParentCompositionContext(null);
            host.setContent(content);

            // The decor view gets each owner tag only where none is set yet, so owners placed
            // there earlier stay. The activity becomes lifecycle, saved-state registry and
            // view-model store owner before setContentView attaches the host.
            if (ViewTreeOwnerTagA.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewTreeOwnerTagB.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            if (ViewTreeOwnerTagC.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            setContentView(host, ActivityLayoutParams.DEFAULT);
        }
    }

    /**
     * Undoes both registrations from onCreate, under the lock onCreate used, before the base class
     * tears down.
     */
    @Override
    public final void onDestroy() {
        ArrayList listeners = WindowListeners.listeners;
        synchronized (listeners) {
            ArrayList callbackListeners = WindowListeners.callbackListeners;
            ListenerRemover remover = new ListenerRemover((byte) 0);
            remover.target = permissionResultListener;
            VarHandle.storeStoreFence();
            callbackListeners.removeIf(remover);
        }
        synchronized (listeners) {
            ListenerRemover remover = new ListenerRemover((byte) 1);
            remover.target = binderReceivedListener;
            VarHandle.storeStoreFence();
            listeners.removeIf(remover);
        }
        super.onDestroy();
    }

    /**
     * Counts every resume, the first one after onCreate included. Opening, leaving and returning
     * gives a count of 2.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumeCounter.setCount(resumeCounter.getCount() + 1);
    }
}
