/*
 * Declares the binding for the user-generated-content module layout. It exposes the layout's
 * RecyclerView list and ProgressBar as final fields, set once by the constructor. A subclass
 * supplies those two views. Callers get an instance through inflate or bind, which all pass
 * R.layout.module_user_generated_content on to inflateInternal or bind. The short forms supply
 * DataBindingUtil's default component.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ModuleUserGeneratedContentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView ugcList;
    @NonNull
    public final ProgressBar ugcProgress;

    /**
     * The list comes before the progress bar; the implementation passes slots 4 and 5 in that
     * order.
     */
    public ModuleUserGeneratedContentBinding(Object _bindingComponent, View _root, int _localFieldCount,  RecyclerView ugcList,  ProgressBar ugcProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ugcList = ugcList;
        this.ugcProgress = ugcProgress;
    }

    @NonNull
    public static ModuleUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated root is added to root at once; when false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ModuleUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ModuleUserGeneratedContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModuleUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ModuleUserGeneratedContentBinding>inflateInternal(inflater, R.layout.module_user_generated_content, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ModuleUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the returned root is detached.
        return ViewDataBinding.<ModuleUserGeneratedContentBinding>inflateInternal(inflater, R.layout.module_user_generated_content, null, false, component);
    }
    @Deprecated
    public static ModuleUserGeneratedContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind to this type for module_user_generated_content.
        return (ModuleUserGeneratedContentBinding)bind(component, view, R.layout.module_user_generated_content);
    }
}
