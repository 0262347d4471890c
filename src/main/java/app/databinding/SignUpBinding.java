/*
 * Concrete EmailSignUpBinding: gathers six view slots, passes four to the superclass, keeps the
 * root scroll view and the TextInputLayout itself, and on a binding pass sets the input hint and
 * two texts from SettingsAccessor. Slots 4 and 5 are found by id through viewIdMap and slots 0 to
 * 3 through binding tags. One dirty bit, set by invalidateAll from the constructor and cleared by
 * executeBindings, decides when the texts are written; no variables or observable fields are used.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.SettingsAccessor;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixnevia.android.R;

public class SignUpBinding extends EmailSignUpBinding  {

    /**
     * R.id.sign_up_email_edit takes slot 4 and R.id.sign_up_checkbox_container slot 5 of the
     * six-slot array.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sign_up_email_edit, 4);
        viewIdMap.put(R.id.sign_up_checkbox_container, 5);
    }

    /**
     * -1 is overwritten with 0x1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final ScrollView scrollView;
    public final TextInputLayout emailLayout;

    public SignUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private SignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order the EmailSignUpBinding constructor declares: bindings[3], [5],
        // [4], then [1].
        super(bindingComponent, root, 0, (TextView) bindings[3], (LinearLayout) bindings[5],
                (TextInputEditText) bindings[4], (TextView) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.emailLayout = (TextInputLayout) bindings[2];
        this.emailLayout.setTag(null);
        // emailLabel and helpText are superclass fields, so their tags can only be cleared after
        // super has assigned them.
        this.emailLabel.setTag(null);
        this.helpText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;  this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // TextInputLayout is a layout rather than a TextView, so its hint is set directly
            // instead of through TextViewBindingAdapter.
            this.emailLayout.setHint(SettingsAccessor.string("EmailHintText"));
            TextViewBindingAdapter.setText(this.emailLabel, SettingsAccessor.string("SignUpButtonText"));
            TextViewBindingAdapter.setText(this.helpText, SettingsAccessor.string("NewsletterDescriptionText"));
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
}
