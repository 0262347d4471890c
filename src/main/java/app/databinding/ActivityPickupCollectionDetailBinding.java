/*
 * Concrete binding for the pickup collection details screen. mapBindings fills fourteen slots: 0
 * to 7 from layout tags and 8 to 13 by id. The constructor passes ten of them to
 * ActivityCollectionDetailsBinding and keeps the root and three header TextViews itself. On each
 * pass after invalidateAll it writes the instruction, header and button text and the three input
 * hints, all read by key from SettingsAccessor.string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;

import app.settings.SettingsAccessor;

public class ActivityPickupCollectionDetailBinding extends ActivityCollectionDetailsBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Ids listed here have no binding tag, so they take the slots after the tagged views 0 to 7.
    // The 14 passed to mapBindings is the highest slot plus one.
    sViewsWithIds.put(R.id.pickup_collection_details_first_name, 8);
    sViewsWithIds.put(R.id.pickup_collection_details_last_name, 9);
    sViewsWithIds.put(R.id.pickup_collection_details_number, 10);
    sViewsWithIds.put(R.id.pickup_collection_details_info, 11);
    sViewsWithIds.put(R.id.pickup_collection_details_address, 12);
    sViewsWithIds.put(R.id.pickup_collection_details_requirements, 13);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView instructionsText;

  @NonNull
  public final android.widget.TextView addressHeaderText;

  @NonNull
  public final android.widget.TextView infoHeaderText;

  // dirty flag
  public long mDirtyFlags = -1;

  public ActivityPickupCollectionDetailBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private ActivityPickupCollectionDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows the superclass parameters. For example, slot 8 is the first-name edit
    // text and slot 2 is its input layout, so the superclass fields hold the layouts, not the edit
    // texts.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.ixnevia.android.views.RITextInputLayout) bindings[2]
        , (android.widget.ImageView) bindings[11]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.ixnevia.android.views.RITextInputLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[10]
        , (com.ixnevia.android.views.RITextInputLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[13]
        );
    // initialize views
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slots 1, 5 and 6 are held only in this class, and the binding pass below writes their text.
    this.instructionsText = (android.widget.TextView) bindings[1];
    this.instructionsText.setTag(null);
    this.addressHeaderText = (android.widget.TextView) bindings[5];
    this.addressHeaderText.setTag(null);
    this.infoHeaderText = (android.widget.TextView) bindings[6];
    this.infoHeaderText.setTag(null);
    // These superclass fields were set by super(); their marker tags are cleared here the same way
    // as the local views'.
    this.collectionNextButton.setTag(null);
    this.etLayoutFirstName.setTag(null);
    this.lastNameLayout.setTag(null);
    this.numberLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Example: construction leaves mDirtyFlags at 1, so 1 & 0x1 passes and all seven strings are
    // applied. A later pass without invalidateAll reads 0 and changes nothing, leaving any text
    // set by other code alone.
    if ((dirtyFlags & 0x1L) != 0) {
        TextViewBindingAdapter.setText(this.instructionsText, SettingsAccessor.string("CollectionDetailsInstructions"));
        TextViewBindingAdapter.setText(this.addressHeaderText, SettingsAccessor.string("StoreCollectionAddressHeader"));
        TextViewBindingAdapter.setText(this.infoHeaderText, SettingsAccessor.string("StoreCollectionInfoHeader"));
        TextViewBindingAdapter.setText(this.collectionNextButton, SettingsAccessor.string("GarriLinInfoProceedButtonText"));
        // Hints are set on the RITextInputLayout wrappers by calling setHint directly, not through
        // a binding adapter.
        this.etLayoutFirstName.setHint(SettingsAccessor.string("LocalCollectionFirstNameHintText"));
        this.lastNameLayout.setHint(SettingsAccessor.string("LocalCollectionLastNameHintText"));
        this.numberLayout.setHint(SettingsAccessor.string("GarriLinMobileNumberPlaceholder"));
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
