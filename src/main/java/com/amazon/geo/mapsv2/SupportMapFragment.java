/*
 * Hosts a MapView inside an androidx Fragment. Options come from the arguments bundle under
 * "MapOptions", filled by newInstance or by onInflate from layout attributes. Pause, resume,
 * low-memory, save and destroy calls are passed to the MapView while it exists. Callbacks
 * registered before the view exists are queued and handed over in onCreateView. Unless the options
 * request the view lifecycle, onDestroyView keeps the MapView's delegate so the next view can wrap
 * it, and onDestroy destroys whatever is still held.
 */
package com.amazon.geo.mapsv2;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.geo.mapsv2.internal.IMapViewDelegate;
import com.amazon.geo.mapsv2.pvt.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A support library {@link Fragment} that hosts a {@link MapView} and forwards the fragment
 * lifecycle to it.
 */
public class SupportMapFragment extends Fragment {
    /**
     * Delegate kept across a view teardown when the view lifecycle is off; consumed by
     * onCreateView and cleared by onDestroy.
     */
    public IMapViewDelegate mapViewDelegate;
    /**
     * Exists only from onCreateView until onDestroyView; the forwarding methods skip their work
     * while it is null.
     */
    public MapView mapView;
    /**
     * Callbacks registered before the first view exists, flushed once in onCreateView.
     */
    public final List<OnMapReadyCallback> pendingMapReadyCallbacks = new ArrayList<OnMapReadyCallback>();
    public AmazonMap map;
    /**
     * Copied from the options in onCreateView; true ties the map's life to the view's.
     */
    public boolean useViewLifecycle;


    /**
     * Creates a default {@code SupportMapFragment}.
     *
     * @return A SupportMapFragment instance.
     */
    public static SupportMapFragment newInstance() {
        // Goes through newInstance(null), so the arguments hold a null "MapOptions" entry and
        // onCreateView builds a default MapView.
        return newInstance(null);
    }

    /**
     * Creates a {@code SupportMapFragment} and sets creation options.
     *
     * @param options Options with which to construct this SupportMapFragment.
     * @return A SupportMapFragment instance.
     */
    public static SupportMapFragment newInstance(AmazonMapOptions options) {
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        Bundle mapViewBundle = new Bundle();
        mapViewBundle.putParcelable("MapOptions", options);
        supportMapFragment.setArguments(mapViewBundle);
        return supportMapFragment;
    }

    /**
     * Retrieves a com.amazon.geo.mapsv2.AmazonMap.
     *
     * @return The AmazonMap associated with this {@code SupportMapFragment}, or
     *         {@code null} if it could not be obtained.
     */
    @Deprecated
    public final AmazonMap getMap() {
        // A cached map or a missing view returns at once; a null result from MapView is retried on
        // the next call.
        if (map != null || mapView == null) {
            return map;
        }
        map = mapView.getMap();
        return map;
    }

    /**
     * Sets a callback object which will be triggered when the {@link AmazonMap} instance is ready to
     * be used. Callbacks registered before the view exists are kept until it is created.
     *
     * @param callback The callback object to register.
     */
    public final void getMapAsync(final OnMapReadyCallback callback) {
        Util.ensureMainThread();
        // The callback is queued until a view exists; afterwards MapView queues it itself if its
        // engine delegate is not ready.
        if (mapView == null) {
            pendingMapReadyCallbacks.add(callback);
        } else {
            mapView.getMapAsync(callback);
        }
    }

    /**
     * Creates the {@link MapView} from the fragment arguments, or reuses the retained
     * {@link IMapViewDelegate}, and hands it the pending callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // A new map is built unless a retained delegate exists and the view lifecycle is off,
        // because with the view lifecycle on the old map was destroyed in onDestroyView.
        if (mapViewDelegate == null || useViewLifecycle) {
            Bundle args = this.getArguments();
            AmazonMapOptions options = args == null ? null : (AmazonMapOptions) args.getParcelable("MapOptions");
            if (options != null) {
                mapView = new MapView(activity, options);
                Boolean useView = options.getUseViewLifecycleInFragment();
                // A null setting counts as false.
                useViewLifecycle = useView != null && useView.booleanValue();
            } else {
                mapView = new MapView(activity);
                useViewLifecycle = false;
            }
            // The retained-delegate branch skips onCreate and only rebuilds the delegate's view.
            mapView.onCreate(savedInstanceState);
        } else {
            mapView = new MapView(activity, mapViewDelegate);
            IMapViewDelegate delegate = mapView.delegate;
            if (delegate != null) {
                // Reattach the retained delegate's view to the new MapView
                mapView.addView(delegate.recreateView(mapView.getContext()));
                mapView.delegate.onViewRecreated();
            }
        }
        // Hands over queued callbacks in registration order and empties the list so none is
        // delivered twice.
        for (OnMapReadyCallback callback : pendingMapReadyCallbacks) {
            mapView.getMapAsync(callback);
        }
        pendingMapReadyCallbacks.clear();
        return mapView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

   /**
    * Destroys the map when the view lifecycle is used; otherwise keeps the
    * {@link IMapViewDelegate} for the next view and notifies it that its view is destroyed.
    */
    @Override
    public void onDestroyView() {
        // The map is released or retained before the superclass runs. With the view lifecycle it
        // is destroyed; otherwise the delegate is kept for the next onCreateView.
        if (mapView != null) {
            if (useViewLifecycle) {
                mapView.onDestroy();
                mapViewDelegate = null;
                map =  null;
            } else {
                mapViewDelegate = mapView.getDelegate();
                if (mapViewDelegate != null) {
                    mapViewDelegate.onDestroyView();
                }
            }
            mapView = null;
        }
        super.onDestroyView();
    }

    /**
     * Calls {@link IMapViewDelegate#onDestroy()}.
     */
    @Override
    public void onDestroy() {
        // A live view destroys its delegate through MapView; without one, a delegate retained by
        // onDestroyView is destroyed directly.
        if (mapView != null) {
            mapView.onDestroy();
        } else if (mapViewDelegate != null){
            mapViewDelegate.onDestroy();
        }
        mapViewDelegate = null;
        map = null;
        super.onDestroy();
    }

    /**
     * Converts the {@link AttributeSet} to {@link AmazonMapOptions} and sets fragment arguments.
     */
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        Bundle args = this.getArguments();
        if (args == null) {
            // Must create additional Bundle for attributes
            args = new Bundle();
            setArguments(args);
        }
        AmazonMapOptions options = AmazonMapOptions.createFromAttributes(activity, attrs);
        // Replaces any options given to newInstance with those from the layout attributes; this
        // method makes no MapsInitializer call.
        args.putParcelable("MapOptions", options);
    }

    /**
     * Calls {@link IMapViewDelegate#onLowMemory()}.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Calls {@link IMapViewDelegate#onPause()}.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Calls {@link IMapViewDelegate#onResume()}.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Calls {@link IMapViewDelegate#onSaveInstanceState(Bundle)}.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // Nothing is saved while no view exists.
            mapView.onSaveInstanceState(outState);
        }
    }
}
