/*
 * Abstract base for home screen modules: a FrameLayout that fetches data of type T, shows it, and
 * can remove itself from the module adapter. The adapter calls onBind, which copies the module's
 * settings and then either starts a download or reuses the cached result. A subclass's
 * downloadData ends in onResponse or onErrorResponse. onResponse stores the result and posts
 * endLoading then bindViews. A shared Handler runs timedTask for periodic reloads and is cleared
 * on rebind and on detach. onMeasure can force the height from the width and aspectRatio.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrolor.framework.nnbase.tracking.NNTrackingEvent;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;
import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.Listener;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Base view with some helper functions.
 *
 * @param <T> data object being downloaded.
 */
public abstract class BaseView<T> extends FrameLayout implements ModuleInterface, Listener<T>, ErrorListener {
    public static final String TAG = BaseView.class.getSimpleName();

    /**
     * Bound to the looper of the thread that builds the view; holds only timedTask posts, which
     * onBind and onDetachedFromWindow cancel.
     */
    public final Handler handler = new Handler();
    public HomescreenLayout.HomescreenModule moduleData;
    public ModuleAdapterInterface moduleAdapterInterface;
    public ProcessActionInterface actionHandler;


    public String dataBaseUrl;

    /**
     * Width over height; when positive, onMeasure sets an exact height of width / aspectRatio,
     * e.g. 1080 px wide with 2.0 gives 540 px, otherwise the parent's height spec is used.
     */
    public double aspectRatio;
    /**
     * Layout for the loading spinner. Set to -1 to disable loading.
     */
    public int spinnerLayout = -1;
    /**
     * Resource ID for the loading animation.
     */
    public int loaderAnimation = -1;

    public View loader;
    //id to track which module is being loaded.
    public int moduleId = -1;

    public boolean autoReload;
    public int reloadTime;
    public String itemData;
    /**
     * Set together with lastLoadedTime in onResponse; onBind reuses it only when the same module
     * id is bound again.
     */
    public T cachedData;
    public long lastLoadedTime = -1;
    public boolean localModule = false;

