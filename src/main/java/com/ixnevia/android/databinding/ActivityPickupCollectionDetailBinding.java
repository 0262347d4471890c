/*
 * Declares the typed handle for the pickup collection detail layout. It holds six of the layout's
 * views as final fields, and its static factories either inflate the layout or attach to an
 * existing view, then cast the result to this type. The fields are filled only through the
 * constructor, which a concrete binding calls after it has located the views. Callers therefore
 * reach the views as fields instead of looking them up by id. Each factory overload without a
 * component argument passes DataBindingUtil's default component to the overload that takes one.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.views.RITextInputLayout;

public abstract class ActivityPickupCollectionDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView pickupCollectionDetailsAddress;
    @NonNull
    public final TextView pickupCollectionDetailsContinue;
    @NonNull
    public final ImageView pickupCollectionDetailsInfo;
    @NonNull
    public final EditText pickupCollectionDetailsNumber;
    @NonNull
    public final RITextInputLayout pickupCollectionDetailsNumberInput;
    @NonNull
    public final LinearLayout pickupCollectionDetailsRequirements;

    /**
     * The views are passed in by position, so the argument order here must match every subclass
     * call. _localFieldCount is the number of observable fields the subclass watches; the concrete
     * binding passes 0.
     */
    public ActivityPickupCollectionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView pickupCollectionDetailsAddress
        , TextView pickupCollectionDetailsContinue
        , ImageView pickupCollectionDetailsInfo
        , EditText pickupCollectionDetailsNumber
        , RITextInputLayout pickupCollectionDetailsNumberInput
        , LinearLayout pickupCollectionDetailsRequirements
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pickupCollectionDetailsAddress = pickupCollectionDetailsAddress;
        this.pickupCollectionDetailsContinue = pickupCollectionDetailsContinue;
        this.pickupCollectionDetailsInfo = pickupCollectionDetailsInfo;
        this.pickupCollectionDetailsNumber = pickupCollectionDetailsNumber;
        this.pickupCollectionDetailsNumberInput = pickupCollectionDetailsNumberInput;
        this.pickupCollectionDetailsRequirements = pickupCollectionDetailsRequirements;
    }

    @NonNull
    public static ActivityPickupCollectionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated layout is added to root. If it is false, root only
        // supplies layout params and the caller attaches the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPickupCollectionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on the binding built for this layout id being a subclass of this type.
        return (ActivityPickupCollectionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pickup_collection_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPickupCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPickupCollectionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is passed, so the tree stays detached and gets no layout params from a
        // container.
        return (ActivityPickupCollectionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pickup_collection_detail, null, false, bindingComponent);
    }
    public static ActivityPickupCollectionDetailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new tree, using
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPickupCollectionDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to build for the given view.
        return (ActivityPickupCollectionDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_pickup_collection_detail);
    }
}
