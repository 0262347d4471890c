/*
 * Concrete GiftCardActivityBinding: gathers nineteen view slots, passes eighteen to the
 * superclass, keeps the root scroll view itself, and on a binding pass writes settings-driven
 * texts, hints and length limits onto the form. Slots 0 to 6 are not in viewIdMap and are found
 * through binding tags; slots 7 to 18 come from the map. A single dirty bit, set by invalidateAll
 * and cleared by executeBindings, gates that work; with no variables or observable fields,
 * SettingsAccessor is read again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RITextInputLayout;
import app.settings.SettingsAccessor;

public class GiftCardActivityBindingImpl extends GiftCardActivityBinding  {

    /**
     * Each value is the view's slot in the nineteen-slot array, so values must stay unique and
     * below 19; 18 is the highest used.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.gift_constraint, 7);
        viewIdMap.put(R.id.gift_start_guideline, 8);
        viewIdMap.put(R.id.gift_end_guideline, 9);
        viewIdMap.put(R.id.gift_scan_image, 10);
        viewIdMap.put(R.id.gift_scan_button, 11);
        viewIdMap.put(R.id.gift_card_number_layout, 12);
        viewIdMap.put(R.id.gift_card_pin_number_layout, 13);
        viewIdMap.put(R.id.gift_info_icon, 14);
        viewIdMap.put(R.id.gift_error_message, 15);
        viewIdMap.put(R.id.gift_applied_balance, 16);
        viewIdMap.put(R.id.gift_card_applied_group, 17);
        viewIdMap.put(R.id.gift_apply_layout, 18);
    }

    /**
     * -1 is replaced by 0x1 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final ScrollView scrollView;

    public GiftCardActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,19, null, viewIdMap));
    }

    private GiftCardActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] goes in as applyLayout and bindings[18], the R.id.gift_apply_layout view, as
        // applyLayout2; bindings[1] is passed as titleText2 and becomes detailsHeader.
        super(bindingComponent, root, 0, (TextView) bindings[16], (LinearLayout) bindings[5], (TextView) bindings[4],
                (TextView) bindings[6], (LinearLayout) bindings[18], (Group) bindings[17], (TextView) bindings[1],
                (TextInputEditText) bindings[2], (RITextInputLayout) bindings[12], (TextInputEditText) bindings[3],
                (RITextInputLayout) bindings[13], (ConstraintLayout) bindings[7], (Guideline) bindings[9],
                (TextView) bindings[15], (ImageView) bindings[14], (TextView) bindings[11], (ImageView) bindings[10],
                (Guideline) bindings[8]);
        // These are the tagged slots 1 to 6 (slot 0 follows below); clearing their tags after
        // mapBindings leaves View.getTag free for other use.
        this.applyLayout.setTag(null);
        this.titleText.setTag(null);
        this.applyButton.setTag(null);
        this.detailsHeader.setTag(null);
        this.numberInput.setTag(null);
        this.pinInput.setTag(null);
        // Kept here because the superclass constructor has no parameter for the root slot.
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;  this.dirtyFlags = 0L;
        }
        // Without bit 0x1, for example on a second pass with no invalidateAll in between, nothing
        // is written and the call only clears the flags.
        if ((dirtyFlags & 0x1L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, SettingsAccessor.string("GiftCardAppliedTitle"));
            TextViewBindingAdapter.setText(this.applyButton, SettingsAccessor.string("GiftCardApplyButton"));
            TextViewBindingAdapter.setText(this.detailsHeader,SettingsAccessor.string("GiftCardDetailsHeader"));
            // Each field gets its hint and its maximum length from separate settings keys;
            // setMaxLength applies the integer as an input length filter, so typed or pasted text
            // beyond it is cut off.
            this.numberInput.setHint(SettingsAccessor.string("GiftCardNumberPlaceholder"));
            TextViewBindingAdapter.setMaxLength(this.numberInput,SettingsAccessor.integer("GiftCardNumberMaxLength"));
            this.pinInput.setHint(SettingsAccessor.string("GiftCardPinPlaceholder"));
            TextViewBindingAdapter.setMaxLength(this.pinInput,SettingsAccessor.integer("GiftCardPinValidLength"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable field is ever
        // registered and there is no change to report.
        return false;
    }
}
