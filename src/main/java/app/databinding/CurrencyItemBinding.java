package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ViewIds;
import com.ixnevia.android.R;

/**
 * Binding for a row of the currency screen's country list (item_currency_list): the initial
 * letter heading, the row, the country name, the currency symbol and the tick, with no bound
 * expressions.
 */
public class CurrencyItemBinding
  extends ViewDataBinding
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final TextView headingLetterText;
  public final LinearLayout itemLayout;
  public final TextView countryNameText;
  public final TextView symbolText;
  public final ImageView selectedImage;

  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    // The root takes slot 0.
    idMap.put(ViewIds.currency_heading_letter_text, 1);
    idMap.put(ViewIds.currency_item_layout, 2);
    idMap.put(ViewIds.currency_country_name_text, 3);
    idMap.put(ViewIds.currency_symbol_text, 4);
    idMap.put(ViewIds.currency_selected_image, 5);
  }

  public CurrencyItemBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
  }

  private CurrencyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0);
    headingLetterText = (TextView)bindings[1];
    itemLayout = (LinearLayout)bindings[2];
    countryNameText = (TextView)bindings[3];
    symbolText = (TextView)bindings[4];
    selectedImage = (ImageView)bindings[5];
    ((View)bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static CurrencyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return (CurrencyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_currency_list, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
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
