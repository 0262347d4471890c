/*
 * A FrameLayout that wraps a map view delegate created on demand by a map engine taken from the
 * maps runtime's remote context. Until that engine is found, lifecycle calls are recorded in
 * lifecycleState and savedState, and map-ready callbacks wait in a list. During that time an error
 * view with an optional install or update button is shown. initMapDelegate, tried from onCreate
 * and onResume, then creates the delegate, replays the recorded create and resume, and flushes the
 * callbacks. After that, every call goes straight to the delegate.
 */
package com.amazon.geo.mapsv2;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.geo.mapsv2.internal.IMapDelegate;
import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;
import com.amazon.geo.mapsv2.internal.IMapOptionsPrimitive;
import com.amazon.geo.mapsv2.internal.IMapViewDelegate;
import com.amazon.geo.mapsv2.internal.IMapViewDelegate.LifecycleState;
import com.amazon.geo.mapsv2.internal.IOnMapReadyCallbackPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;
import com.amazon.geo.mapsv2.pvt.RemoteContextUtils;
import com.amazon.geo.mapsv2.pvt.Util;
import com.ixnevia.android.R;
import com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil;

import java.util.ArrayList;
import java.util.List;

import runtime.maps.update.ui.UpdateClickListener;

public class MapView extends FrameLayout {
    /**
     * Creates a MapView for the AmazonMap scene.
     * 
     * @param context The context of the view.
     * @param options Options for the MapView, see the AmazonMapOptions class for details.
     */
    public MapView(Context context, AmazonMapOptions options) {
        this(context, options, null, 0);
    }

