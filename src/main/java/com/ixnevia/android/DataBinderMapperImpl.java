/*
 * Maps Android data binding layout resources to the binding classes that wrap an inflated view,
 * acting as a DataBinderMapper for the data binding runtime. A static table turns each layout
 * resource id into a small case number. getDataBinder looks that number up, checks the root view's
 * tag against the expected "layout/<name>_0" string, and constructs the matching binding, throwing
 * when the tag is missing or different. getLayoutId goes the other way, from a tag back to a
 * layout id, by scanning the same table and resolving resource names through BaseApplication's
 * context. collectDependencies hands the runtime one more mapper, from the base adapters library.
 */
package com.ixnevia.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.BaseApplication;
import app.text.LayoutInflaterUtils;
import app.databinding.ActivityBagBindingImpl;
import app.databinding.ActivityBaseBinding;
import app.databinding.ActivityCheckoutProgressBinding;
import app.databinding.ContactUsBindingImpl;
import app.databinding.CurrencyListBinding;
import app.databinding.SignUpBinding;
import app.databinding.GiftCardActivityBindingImpl;
import app.databinding.SingleContainerBindingImpl;
import com.ixnevia.android.databinding.ActivityInstoreSizeBindingImpl;
import com.ixnevia.android.databinding.ActivityInstoreStoresBindingImpl;
import com.ixnevia.android.databinding.ActivityLoginBindingImpl;
import com.ixnevia.android.databinding.ActivityOnboardingLoginBindingImpl;
import com.ixnevia.android.databinding.ActivityOrderCompleteBindingImpl;
import app.databinding.ActivityPayWithCardBindingImpl;
import app.databinding.ActivityPersonaliseBinding2;
import app.databinding.ActivityPickupCollectionDetailBinding;
import app.databinding.SavedCardsBinding;
import app.databinding.SelectedStoresBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.StoresPagerBinding;
import app.databinding.UserGeneratedContentActivityBindingImpl;
//~ import app.databinding.ZoomProductBinding;
import com.ixnevia.android.databinding.BottomsheetGiftcardBindingImpl;
import com.ixnevia.android.databinding.DialogListBindingImpl;
import com.ixnevia.android.databinding.DialogMessageBindingImpl;
import com.ixnevia.android.databinding.DialogStoresInfoBindingImpl;
import app.databinding.DialogWebviewBindingImpl;
import app.databinding.FragmentFormBinding2;
import app.databinding.FragmentHelpMainListBinding;
import app.databinding.StoreDetailsBaseBinding;
import app.databinding.FastScrollBinding;
import app.databinding.AddressItemBinding2;
import app.databinding.StoreItemBinding;
import app.databinding.BagProductItemBindingImpl;
import app.databinding.CheckoutProgressBinding;
import app.databinding.CurrencyItemBinding;
import com.ixnevia.android.databinding.ItemHelpListBindingImpl;
import com.ixnevia.android.databinding.ItemHomescreenUgcFinalBottomBindingImpl;
import com.ixnevia.android.databinding.ItemHomescreenUgcFinalTopBindingImpl;
import app.databinding.ItemSavedCardsBindingImpl;
import app.databinding.PartialBagEmptyBinding2;
import app.databinding.PartialCheckoutSummaryBinding2;
import app.databinding.InactiveSocialProofBinding;
import com.ixnevia.android.databinding.PartialProductDetailsNumberSoldBindingImpl;
import app.databinding.ToolbarSearchBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, since every method reads only the static table or the arguments it is
 * given, so any two instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids from R.layout, and values are case numbers for the switch in
     * the single-view getDataBinder. SparseIntArray.get returns 0 for an absent key, which is why
     * case numbers start at 1 and 0 means the layout is not one this mapper handles. getLayoutId
     * iterates this same table, so it is the one list of layouts that both lookups know.
     */
    public static final SparseIntArray LAYOUT_IDS;

    static {
        // The 45 is only an initial capacity, and SparseIntArray grows past it when more entries
        // are put. SparseIntArray keeps its keys sorted itself, so the put order below has no
        // effect on lookups. Putting the same layout twice keeps only the later number.
        LAYOUT_IDS = new SparseIntArray(45);
        // To add a layout, put it here with a number no other entry uses and add a case with that
        // number in getDataBinder. An entry whose number has no case makes getDataBinder leave the
        // switch and return null instead of building or throwing.
        LAYOUT_IDS.put(R.layout.bottomsheet_giftcard, 23);
        LAYOUT_IDS.put(R.layout.activity_user_generated_content, 21);
        LAYOUT_IDS.put(R.layout.fragment_stores_list, 31);
        LAYOUT_IDS.put(R.layout.item_checkout_progress, 35);
        LAYOUT_IDS.put(R.layout.item_help_list, 37);
        LAYOUT_IDS.put(R.layout.activity_instore_stores, 10);
        LAYOUT_IDS.put(R.layout.partial_checkout_summary, 42);
        LAYOUT_IDS.put(R.layout.item_saved_cards, 40);
        LAYOUT_IDS.put(R.layout.activity_pickup_collection_detail, 16);
        LAYOUT_IDS.put(R.layout.activity_stores, 20);
        LAYOUT_IDS.put(R.layout.partial_inactive_social_proof, 43);
        LAYOUT_IDS.put(R.layout.fragment_form, 28);
        LAYOUT_IDS.put(R.layout.activity_checkout_progress, 3);
        LAYOUT_IDS.put(R.layout.activity_instore_size, 9);
        LAYOUT_IDS.put(R.layout.activity_bag, 1);
        LAYOUT_IDS.put(R.layout.activity_settings, 19);
        LAYOUT_IDS.put(R.layout.fragment_map_stores, 30);
        LAYOUT_IDS.put(R.layout.activity_personalise, 15);
        LAYOUT_IDS.put(R.layout.item_bag_product, 34);
        LAYOUT_IDS.put(R.layout.dialog_stores_info, 26);
        LAYOUT_IDS.put(R.layout.item_address, 32);
        LAYOUT_IDS.put(R.layout.dialog_list, 24);
        LAYOUT_IDS.put(R.layout.activity_selected_stores, 18);
        LAYOUT_IDS.put(R.layout.toolbar, 45);
        LAYOUT_IDS.put(R.layout.activity_order_complete, 13);
        LAYOUT_IDS.put(R.layout.fragment_help_main_list, 29);
        LAYOUT_IDS.put(R.layout.activity_pay_with_card, 14);
        LAYOUT_IDS.put(R.layout.activity_email_sign_up, 6);
//~         LAYOUT_IDS.put(R.layout.activity_zoom_image, 22);
        LAYOUT_IDS.put(R.layout.activity_saved_cards, 17);
        LAYOUT_IDS.put(R.layout.partial_product_details_number_sold, 44);
        LAYOUT_IDS.put(R.layout.activity_help_and_support, 8);
        LAYOUT_IDS.put(R.layout.activity_onboarding_login, 12);
        LAYOUT_IDS.put(R.layout.dialog_webview, 27);
        LAYOUT_IDS.put(R.layout.activity_base, 2);
        LAYOUT_IDS.put(R.layout.item_homescreen_ugc_final_bottom, 38);
        LAYOUT_IDS.put(R.layout.item_all_stores, 33);
        LAYOUT_IDS.put(R.layout.item_homescreen_ugc_final_top, 39);
        LAYOUT_IDS.put(R.layout.activity_currency, 5);
        LAYOUT_IDS.put(R.layout.dialog_message, 25);
        LAYOUT_IDS.put(R.layout.activity_contact_us, 4);
        LAYOUT_IDS.put(R.layout.activity_gift_card, 7);
        LAYOUT_IDS.put(R.layout.partial_bag_empty, 41);
        LAYOUT_IDS.put(R.layout.activity_login, 11);
        LAYOUT_IDS.put(R.layout.item_currency_list, 36);
    }

    /**
     * Binds a single inflated root view. For example, layoutId R.layout.activity_bag reads 1 from
     * the table, so the view's tag must be exactly "layout/activity_bag_0", and an
     * ActivityBagBindingImpl built from bindingComponent and the view is returned. A tag of
     * "layout/activity_bag_1", or any tag that is not that string, throws IllegalArgumentException
     * instead.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from the table reads back as SparseIntArray's default of 0 here.
        int id = LAYOUT_IDS.get(layoutId);
        // A layout not in the table skips everything below and returns null at the end, without
        // the view's tag ever being read.
        if (id > 0) {
            // The tag is read only after a known layout is found, so a view without a tag is an
            // error only for layouts listed in the table.
            final Object tag = view.getTag();
            // This check happens before the per-layout branch, so its RuntimeException message is
            // generic and names no layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows one pattern: compare the tag to that layout's literal, or throw.
            // The literal comes first in equals, so the comparison works for a tag of any type,
            // and a non-String tag simply fails to match. Binding class names do not always follow
            // the layout name, so this switch is the only place where each layout is tied to its
            // binding class.
            switch (id) {
                case 1: {
                    if ("layout/activity_bag_0".equals(tag)) {
                        return new ActivityBagBindingImpl(bindingComponent, view);
                    }
                    // The exception message comes from passing a fixed prefix and the received tag
                    // to LayoutInflaterUtils.concat. Every case below throws the same way, with
                    // its own layout name in the prefix.
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_bag is invalid. Received: ", tag));
                }
                case 2: {
                    if ("layout/activity_base_0".equals(tag)) {
                        return new ActivityBaseBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_base is invalid. Received: ", tag));
                }
                case 3: {
                    if ("layout/activity_checkout_progress_0".equals(tag)) {
                        return new ActivityCheckoutProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_checkout_progress is invalid. Received: ", tag));
                }
                case 4: {
                    if ("layout/activity_contact_us_0".equals(tag)) {
                        return new ContactUsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_contact_us is invalid. Received: ", tag));
                }
                case 5: {
                    if ("layout/activity_currency_0".equals(tag)) {
                        return new CurrencyListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_currency is invalid. Received: ", tag));
                }
                case 6: {
                    if ("layout/activity_email_sign_up_0".equals(tag)) {
                        return new SignUpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_email_sign_up is invalid. Received: ", tag));
                }
                case 7: {
                    if ("layout/activity_gift_card_0".equals(tag)) {
                        return new GiftCardActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_gift_card is invalid. Received: ", tag));
                }
                // activity_help_and_support is bound by SingleContainerBindingImpl, a name
                // unrelated to the layout's. Renaming either side means updating this case.
                case 8: {
                    if ("layout/activity_help_and_support_0".equals(tag)) {
                        return new SingleContainerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_help_and_support is invalid. Received: ", tag));
                }
                case 9: {
                    if ("layout/activity_instore_size_0".equals(tag)) {
                        return new ActivityInstoreSizeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_instore_size is invalid. Received: ", tag));
                }
                case 10: {
                    if ("layout/activity_instore_stores_0".equals(tag)) {
                        return new ActivityInstoreStoresBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_instore_stores is invalid. Received: ", tag));
                }
                case 11: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_login is invalid. Received: ", tag));
                }
                case 12: {
                    if ("layout/activity_onboarding_login_0".equals(tag)) {
                        return new ActivityOnboardingLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_onboarding_login is invalid. Received: ", tag));
                }
                case 13: {
                    if ("layout/activity_order_complete_0".equals(tag)) {
                        return new ActivityOrderCompleteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_order_complete is invalid. Received: ", tag));
                }
                case 14: {
                    if ("layout/activity_pay_with_card_0".equals(tag)) {
                        return new ActivityPayWithCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_pay_with_card is invalid. Received: ", tag));
                }
                case 15: {
                    if ("layout/activity_personalise_0".equals(tag)) {
                        return new ActivityPersonaliseBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_personalise is invalid. Received: ", tag));
                }
                case 16: {
                    if ("layout/activity_pickup_collection_detail_0".equals(tag)) {
                        return new ActivityPickupCollectionDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_pickup_collection_detail is invalid. Received: ", tag));
                }
                case 17: {
                    if ("layout/activity_saved_cards_0".equals(tag)) {
                        return new SavedCardsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_saved_cards is invalid. Received: ", tag));
                }
                case 18: {
                    if ("layout/activity_selected_stores_0".equals(tag)) {
                        return new SelectedStoresBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_selected_stores is invalid. Received: ", tag));
                }
                case 19: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new SettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_settings is invalid. Received: ", tag));
                }
                case 20: {
                    if ("layout/activity_stores_0".equals(tag)) {
                        return new StoresPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_stores is invalid. Received: ", tag));
                }
                case 21: {
                    if ("layout/activity_user_generated_content_0".equals(tag)) {
                        return new UserGeneratedContentActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_user_generated_content is invalid. Received: ", tag));
                }
                case 22: {
                    if ("layout/activity_zoom_image_0".equals(tag)) {
//~                         return new ZoomProductBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for activity_zoom_image is invalid. Received: ", tag));
                }
                case 23: {
                    if ("layout/bottomsheet_giftcard_0".equals(tag)) {
                        return new BottomsheetGiftcardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for bottomsheet_giftcard is invalid. Received: ", tag));
                }
                case 24: {
                    if ("layout/dialog_list_0".equals(tag)) {
                        return new DialogListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for dialog_list is invalid. Received: ", tag));
                }
                case 25: {
                    if ("layout/dialog_message_0".equals(tag)) {
                        return new DialogMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for dialog_message is invalid. Received: ", tag));
                }
                case 26: {
                    if ("layout/dialog_stores_info_0".equals(tag)) {
                        return new DialogStoresInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for dialog_stores_info is invalid. Received: ", tag));
                }
                case 27: {
                    if ("layout/dialog_webview_0".equals(tag)) {
                        return new DialogWebviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for dialog_webview is invalid. Received: ", tag));
                }
                case 28: {
                    if ("layout/fragment_form_0".equals(tag)) {
                        return new FragmentFormBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for fragment_form is invalid. Received: ", tag));
                }
                case 29: {
                    if ("layout/fragment_help_main_list_0".equals(tag)) {
                        return new FragmentHelpMainListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for fragment_help_main_list is invalid. Received: ", tag));
                }
                case 30: {
                    if ("layout/fragment_map_stores_0".equals(tag)) {
                        // This binding is named by its full package here rather than through an
                        // import, unlike the classes in the other cases.
                        return new com.ixnevia.android.databinding.FragmentMapStoresBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for fragment_map_stores is invalid. Received: ", tag));
                }
                // fragment_stores_list is bound by FastScrollBinding, whose name does not follow
                // the layout's.
                case 31: {
                    if ("layout/fragment_stores_list_0".equals(tag)) {
                        return new FastScrollBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for fragment_stores_list is invalid. Received: ", tag));
                }
                case 32: {
                    if ("layout/item_address_0".equals(tag)) {
                        return new AddressItemBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_address is invalid. Received: ", tag));
                }
                case 33: {
                    if ("layout/item_all_stores_0".equals(tag)) {
                        return new StoreItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_all_stores is invalid. Received: ", tag));
                }
                case 34: {
                    if ("layout/item_bag_product_0".equals(tag)) {
                        return new BagProductItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_bag_product is invalid. Received: ", tag));
                }
                case 35: {
                    if ("layout/item_checkout_progress_0".equals(tag)) {
                        return new CheckoutProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_checkout_progress is invalid. Received: ", tag));
                }
                case 36: {
                    if ("layout/item_currency_list_0".equals(tag)) {
                        return new CurrencyItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_currency_list is invalid. Received: ", tag));
                }
                case 37: {
                    if ("layout/item_help_list_0".equals(tag)) {
                        return new ItemHelpListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_help_list is invalid. Received: ", tag));
                }
                case 38: {
                    if ("layout/item_homescreen_ugc_final_bottom_0".equals(tag)) {
                        return new ItemHomescreenUgcFinalBottomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_homescreen_ugc_final_bottom is invalid. Received: ", tag));
                }
                case 39: {
                    if ("layout/item_homescreen_ugc_final_top_0".equals(tag)) {
                        return new ItemHomescreenUgcFinalTopBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_homescreen_ugc_final_top is invalid. Received: ", tag));
                }
                case 40: {
                    if ("layout/item_saved_cards_0".equals(tag)) {
                        return new ItemSavedCardsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for item_saved_cards is invalid. Received: ", tag));
                }
                case 41: {
                    if ("layout/partial_bag_empty_0".equals(tag)) {
                        return new PartialBagEmptyBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for partial_bag_empty is invalid. Received: ", tag));
                }
                case 42: {
                    if ("layout/partial_checkout_summary_0".equals(tag)) {
                        return new PartialCheckoutSummaryBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for partial_checkout_summary is invalid. Received: ", tag));
                }
                case 43: {
                    if ("layout/partial_inactive_social_proof_0".equals(tag)) {
                        return new InactiveSocialProofBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for partial_inactive_social_proof is invalid. Received: ", tag));
                }
                case 44: {
                    if ("layout/partial_product_details_number_sold_0".equals(tag)) {
                        return new PartialProductDetailsNumberSoldBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for partial_product_details_number_sold is invalid. Received: ", tag));
                }
                // The plain toolbar layout is bound by ToolbarSearchBinding, so its tag literal is
                // "layout/toolbar_0" even though the class name says search.
                case 45: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new ToolbarSearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(LayoutInflaterUtils.concat("The tag for toolbar is invalid. Received: ", tag));
                }
            }
        }
        // Reached for a layout missing from the table. It is also reached for any table number
        // that has no case in the switch.
        return null;
    }

    /**
     * Never builds a binding from an array of views: every path through this overload either
     * returns null or throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The conditions are evaluated left to right with short-circuiting, so view[0] is read
        // only once the array is known to be non-null, non-empty and for a layout in the table.
        // Null comes back for a null or empty array, an unknown layout, or a first view that
        // carries any tag.
        if (view == null || view.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        // Only a known layout whose first view has a null tag reaches this throw. Its message is
        // the same as the missing-tag error in the single-view overload.
        throw new RuntimeException("view must have a tag");
    }

    /** The layout id for a root tag "layout/<name>_0" of a layout listed above, else 0. */
    @Override
    public int getLayoutId(String tag) {
        // Walks the table by index, resolving one resource name per entry until a match, so the
        // cost grows with the table's size. A null tag fails the loop condition at once and yields
        // 0 rather than throwing.
        for (int i = 0; tag != null && i < LAYOUT_IDS.size(); i++) {
            int layoutId = LAYOUT_IDS.keyAt(i);
            // The expected tag is rebuilt from the resource entry name. For R.layout.dialog_list,
            // whose entry name is dialog_list, the tag must equal "layout/dialog_list_0". This
            // needs BaseApplication.getContext() to supply resources that know every id in the
            // table, and it is called afresh on each pass of the loop.
            if (tag.equals("layout/" + BaseApplication.getContext().getResources().getResourceEntryName(layoutId) + "_0")) {
                return layoutId;
            }
        }
        // 0 signals no match, the same value the table itself gives for an absent key.
        return 0;
    }

    /** The layouts bind no variables: BR holds only _all (0). */
    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 yields null.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Builds a new list on each call, holding one newly constructed mapper from the androidx base
     * adapters library. That lets the runtime consult that library's mapper alongside this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
