/*
 * Binds the onboarding sign-in screen. The public constructor has mapBindings walk the inflated
 * tree into a 17-slot array, and the private constructor casts each slot into the view fields of
 * ActivityOnboardingLoginBinding. invalidateAll then sets the single dirty bit and requests a
 * rebind. executeBindings later clears that bit under the lock, loads four labels from
 * NNSettings.string, and passes the work on to the captcha stub's binding once that stub has been
 * inflated. The instance lock guards mDirtyFlags, the only state shared between scheduling and
 * binding.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityOnboardingLoginBindingImpl extends ActivityOnboardingLoginBinding {

    /**
     * Maps view ids to slots 5 to 16 of the bindings array. Slots 1 to 4 are absent because those
     * views are found by tag, and slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_constraint, 5);
        sViewsWithIds.put(R.id.onboarding_skip, 6);
        sViewsWithIds.put(R.id.onboarding_bottom_gradiant, 7);
        sViewsWithIds.put(R.id.onboarding_center_gradiant, 8);
        sViewsWithIds.put(R.id.onboarding_email, 9);
        sViewsWithIds.put(R.id.onboarding_password, 10);
        sViewsWithIds.put(R.id.onboarding_forgot_password, 11);
        sViewsWithIds.put(R.id.onboarding_sign_up, 12);
        sViewsWithIds.put(R.id.onboarding_sign_in_group, 13);
        sViewsWithIds.put(R.id.onboarding_gradiant_bottom_barrier, 14);
        sViewsWithIds.put(R.id.onboarding_captcha_webview_stub, 15);
        sViewsWithIds.put(R.id.onboarding_spinner, 16);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityOnboardingLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivityOnboardingLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
            , (com.ixnevia.android.views.OvalGradientView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (com.ixnevia.android.views.RITextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (com.ixnevia.android.views.RITextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags only served mapBindings to locate slots 0 to 4, so they are cleared once the
        // array is filled, leaving getTag free for other use.
        this.mboundView0.setTag(null);
        onboardingCaptchaWebviewStub.setContainingBinding(this);
        this.onboardingEmailLayout.setTag(null);
        this.onboardingPasswordLayout.setTag(null);
        this.onboardingSignIn.setTag(null);
        this.onboardingSignInTitle.setTag(null);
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
        // Copying and clearing under the lock means an invalidateAll that lands during the text
        // updates sets the bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                this.onboardingEmailLayout.setHint(com.cyrolor.framework.nnsettings.settings.NNSettings.string("EmailHintText"));
                this.onboardingPasswordLayout.setHint(com.cyrolor.framework.nnsettings.settings.NNSettings.string("PasswordHintText"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onboardingSignIn, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OnboardingSignInButton"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onboardingSignInTitle, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OnboardingSignInTitle"));
        }
        // getBinding stays null until the stub is inflated, so before that only this layout's
        // labels are bound. Afterwards each pass here also rebinds the stub's content.
        if (onboardingCaptchaWebviewStub.getBinding() != null) {
            executeBindingsOn(onboardingCaptchaWebviewStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
