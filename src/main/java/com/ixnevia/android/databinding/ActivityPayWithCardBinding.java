/*
 * Holds final references to the pay-with-card layout's views: guidelines, a barrier and two groups
 * used for constraint layout, plus the switch for saving a card. A concrete subclass passes every
 * view to the constructor once, so the references never change afterwards. The static bind and
 * inflate methods fill in DataBindingUtil.getDefaultComponent() when no component is given. They
 * then delegate to ViewDataBinding with R.layout.activity_pay_with_card, which decides the
 * concrete class returned.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivityPayWithCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView payWithCardAddAddress;

    @NonNull
    public final View payWithCardAddress;

    @NonNull
    public final View payWithCardAddressDivider;

    @NonNull
    public final TextView payWithCardBillingHeader;

    @NonNull
    public final Guideline payWithCardEndGuideline;

    @NonNull
    public final TextView payWithCardHeader;

    @NonNull
    public final Barrier payWithCardHeaderBarrier;

    /**
     * A Group applies its visibility to all the views it references. Setting visibility on
     * payWithCardNewGroup or payWithCardSavedGroup therefore switches a whole set of views at
     * once.
     */
    @NonNull
    public final Group payWithCardNewGroup;

    @NonNull
    public final SwitchCompat payWithCardSave;

    @NonNull
    public final Group payWithCardSavedGroup;

    @NonNull
    public final Guideline payWithCardStartGuideline;

    @NonNull
    public final View payWithSaveDivider;

    /**
     * The argument order must follow the field order here. The subclass passes 0 for
     * _localFieldCount because it watches no observable fields.
     */
    public ActivityPayWithCardBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView payWithCardAddAddress, View payWithCardAddress,
        View payWithCardAddressDivider, TextView payWithCardBillingHeader,
        Guideline payWithCardEndGuideline, TextView payWithCardHeader,
        Barrier payWithCardHeaderBarrier, Group payWithCardNewGroup, SwitchCompat payWithCardSave,
        Group payWithCardSavedGroup, Guideline payWithCardStartGuideline, View payWithSaveDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payWithCardAddAddress = payWithCardAddAddress;
        this.payWithCardAddress = payWithCardAddress;
        this.payWithCardAddressDivider = payWithCardAddressDivider;
        this.payWithCardBillingHeader = payWithCardBillingHeader;
        this.payWithCardEndGuideline = payWithCardEndGuideline;
        this.payWithCardHeader = payWithCardHeader;
        this.payWithCardHeaderBarrier = payWithCardHeaderBarrier;
        this.payWithCardNewGroup = payWithCardNewGroup;
        this.payWithCardSave = payWithCardSave;
        this.payWithCardSavedGroup = payWithCardSavedGroup;
        this.payWithCardStartGuideline = payWithCardStartGuideline;
        this.payWithSaveDivider = payWithSaveDivider;
    }

    public static ActivityPayWithCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayWithCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in should be the root of an inflated R.layout.activity_pay_with_card,
        // and the layout id decides which binding is made for it.
        return bind(component, view, R.layout.activity_pay_with_card);
    }

    @NonNull
    public static ActivityPayWithCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root. With false, root still supplies
        // layout parameters but the tree is returned unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPayWithCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayWithCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPayWithCardBinding>inflateInternal(inflater, R.layout.activity_pay_with_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityPayWithCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityPayWithCardBinding>inflateInternal(inflater, R.layout.activity_pay_with_card, null, false, component);
    }
}
