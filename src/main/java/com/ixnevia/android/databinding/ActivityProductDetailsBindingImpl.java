/*
 * Connects the product details screen layout to its views. On construction it walks the inflated
 * tree once into a 31-slot array, then hands the views to the superclass fields. Those views come
 * from the slots the layout tagged, the slots found by id through sViewsWithIds and the included
 * sub-layouts described by sIncludes. A long of dirty bits records what needs rebinding:
 * invalidateAll and the three include-change handlers set bits, and executeBindings reads and
 * clears them under the object lock. It sets two texts from NNSettings keys when the
 * full-invalidate bit is present, then runs the five child bindings, to which lifecycle owner and
 * pending checks are also forwarded.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityProductDetailsBindingImpl extends ActivityProductDetailsBinding  {

    /**
     * Describes which slots hold included sub-layouts, keyed by the slot of the view that contains
     * them; mapBindings reads it to create the child bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 31, the same count passed to mapBindings. Slot 1 holds one include at slot 6,
        // and slot 2 holds four includes at slots 7 to 10. The wear-with layout appears at both 7
        // and 10, so two separate bindings of that one layout exist.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(1, 
            new String[] {"partial_product_details_number_sold"},
            new int[] {6},
            new int[] {R.layout.partial_product_details_number_sold});
        sIncludes.setIncludes(2, 
            new String[] {"partial_product_details_wear_with", "partial_product_details_user_generated_content", "partial_product_details_options", "partial_product_details_wear_with"},
            new int[] {7, 8, 9, 10},
            new int[] {R.layout.partial_product_details_wear_with, R.layout.partial_product_details_user_generated_content, R.layout.partial_product_details_options, R.layout.partial_product_details_wear_with});
        // Maps view ids to array slots for views that carry no binding tag. Slots 5 and 11 to 30
        // are filled this way, slots 0 to 4 come from tags and slots 6 to 10 from includes, so all
        // 31 slots are accounted for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_oos_layout, 5);
        sViewsWithIds.put(R.id.product_details_image, 11);
        sViewsWithIds.put(R.id.product_details_image_indicators, 12);
        sViewsWithIds.put(R.id.product_details_toolbar, 13);
        sViewsWithIds.put(R.id.product_details_image_spinner, 14);
        sViewsWithIds.put(R.id.product_details_transition_spinner, 15);
        sViewsWithIds.put(R.id.product_details_sale_count_down, 16);
        sViewsWithIds.put(R.id.trending_wishlist_tally, 17);
        sViewsWithIds.put(R.id.wishlist_tally_text, 18);
        sViewsWithIds.put(R.id.product_details_name, 19);
        sViewsWithIds.put(R.id.product_details_was_price, 20);
        sViewsWithIds.put(R.id.product_details_price, 21);
        sViewsWithIds.put(R.id.product_details_promo, 22);
        sViewsWithIds.put(R.id.product_details_id, 23);
        sViewsWithIds.put(R.id.product_details_swatch_container, 24);
        sViewsWithIds.put(R.id.product_details_size_guide, 25);
        sViewsWithIds.put(R.id.product_details_stock_warning_container, 26);
        sViewsWithIds.put(R.id.product_details_stock_warning_animation, 27);
        sViewsWithIds.put(R.id.pdp_alert_message, 28);
        sViewsWithIds.put(R.id.product_details_next_day_timer, 29);
        sViewsWithIds.put(R.id.product_details_more_layout, 30);
    }
    /**
     * Two of the five included bindings are kept here rather than in the superclass;
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings call them without a
     * null check.
     */
    @Nullable
    public final PartialProductDetailsUserGeneratedContentBinding userGeneratedContent;
    @Nullable
    public final PartialProductDetailsOptionsBinding productOptions;

    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills the 31-slot array from the view tree before the private constructor runs,
     * so the array is ready when the super call reads it.
     */
    public ActivityProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange. Each
        // slot is cast to the type of its superclass field, so a layout change that moves a view
        // to another slot or type fails here with a ClassCastException.
        super(bindingComponent, root, 3
            , (com.ixnevia.android.views.RIAlertMessage) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (com.ixnevia.android.databinding.PartialProductDetailsWearWithBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (com.ixnevia.android.views.RIImageCarousel) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (com.cyrolor.framework.nnviews.imaging.NNPagerIndicators) bindings[12]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[19]
            , (com.ixnevia.android.shop.pdp.views.NextDayDeliveryCountDown) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.ixnevia.android.databinding.PartialProductDetailsNumberSoldBinding) bindings[6]
            , (com.ixnevia.android.views.SaleCountDownTimer) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.ixnevia.android.shop.pdp.views.SwatchLayout) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.ixnevia.android.databinding.PartialProductDetailsWearWithBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // setContainedBinding links each child to this binding, so a rebind requested by the child
        // is forwarded to this parent instead of being scheduled on its own.
        this.userGeneratedContent = (PartialProductDetailsUserGeneratedContentBinding) bindings[8];
        setContainedBinding(this.userGeneratedContent);
        this.productOptions = (PartialProductDetailsOptionsBinding) bindings[9];
        setContainedBinding(this.productOptions);
        // Clears the tags the layout used to mark these five views once they are stored.
        this.productDetailsAddToBag.setTag(null);
        this.productDetailsContainer.setTag(null);
        this.productDetailsImageContainer.setTag(null);
        this.productDetailsScroll.setTag(null);
        this.productDetailsStockWarning.setTag(null);
        // Tags the root with this binding so a later bind on the same view finds it, then marks
        // everything dirty so the first pass sets all texts.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them, leaving only 0x8, which executeBindings treats as
     * covering everything. The children are invalidated too, then one rebind is requested for the
     * whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        productDetailsQubitMessage.invalidateAll();
        productDetailsTop.invalidateAll();
        userGeneratedContent.invalidateAll();
        productOptions.invalidateAll();
        productDetailsBottom.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of the five children has work pending. The own flags are
     * read under the lock, then the children are asked in order and the first true ends the check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (productDetailsQubitMessage.hasPendingBindings()) {
            return true;
        }
        if (productDetailsTop.hasPendingBindings()) {
            return true;
        }
        if (userGeneratedContent.hasPendingBindings()) {
            return true;
        }
        if (productOptions.hasPendingBindings()) {
            return true;
        }
        if (productDetailsBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the owner to the superclass and to each of the five children, so observers inside the
     * includes follow the same lifecycle as this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        productDetailsQubitMessage.setLifecycleOwner(lifecycleOwner);
        productDetailsTop.setLifecycleOwner(lifecycleOwner);
        userGeneratedContent.setLifecycleOwner(lifecycleOwner);
        productOptions.setLifecycleOwner(lifecycleOwner);
        productDetailsBottom.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field changes. Returning true asks for a rebind; an id outside
     * 0 to 2 returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local fields 0 and 2 are the two wear-with includes, 1 is the number-sold include
        switch (localFieldId) {
            case 0 :
                return onChangeWearWith(fieldId);
            case 1 :
                return onChangeNumberSold(fieldId);
            case 2 :
                return onChangeSecondWearWith(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts; any other id returns false and leaves the flags alone. With 0, bit
     * 0x1 is ORed in, so bits already pending survive.
     */
    public final boolean onChangeWearWith(int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeWearWith but with bit 0x2; for example, flags of 0x1 become 0x3 after
     * this call.
     */
    public final boolean onChangeNumberSold(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again with bit 0x4, kept apart from 0x1 so each observed include has its own bit.
     */
    public final boolean onChangeSecondWearWith(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags in one locked step, so a change that arrives while binding runs
     * sets new bits for a later pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x8 is only set by invalidateAll: bind the static texts
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productDetailsAddToBag, com.cyrolor.framework.nnsettings.settings.NNSettings.string("PDPAddToBagButton"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productDetailsStockWarning, com.cyrolor.framework.nnsettings.settings.NNSettings.string("LowStockScarcityMessage"));
        }
        // Children run on every pass, whichever bit was set. For example, flags of 0x2 from
        // onChangeNumberSold skip the two texts but still run all five children.
        executeBindingsOn(productDetailsQubitMessage);
        executeBindingsOn(productDetailsTop);
        executeBindingsOn(userGeneratedContent);
        executeBindingsOn(productOptions);
        executeBindingsOn(productDetailsBottom);
    }
}
