/*
 * Abstract binding for the pickup collection details layout. It keeps fields only for the proceed
 * button and the three input layouts for first name, last name and number. The static inflate
 * methods inflate R.layout.activity_pickup_collection_detail unattached, and the subclass supplies
 * the views in this constructor's parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RITextInputLayout;

public abstract class ActivityCollectionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView collectionNextButton;

  @NonNull
  public final RITextInputLayout etLayoutFirstName;

  @NonNull
  public final RITextInputLayout lastNameLayout;

  @NonNull
  public final RITextInputLayout numberLayout;

  /**
   * The fields are final and assigned once here. The subclass clears their tags and writes their
   * hints and button text after super returns, so these assignments must happen before that.
   */
  public ActivityCollectionDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView baseContentTitlePickupHeader, TextView collectionNextButton,
      TextInputEditText etFirstName, RITextInputLayout etLayoutFirstName, ImageView infoIcon,
      TextInputEditText lastName, RITextInputLayout lastNameLayout, TextInputEditText number,
      RITextInputLayout numberLayout, LinearLayout requirementContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionNextButton = collectionNextButton;
    this.etLayoutFirstName = etLayoutFirstName;
    this.lastNameLayout = lastNameLayout;
    this.numberLayout = numberLayout;
  }

  @NonNull
  public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToParent is false, so the caller must add the returned binding's root
    // to its own container.
    return ViewDataBinding.<ActivityCollectionDetailsBinding>inflateInternal(inflater, R.layout.activity_pickup_collection_detail, null, false, component);
  }
}
