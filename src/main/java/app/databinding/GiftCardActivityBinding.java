/*
 * Base binding for the activity_gift_card layout that exposes two text fields, three text views
 * and a LinearLayout. The constructor takes eighteen views and stores six: detailsHeader comes
 * from the titleText2 parameter and the other five from parameters of the same name. inflate loads
 * the layout with no parent and without attaching it, so the returned root has no parent until the
 * caller adds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RITextInputLayout;

public abstract class GiftCardActivityBinding extends ViewDataBinding {
    /**
     * Set from the applyLayout parameter, not applyLayout2; the concrete binding decides which
     * view each receives.
     */
    public final android.widget.LinearLayout applyLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView applyButton;
    public final android.widget.TextView detailsHeader;
    public final com.google.android.material.textfield.TextInputEditText numberInput;
    public final com.google.android.material.textfield.TextInputEditText pinInput;

    /**
     * Callers must pass views in exactly this order; with several TextView and LinearLayout
     * parameters side by side, a misordered call still compiles.
     */
    public GiftCardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView appliedBalance, LinearLayout applyLayout,TextView titleText,TextView applyButton,
                                      LinearLayout applyLayout2,Group cradAppliedGroup,TextView titleText2,
                                      TextInputEditText numberInput,RITextInputLayout cardNumberLayout,TextInputEditText pinInput,
                                      RITextInputLayout cardPinNumberLayout,ConstraintLayout layout,Guideline endGuideLine,
                                      TextView errorText, ImageView infoIcon,TextView scanButton,ImageView imageView,Guideline startGuideLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyLayout = applyLayout;
        this.titleText = titleText;
        this.applyButton = applyButton;
        this.detailsHeader = titleText2;
        this.numberInput = numberInput;
        this.pinInput = pinInput;
    }

    public static GiftCardActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GiftCardActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Null parent with attachToParent false yields a root with no parent and no parent-derived
        // layout parameters.
        return (GiftCardActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_gift_card, null, false,
                bindingComponent);
    }
}
