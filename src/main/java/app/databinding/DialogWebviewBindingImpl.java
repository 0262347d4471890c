/*
 * Maps the dialog's views to binding slots by id. The layout binds no expressions, so rebinding
 * only clears the dirty flag, and each view keeps whatever content callers set on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

@SuppressWarnings("unchecked")
public class DialogWebviewBindingImpl extends DialogWebviewBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The six ids fill slots 1 to 6, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_title, 1);
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_webview, 2);
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_webview_progress, 3);
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_button_container, 4);
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_positive_button, 5);
        sViewsWithIds.put(com.ixnevia.android.R.id.dialog_negative_button, 6);
    }
    public final android.widget.RelativeLayout mboundView0;

    public DialogWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's order: container slot 4, negative button 6,
        // positive button 5, title 1, WebView 2, progress bar 3.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so binding only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit that hasPendingBindings checks, then asks for a rebind.
                mDirtyFlags = 0x1L;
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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is accepted and ignored, because the layout defines none.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Without observed fields, nothing here can trigger a rebind.
    return false;
  }
}