    public void setLocalModule(boolean localModule) {
        this.localModule = localModule;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String action;

    /**
     * Downloads the data from the server, should call {@link #onResponse(Object)} once done.
     */
    public abstract void downloadData(String data);

    /**
     * Lighter constructor, no ActionHandler nor Adapter Interface.
     */
    public BaseView(Context context) {
        super(context);
    }

    /**
     * Heavier constructor, includes ActionHandler and Adapter Interface.
     */
    public BaseView(Context context,
                    ProcessActionInterface actionHandler,
                    ModuleAdapterInterface moduleAdapterInterface,
                    String dataBaseUrl) {
        // Passing -1 for both resources makes startLoading return without showing a spinner.
        this(context, actionHandler, moduleAdapterInterface, dataBaseUrl, -1, -1);
    }

    /**
     * Heavyweight constructor, includes ActionHandler, Adapter Interface, dataBaseUrl, spinner resource and loader animation.
     */
    public BaseView(Context context,
                    ProcessActionInterface actionHandler,
                    ModuleAdapterInterface moduleAdapterInterface,
                    String dataBaseUrl,
                    int spinnerLayout,
                    int loaderAnimation) {
        this(context);
        this.moduleAdapterInterface = moduleAdapterInterface;
        this.actionHandler = actionHandler;
        this.dataBaseUrl = dataBaseUrl;
        this.spinnerLayout = spinnerLayout;
        this.loaderAnimation = loaderAnimation;
        // The call dispatches to subclass overrides, so views that force an aspect ratio of 0 get
        // 0 here as well; otherwise the ratio is 1 until onBind applies the module's value.
        setAspectRatio(1);
    }

    /**
     * Downloads, then reposts itself while autoReload is set and reloadTime is positive; e.g.
     * reloadTime 30 repeats every 30000 ms until the handler's callbacks are removed.
     */
    public final Runnable timedTask = new Runnable() {
        @Override
        public void run() {
            downloadData(itemData);
            if (autoReload && reloadTime > 0) {
                handler.postDelayed(timedTask, TimeUnit.SECONDS.toMillis(reloadTime));
            }
        }
    };

    /**
     * Any item starting with "http" (https too) is used as is; otherwise it fills the {REPLACE}
     * slot of dataBaseUrl, e.g. base ".../m/{REPLACE}.json" with "promo" gives ".../m/promo.json".
     */
    public String getDataUrl(String item) {
        if (item.startsWith("http")) {
            return item;
        }
        return dataBaseUrl.replace("{REPLACE}", item);
    }



    /**
     * This function binds data to views in the module, set the data downloaded with the {@link #downloadData(String)} method.
     */
    public abstract void bindViews(T data);


    @Override
    public void onBind(HomescreenLayout.HomescreenModule module) {
        if (handler != null) {
            // Drops reloads scheduled for the module this view showed before, so a reused view
            // does not keep fetching the old data.
            handler.removeCallbacksAndMessages(null);
        }
        this.moduleData = module;
        this.action = module.getAction();
        this.reloadTime = module.getReloadTime();
        this.autoReload = module.isAutoReload();
        setAspectRatio(module.getAspectRatio());
        this.itemData = module.getData();
        // Spacing modules keep their settings but get no loader, no download and no reload timer.
        if ("spacing".equals(module.getType())) {
            return;
        }
        displayLoader();
        // A fresh download happens for local modules, when nothing is cached, or when the view now
        // shows a different module id; only that path records the new moduleId.
        if (localModule || cachedData == null || moduleId != module.getId()) {
            moduleId = module.getId();
            startLoading();
            downloadData(itemData);
        } else {
            final T data = cachedData;
            // The cached data is bound after onBind returns, on the looper of the calling thread.
            new Handler().post(() -> {
                endLoading();
                bindViews(data);
            });
            // This is the time the cached data expires, not an elapsed time; e.g. loaded at
            // 1,000,000 ms with reloadTime 60 expires at 1,060,000, after which a background
            // refresh runs while the cached data stays on screen.
            long timeSinceLastLoad = lastLoadedTime + TimeUnit.SECONDS.toMillis(reloadTime);
            if (timeSinceLastLoad < System.currentTimeMillis()) {
                downloadData(itemData);
            }
        }
        // With reloadTime 0 the first timed download runs with no delay and does not repeat, since
        // timedTask reposts only for a positive reloadTime.
        if (autoReload && handler != null) {
            handler.postDelayed(timedTask, TimeUnit.SECONDS.toMillis(reloadTime));
        }
    }

    public void displayLoader() {
        // The generic module_loader layout is added only when either resource is 0 and no loader
        // is present; with the default -1 values nothing is added.
        if ((spinnerLayout == 0 || loaderAnimation == 0) && loader == null) {
            loader = LayoutInflater.from(getContext()).inflate(R.layout.module_loader, this, false);
            addView(loader);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops timed reloads once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResponse(T result) {
        this.cachedData = result;
        lastLoadedTime = System.currentTimeMillis();
        // Binding is posted to the looper of the thread that delivers the response, so it runs
        // after this callback returns.
        new Handler().post(() -> {
            endLoading();
            bindViews(result);
        });
    }

    @Override
    public void onErrorResponse(Throwable result) {
        String.format("Error downloading %s data.", itemData);
        // Any download failure asks the adapter to drop this module by its id.
        removeSelf();
    }

    public void performAction(String iotAction) {
        if (null != actionHandler) {
            actionHandler.processAction(iotAction);
        }

        // The tracking event is posted on the default EventBus even when no actionHandler is set,
        // tagged with the concrete subclass and the action string.
        NNTrackingEvent nnTrackingEvent = new NNTrackingEvent(getClass());
        nnTrackingEvent.setAction(iotAction);
        nnTrackingEvent.setTrackingEventType("HomeScreenModuleAction");
        EventBus.getDefault().post(nnTrackingEvent);
    }

    public void removeSelf() {
        String.format("Module removing self: %d", moduleId);
        // Needs moduleAdapterInterface, which only the heavier constructors set; moduleId stays -1
        // until a bind takes the download path.
        moduleAdapterInterface.removeItem(moduleId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            final int widthFromSpec = MeasureSpec.getSize(widthMeasureSpec);
            double height = widthFromSpec / aspectRatio;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Double.valueOf(height).intValue(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void endLoading() {
        removeView(loader);
        // Clearing the field lets a later startLoading add a new spinner, since startLoading(View)
        // does nothing while loader is non-null.
        loader = null;
    }

    public void startLoading() {
        // A spinner needs real resource ids for both the layout and the animation; 0 or -1 in
        // either disables it.
        if (spinnerLayout == 0 || spinnerLayout == -1 || loaderAnimation == 0 || loaderAnimation == -1) {
            return;
        }
        startLoading(LayoutInflater.from(getContext()).inflate(spinnerLayout, null));
    }

    public void startLoading(View loaderView) {
        if (loader != null) {
            return;
        }
        loader = loaderView;
        View loaderAnimationView = loader.findViewById(loaderAnimation);
        if (loaderAnimationView != null) {
            // The view found by the loaderAnimation id must have an AnimationDrawable background,
            // or this cast throws.
            AnimationDrawable loaderDrawable = (AnimationDrawable) loaderAnimationView.getBackground();
            loaderDrawable.start();
        }
        addView(loader);
    }
}
