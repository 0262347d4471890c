/*
 * Exposes the personalise layout's continue button, header and list as final fields, set once by a
 * subclass constructor. The bind and inflate overloads supply
 * DataBindingUtil.getDefaultComponent() when none is given and delegate to ViewDataBinding with
 * R.layout.activity_personalise.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivityPersonaliseBinding extends ViewDataBinding {

    @NonNull
    public final TextView personaliseContinue;

    @NonNull
    public final TextView personaliseHeader;

    /**
     * Only the RecyclerView itself is held here. Its adapter is not set anywhere in this class.
     */
    @NonNull
    public final RecyclerView personaliseList;

    /**
     * Views arrive in field order. _localFieldCount goes to ViewDataBinding as the number of
     * observable fields to track.
     */
    public ActivityPersonaliseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView personaliseContinue, TextView personaliseHeader,
        RecyclerView personaliseList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personaliseContinue = personaliseContinue;
        this.personaliseHeader = personaliseHeader;
        this.personaliseList = personaliseList;
    }

    public static ActivityPersonaliseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonaliseBinding bind(@NonNull View view, @Nullable Object component) {
        // Used when the view tree already exists. The layout id selects the concrete binding.
        return bind(component, view, R.layout.activity_personalise);
    }

    @NonNull
    public static ActivityPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonaliseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPersonaliseBinding>inflateInternal(inflater, R.layout.activity_personalise, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns the tree unattached, leaving the caller to
        // add it or pass it to setContentView.
        return ViewDataBinding.<ActivityPersonaliseBinding>inflateInternal(inflater, R.layout.activity_personalise, null, false, component);
    }
}
