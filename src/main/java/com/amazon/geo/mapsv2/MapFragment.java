/*
 * Hosts a MapView inside a platform Fragment. The MapView is built from options stored in the
 * arguments bundle under "MapOptions", which either newInstance or onInflate (from layout
 * attributes) puts there. Pause, resume, low-memory, save and destroy calls are forwarded to that
 * MapView. Map-ready callbacks registered before any view exists wait here and are handed over in
 * onCreateView, where MapView may hold them again until its engine delegate exists. Unless the
 * options ask for the view lifecycle, onDestroyView keeps the MapView's delegate so the next
 * onCreateView can wrap it, and onDestroy finally destroys whichever of the two is still held.
 */
package com.amazon.geo.mapsv2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.geo.mapsv2.internal.IMapViewDelegate;
import com.amazon.geo.mapsv2.pvt.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.app.Fragment} that hosts a {@link MapView} and forwards the fragment
 * lifecycle to it.
 */
public class MapFragment extends Fragment {

    /**
     * Delegate kept from the last destroyed view; non-null between onDestroyView and the next
     * onCreateView or onDestroy when the view lifecycle is not used.
     */
    public IMapViewDelegate mapViewDelegate;
    /**
     * Non-null only from onCreateView until onDestroyView, which is why every forwarding method
     * checks it for null.
     */
    public MapView mapView;
    /**
     * Callbacks received while mapView is null, drained and cleared in onCreateView.
     */
    public final List<OnMapReadyCallback> pendingMapReadyCallbacks = new ArrayList<OnMapReadyCallback>();
    /**
     * Cached by getMap and cleared whenever the underlying map is destroyed.
     */
    public AmazonMap map;
    /**
     * Read from the options in onCreateView; when true, each view gets its own map, destroyed
     * together with the view.
     */
    public boolean useViewLifecycle;
    
    /**
     * Default constructor.
     */
    public MapFragment() { }
    
    /**
     * Creates a new {@code MapFragment} and adds {@code options} to its arguments bundle.
     *
     * @param options Options for the map.
     * @return A MapFragment instance.
     */
    public static MapFragment newInstance(AmazonMapOptions options) {
        MapFragment mapFragment = new MapFragment();

        Bundle mapViewBundle = new Bundle();
        // A null options value is stored as well; onCreateView then reads null and builds a
        // default MapView.
        mapViewBundle.putParcelable("MapOptions", options);
        mapFragment.setArguments(mapViewBundle);
        return mapFragment;

    }

    /**
     * Creates a new {@code MapFragment} without options.
     *
     * @return A MapFragment instance.
     */
    public static MapFragment newInstance() {
        // No arguments bundle is set here; onInflate creates one when the fragment comes from a
        // layout.
        return new MapFragment();
    }

    /**
     * Use {@link #getMapAsync(OnMapReadyCallback)} instead.
     *
     * @return The {@code Map} associated with this {@code MapFragment}, or {@code null} if it could not be obtained.
     */
    @Deprecated
    public final AmazonMap getMap() {
        // Returns the cached map, or null while no view exists; a null from the MapView is stored
        // but not treated as cached, so the next call asks again.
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
        // Before onCreateView the callback waits in this list; afterwards MapView takes it and
        // queues it itself if its delegate is not ready yet.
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
        Activity activity = getActivity();
        // A fresh map is built when nothing was retained, or when the view lifecycle is in force,
        // because onDestroyView already destroyed the previous map in that case.
        if (mapViewDelegate == null || useViewLifecycle) {
            Bundle args = this.getArguments();
            AmazonMapOptions options = args == null ? null : (AmazonMapOptions) args.getParcelable("MapOptions");
            if (options != null) {
                mapView = new MapView(activity, options);
                Boolean useView = options.getUseViewLifecycleInFragment();
                // A missing (null) setting counts as false.
                useViewLifecycle = useView != null && useView.booleanValue();
            } else {
                mapView = new MapView(activity);
                useViewLifecycle = false;
            }
            // Only this branch calls onCreate with the saved state; the retained delegate below
            // already went through creation and only gets its view rebuilt.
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
        // Queued callbacks go to the new MapView in registration order and the list is emptied, so
        // each is handed over exactly once.
        for (OnMapReadyCallback callback : pendingMapReadyCallbacks) {
            mapView.getMapAsync(callback);
        }
        pendingMapReadyCallbacks.clear();
        return mapView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Calls {@link IMapViewDelegate#onDestroy()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a live view, MapView destroys its delegate; otherwise a delegate retained by
        // onDestroyView is destroyed directly. Both references are dropped either way.
        if (mapView != null) {
            mapView.onDestroy();
        } else if (mapViewDelegate != null){
            mapViewDelegate.onDestroy();
        }
        mapViewDelegate = null;
        map = null;
    }
    
    /**
     * Destroys the map when the view lifecycle is used; otherwise keeps the
     * {@link IMapViewDelegate} for the next view and notifies it that its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            // With the view lifecycle, the map ends with the view; otherwise the delegate outlives
            // the view and is wrapped again by the next onCreateView.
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
        // Overwrites any options set earlier through newInstance with those read from the layout
        // attributes.
        args.putParcelable("MapOptions", options);
        MapsInitializer.initialize(activity);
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
            // Nothing is written to outState while no view exists.
            mapView.onSaveInstanceState(outState);
        }
    }
    
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
}