    public MapView(Context context) {
        this(context, (AmazonMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        this(context, AmazonMapOptions.createFromAttributes(context, attrs), attrs, defStyle);
    }

    /**
     * Null options stay null and reach the engine as null when the delegate is created.
     */
    public MapView(Context context, AmazonMapOptions options, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.options = options == null ? null : options.new c();
    }


    /**
     * Adapts a public OnMapReadyCallback to the primitive callback the delegate invokes. It reuses
     * the AmazonMap wrapper already attached to the map delegate and otherwise wraps the delegate
     * in a new AmazonMap.
     */
    public static class OnMapReadyCallbackAdapter extends PrimitiveBase<OnMapReadyCallback> implements IOnMapReadyCallbackPrimitive {

        public OnMapReadyCallbackAdapter(final OnMapReadyCallback delegate) {
            super(delegate);
        }

        @Override
        public void onMapReady(IMapDelegate mapDelegate) {
            AmazonMap map = (AmazonMap) mapDelegate.getWrapper();
            if (map != null) {
                get().onMapReady(map);
            } else {
                get().onMapReady(new AmazonMap(mapDelegate));
            }
        }

    }

    /**
     * Callbacks that arrive while delegate is null; a null entry is kept and later passed on as a
     * null adapter.
     */
    public final List<OnMapReadyCallback> pendingMapReadyCallbacks = new ArrayList<OnMapReadyCallback>();

    /**
     * Null until initMapDelegate succeeds, unless given to the constructor; the shown code never
     * resets it once set.
     */
    public IMapViewDelegate delegate;

    /**
     * Read only when the delegate is created, then set to null.
     */
    public IMapOptionsPrimitive options;

    public AmazonMap map;

    /**
     * The delegate must be non-null because setWrapper is called on it. Its view is not added
     * here, so the caller attaches it.
     */
    public MapView(Context context, IMapViewDelegate mapDelegate) {
        super(context);
        this.delegate = mapDelegate;
        this.delegate.setWrapper(this);
    }

    public IMapViewDelegate getDelegate() {
        return delegate;
    }

    /**
     * Furthest lifecycle step seen without a delegate: onCreate sets CREATED, onResume RESUMED,
     * onPause back to CREATED, onDestroy UNINITIALIZED.
     */
    public LifecycleState lifecycleState = LifecycleState.UNINITIALIZED;

    /**
     * Bundle from an onCreate that ran without a delegate, held for replay and cleared after it or
     * by onDestroy.
     */
    public Bundle savedState;

    public View errorView;

    /**
     * Initializes the map view delegate from the Amazon Maps runtime if possible.
     * If no map engine is available this method shows an error view instead.
     *
     * @return false if the map delegate wasn't initialized.
     */
    public final boolean initMapDelegate() {
        // An existing delegate returns at once, which also lets the replayed onCreate below reach
        // delegate.onCreate.
        if (delegate != null) {
            return true;
        }

        Context remoteContext = AmazonMapsRuntimeUtil.getRemoteContext(this.getContext());
        IMapEngineDelegate engine = remoteContext == null ? null : RemoteContextUtils.getMapEngine(remoteContext);

        if (engine == null) {
            // Repeated failed attempts, such as onCreate followed by onResume, reuse the existing
            // error view instead of stacking another.
            if (errorView == null) {
                // Status of the Amazon Maps Runtime: 1 when missing, 2 when it needs an update
                int errorReason = AmazonMapsRuntimeUtil.isAmazonMapsRuntimeAvailable(this.getContext());
                PendingIntent pendingIntent = AmazonMapsRuntimeUtil.getErrorPendingIntent(errorReason, this.getContext(), 0);
                LinearLayout view = new LinearLayout(this.getContext());
                view.setOrientation(LinearLayout.VERTICAL);

                // Construct a message, and a button when the problem can be resolved.
                TextView message = new TextView(this.getContext());
                int messageId;
                // Each known reason picks automatic or manual wording depending on whether a
                // pending intent exists. For example, reason 2 with no intent gives the manual
                // update text, and any other reason gives the unhandled title.
                switch (errorReason) {
                case 1:
                    if (pendingIntent != null) {
                        messageId = R.string.amazon_maps_service_missing_message;
                    } else {
                        messageId = R.string.amazon_maps_service_missing_manual_message;
                    }
                    break;
                case 2:
                    if (pendingIntent != null) {
                        messageId = R.string.amazon_maps_service_update_message;
                    } else {
                        messageId = R.string.amazon_maps_service_update_manual_message;
                    }
                    break;
                default:
                    messageId = R.string.amazon_maps_unhandled_title;
                }
                message.setText(messageId);
                view.addView(message, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (pendingIntent != null) {
                    // Construct a button that launches the pending intent to
                    // update or install the Amazon Maps Runtime.
                    Button btn = new Button(this.getContext());
                    btn.setText(R.string.amazon_maps_update);
                    OnClickListener listener = new UpdateClickListener(this, pendingIntent);
                    btn.setOnClickListener(listener);
                    view.addView(btn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                this.errorView = view;
            }
            return false;
        } else {
            // The new delegate registers this view as its wrapper, and options is dropped because
            // it is read only here.
            delegate = engine.createMapControlView(this.getContext(), options);
            delegate.setWrapper(this);
            options = null;
            if (errorView != null) {
                this.removeView(errorView);
                errorView = null;
            }
            // Dependencies fulfilled. Show UI.
            this.addView(delegate.getView());
            // Recorded steps are replayed in order: create with the saved bundle, then resume if
            // the last call was onResume. For example, onCreate and onResume both failing leaves
            // RESUMED, so both are replayed.
            if (lifecycleState != LifecycleState.UNINITIALIZED) {
                this.onCreate(savedState);
                savedState = null;
            }
            if (lifecycleState == LifecycleState.RESUMED) {
                this.onResume();
            }
            // Queued callbacks reach the delegate in registration order, after the replayed
            // lifecycle calls.
            for (OnMapReadyCallback cb : pendingMapReadyCallbacks) {
                delegate.getMapAsync(cb == null ? null : new OnMapReadyCallbackAdapter(cb));
            }
            pendingMapReadyCallbacks.clear();
            return true;
        }
    }

    @Deprecated
    public final AmazonMap getMap() {
        if (delegate == null) {
            return null;
        }
        IMapDelegate mapDelegate = delegate.getMap();
        // The wrapper is built from the first map delegate obtained and returned unchanged
        // afterwards; null comes back while no delegate exists.
        if (map == null) {
            map = new AmazonMap(mapDelegate);
        }
        return map;
    }

    public final void getMapAsync(OnMapReadyCallback callback) {
        Util.ensureMainThread();
        if (this.delegate != null) {
            this.delegate.getMapAsync(callback == null ? null : new OnMapReadyCallbackAdapter(callback));
        } else {
            this.pendingMapReadyCallbacks.add(callback);
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        // On failure, CREATED is recorded and the bundle kept so initMapDelegate can replay
        // onCreate later.
        if (initMapDelegate()) {
            this.delegate.onCreate(savedInstanceState);
        } else {
            lifecycleState = LifecycleState.CREATED;
            savedState = savedInstanceState;
        }
    }

    public final void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        } else {
            // Resetting here stops a later initMapDelegate from replaying create or resume for a
            // destroyed view.
            lifecycleState = LifecycleState.UNINITIALIZED;
            savedState = null;
        }
    }

    public final void onLowMemory() {
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    public final void onPause() {
        if (delegate != null) {
            delegate.onPause();
        } else {
            // Unlike onCreate and onResume, pausing never tries to create the delegate; it only
            // lowers the recorded step so no resume is replayed.
            lifecycleState = LifecycleState.CREATED;
        }
    }

    public final void onResume() {
        // Resuming retries delegate creation, so a runtime that became available while paused is
        // picked up here.
        if (initMapDelegate()) {
            this.delegate.onResume();
        } else {
            lifecycleState = LifecycleState.RESUMED;
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        }
    }
}
