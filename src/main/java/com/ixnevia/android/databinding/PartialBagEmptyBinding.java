/*
 * Declares the binding for the empty-bag partial layout. Final fields expose its five bound views
 * and are set once by the constructor. The implementation supplies those views. Callers reach it
 * through inflate or bind, which end in inflateInternal or bind with R.layout.partial_bag_empty.
 * The short overloads supply DataBindingUtil's default component.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class PartialBagEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView bagEmptyLabel;
    /**
     * The implementation passes the root here, so this ScrollView is the binding's root.
     */
    @NonNull
    public final ScrollView bagEmptyLayout;
    @NonNull
    public final TextView bagEmptySignIn;
    @NonNull
    public final ImageView emptyBagIcon;
    @NonNull
    public final LinearLayout placeholderButtonLayout;

    /**
     * Two parameters are TextViews. Swapping bagEmptyLabel and bagEmptySignIn still compiles but
     * wires each field to the other view.
     */
    public PartialBagEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView bagEmptyLabel,  ScrollView bagEmptyLayout,  TextView bagEmptySignIn,  ImageView emptyBagIcon,  LinearLayout placeholderButtonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bagEmptyLabel = bagEmptyLabel;
        this.bagEmptyLayout = bagEmptyLayout;
        this.bagEmptySignIn = bagEmptySignIn;
        this.emptyBagIcon = emptyBagIcon;
        this.placeholderButtonLayout = placeholderButtonLayout;
    }

    @NonNull
    public static PartialBagEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; every inflate form ends in inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PartialBagEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PartialBagEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PartialBagEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PartialBagEmptyBinding>inflateInternal(inflater, R.layout.partial_bag_empty, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PartialBagEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root comes back detached and without parent layout
        // parameters.
        return ViewDataBinding.<PartialBagEmptyBinding>inflateInternal(inflater, R.layout.partial_bag_empty, null, false, component);
    }
    @Deprecated
    public static PartialBagEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from partial_bag_empty.
        return (PartialBagEmptyBinding)bind(component, view, R.layout.partial_bag_empty);
    }
}
