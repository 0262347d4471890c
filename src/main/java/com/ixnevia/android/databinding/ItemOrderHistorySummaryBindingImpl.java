/*
 * Binds the order-summary row layout. The private constructor resolves sixteen views, passes
 * fifteen of them to the superclass in its parameter order, and keeps the root RelativeLayout
 * itself. It then calls invalidateAll, which sets bit 0 and requests a rebind. executeBindings
 * later consumes that flag and writes six heading texts, each looked up by key through
 * NNSettings.string. There are no variables or observable fields, so the headings are written
 * again only after another invalidateAll.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class ItemOrderHistorySummaryBindingImpl extends ItemOrderHistorySummaryBinding {

    /**
     * Maps layout view ids to slots in the bindings array. It covers only views found by id; slots
     * 0 to 6 are filled from views carrying binding tags instead. For example,
     * order_gift_card_layout lands in slot 13, which the constructor passes first to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_sub_total_text, 7);
        sViewsWithIds.put(R.id.order_promotion_layout, 8);
        sViewsWithIds.put(R.id.order_promotion_type_text, 9);
        sViewsWithIds.put(R.id.order_promotion_value_text, 10);
        sViewsWithIds.put(R.id.order_shipping_type_text, 11);
        sViewsWithIds.put(R.id.order_shipping_total_text, 12);
        sViewsWithIds.put(R.id.order_gift_card_layout, 13);
        sViewsWithIds.put(R.id.order_gift_card_text, 14);
        sViewsWithIds.put(R.id.order_grand_total_text, 15);
    }
    // Pending rebind flags; bit 0 means the static texts still have to be set
    public long mDirtyFlags = -1L;
    /**
     * The root view, slot 0, is kept here because the superclass constructor has no parameter for
     * it.
     */
    @NonNull
    public final RelativeLayout mboundView0;

    public ItemOrderHistorySummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slots 0 through 15, matching the highest index, 15, in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ItemOrderHistorySummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked. The casts follow the
        // superclass parameter order, not slot order, and most are TextViews, so a swapped slot
        // still compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tags mapBindings used to locate the bound views leaves those tags free;
        // setRootTag then links the root back to this binding.
        this.mboundView0.setTag(null);
        this.orderGiftCardTitle.setTag(null);
        this.orderPromotionTitleText.setTag(null);
        this.orderShippingTitleText.setTag(null);
        this.orderSubTitleText.setTag(null);
        this.orderTotalTitleText.setTag(null);
        this.ordersSummaryTitleText.setTag(null);
        setRootTag(root);
        // This sets bit 0, so the first executeBindings pass writes all six headings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock means an invalidateAll that arrives while
        // texts are being set raises the flag again. It is then handled by a later pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.orderGiftCardTitle, NNSettings.string("OrderDetailsSummaryGiftCard"));
            TextViewBindingAdapter.setText(this.orderPromotionTitleText, NNSettings.string("OrderDetailsSummaryPromotion"));
            TextViewBindingAdapter.setText(this.orderShippingTitleText, NNSettings.string("OrderDetailsSummaryShipping"));
            TextViewBindingAdapter.setText(this.orderSubTitleText, NNSettings.string("OrderDetailsSummarySubtotal"));
            TextViewBindingAdapter.setText(this.orderTotalTitleText, NNSettings.string("OrderHistoryGrandTotal"));
            TextViewBindingAdapter.setText(this.ordersSummaryTitleText, NNSettings.string("OrderSummaryTitleText"));
        }
    }
}
