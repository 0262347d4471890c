/*
 * Declares the view holder for the saved-card row layout. It has one final field per bound view,
 * filled only through the constructor, which a subclass calls with views pulled from the inflated
 * layout. The static inflate and bind methods are the entry points. The short forms fetch
 * DataBindingUtil's default component and forward to the deprecated forms, which pass
 * R.layout.item_saved_cards so the layout id goes with every call. Callers then read the fields
 * directly to reach the checkbox, card text, remove label and swipe container.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public abstract class ItemSavedCardsBinding extends ViewDataBinding {
    @NonNull
    public final TextView savedCardHiddenValue;
    @NonNull
    public final TextView savedCardsCardExpiry;
    @NonNull
    public final ImageView savedCardsCardImage;
    @NonNull
    public final TextView savedCardsCardNo;
    @NonNull
    public final CheckBox savedCardsCheckbox;
    @NonNull
    public final View savedCardsDividerLine;
    @NonNull
    public final ConstraintLayout savedCardsLayout;
    @NonNull
    public final FrameLayout savedCardsMainLayout;
    @NonNull
    public final TextView savedCardsRemove;
    /**
     * Outer swipe container; the implementation passes the root view here.
     */
    @NonNull
    public final SwipeRevealLayout savedCardsSwipeLayout;

    /**
     * Parameters come in field order, and subclasses must match it exactly. Four of them are
     * TextViews, so swapping two still compiles but wires a field to the wrong view.
     */
    public ItemSavedCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView savedCardHiddenValue,  TextView savedCardsCardExpiry,  ImageView savedCardsCardImage,  TextView savedCardsCardNo,  CheckBox savedCardsCheckbox,  View savedCardsDividerLine,  ConstraintLayout savedCardsLayout,  FrameLayout savedCardsMainLayout,  TextView savedCardsRemove,  SwipeRevealLayout savedCardsSwipeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.savedCardHiddenValue = savedCardHiddenValue;
        this.savedCardsCardExpiry = savedCardsCardExpiry;
        this.savedCardsCardImage = savedCardsCardImage;
        this.savedCardsCardNo = savedCardsCardNo;
        this.savedCardsCheckbox = savedCardsCheckbox;
        this.savedCardsDividerLine = savedCardsDividerLine;
        this.savedCardsLayout = savedCardsLayout;
        this.savedCardsMainLayout = savedCardsMainLayout;
        this.savedCardsRemove = savedCardsRemove;
        this.savedCardsSwipeLayout = savedCardsSwipeLayout;
    }

    @NonNull
    public static ItemSavedCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwarding with the default component keeps a single inflation path behind both
        // overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSavedCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSavedCardsBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSavedCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.item_saved_cards into root, attaching only when
        // attachToRoot is true, and returns the binding built for that layout.
        return ViewDataBinding.<ItemSavedCardsBinding>inflateInternal(inflater, R.layout.item_saved_cards, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ItemSavedCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemSavedCardsBinding>inflateInternal(inflater, R.layout.item_saved_cards, null, false, component);
    }
    @Deprecated
    public static ItemSavedCardsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from item_saved_cards.
        return (ItemSavedCardsBinding)bind(component, view, R.layout.item_saved_cards);
    }
}
