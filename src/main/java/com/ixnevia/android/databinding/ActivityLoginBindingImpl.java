/*
 * Concrete binding for activity_login. The constructor maps the tree into a 9-slot array, wraps
 * the stub at slot 8 in a ViewStubProxy linked back to this binding, then requests a first bind.
 * executeBindings writes the two input hints and the sign-in button text from NNSettings.string.
 * Once the stub has been inflated, it also runs pending bindings on the stub's own binding.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Ids cover slots 4 to 8. Slots 1 to 3 hold the two input layouts and the sign-in button; they
     * come from binding tags because they receive values. Slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_email_edit, 4);
        sViewsWithIds.put(R.id.login_password_edit, 5);
        sViewsWithIds.put(R.id.login_signup_text, 6);
        sViewsWithIds.put(R.id.login_forgot_password_text, 7);
        sViewsWithIds.put(R.id.login_captcha_webview_stub, 8);
    }
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[8])
            , (EditText) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (EditText) bindings[5]
            , (TextView) bindings[6]
            , (TextInputLayout) bindings[2]
            );
        this.emailLayout.setTag(null);
        // Registers this binding with the proxy, so that a binding created when the stub inflates
        // is attached to this one.
        this.loginCaptchaWebviewStub.setContainingBinding(this);
        this.loginLoginButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordLayout.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock before the view writes means a concurrent invalidateAll is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x1. After construction, the hints and button text are
        // applied once; later passes skip them until the next invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            this.emailLayout.setHint(NNSettings.string("EmailHintText"));
            TextViewBindingAdapter.setText(this.loginLoginButton, NNSettings.string("SignInButtonText"));
            this.passwordLayout.setHint(NNSettings.string("PasswordHintText"));
        }
        // Checked on every pass, not only when 0x1 is set, so the stub binding's own pending
        // changes run even when this binding has nothing new.
        if (loginCaptchaWebviewStub.getBinding() != null) {
            executeBindingsOn(loginCaptchaWebviewStub.getBinding());
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
