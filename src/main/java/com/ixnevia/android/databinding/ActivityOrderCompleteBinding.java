/*
 * Declares the view handles for the order-complete layout and the static entry points that produce
 * them. Fields are final and filled once by the constructor, which a concrete subclass calls after
 * locating each view, so callers read the views straight off the binding. The bind and inflate
 * overloads without a component parameter pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take one. Those hand off to ViewDataBinding, which picks the concrete class for
 * R.layout.activity_order_complete.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivityOrderCompleteBinding extends ViewDataBinding {

    @NonNull
    public final TextView orderCompleteDetails;

    @NonNull
    public final TextView orderCompleteHeader;

    @NonNull
    public final View orderCompleteNumberBackground;

    @NonNull
    public final TextView orderCompleteNumberLabel;

    @NonNull
    public final TextView orderCompleteOrderNumber;

    @NonNull
    public final Group orderCompletePrefsGroup;

    @NonNull
    public final ImageView orderCompletePrefsIcon;

    @NonNull
    public final TextView orderCompletePrefsMessage;

    @NonNull
    public final TextView orderCompletePrefsTitle;

    @NonNull
    public final TextView orderCompletePrimaryButton;

    @NonNull
    public final TextView orderCompleteSecondaryButton;

    @NonNull
    public final View orderCompleteTextBlockBackground;

    @NonNull
    public final TextView orderCompleteTextBlockText;

    @NonNull
    public final TextView orderCompleteTextBlockTitle;

    /**
     * Takes the views in the same order the fields are declared. _localFieldCount is the number of
     * observable fields the subclass will watch, and ActivityOrderCompleteBindingImpl passes 0.
     */
    public ActivityOrderCompleteBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView orderCompleteDetails, TextView orderCompleteHeader,
        View orderCompleteNumberBackground, TextView orderCompleteNumberLabel,
        TextView orderCompleteOrderNumber, Group orderCompletePrefsGroup,
        ImageView orderCompletePrefsIcon, TextView orderCompletePrefsMessage,
        TextView orderCompletePrefsTitle, TextView orderCompletePrimaryButton,
        TextView orderCompleteSecondaryButton, View orderCompleteTextBlockBackground,
        TextView orderCompleteTextBlockText, TextView orderCompleteTextBlockTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderCompleteDetails = orderCompleteDetails;
        this.orderCompleteHeader = orderCompleteHeader;
        this.orderCompleteNumberBackground = orderCompleteNumberBackground;
        this.orderCompleteNumberLabel = orderCompleteNumberLabel;
        this.orderCompleteOrderNumber = orderCompleteOrderNumber;
        this.orderCompletePrefsGroup = orderCompletePrefsGroup;
        this.orderCompletePrefsIcon = orderCompletePrefsIcon;
        this.orderCompletePrefsMessage = orderCompletePrefsMessage;
        this.orderCompletePrefsTitle = orderCompletePrefsTitle;
        this.orderCompletePrimaryButton = orderCompletePrimaryButton;
        this.orderCompleteSecondaryButton = orderCompleteSecondaryButton;
        this.orderCompleteTextBlockBackground = orderCompleteTextBlockBackground;
        this.orderCompleteTextBlockText = orderCompleteTextBlockText;
        this.orderCompleteTextBlockTitle = orderCompleteTextBlockTitle;
    }

    /**
     * Binds a view that is already inflated, for example one set through setContentView. The view
     * must be the root of R.layout.activity_order_complete.
     */
    public static ActivityOrderCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderCompleteBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which concrete binding is created for the view.
        return (ActivityOrderCompleteBinding) bind(component, view, R.layout.activity_order_complete);
    }

    @NonNull
    public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's own layout parameters are not applied, so the result
        // suits setContentView or a later addView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityOrderCompleteBinding>inflateInternal(inflater, R.layout.activity_order_complete, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivityOrderCompleteBinding>inflateInternal(inflater, R.layout.activity_order_complete, null, false, component);
    }
}
