/*
 * Binds the settings screen layout. The constructor maps the inflated view tree into a 13-slot
 * array, hands the typed views to the base class, and clears their binding tags. invalidateAll and
 * executeBindings share the mDirtyFlags word under the object lock, where one bit marks that the
 * five title texts need filling. A rebind pass fills each title from NNSettings.string with a
 * fixed key, so the texts are set only after a full invalidation.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a key to its slot in the bindings array, filling slots 6 to 12; slots 1
        // to 5 are not listed here and come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297447, 6);
        sViewsWithIds.put(2131297454, 7);
        sViewsWithIds.put(2131297448, 8);
        sViewsWithIds.put(2131297449, 9);
        sViewsWithIds.put(2131297455, 10);
        sViewsWithIds.put(R.id.settings_environment_layout, 11);
        sViewsWithIds.put(R.id.settings_environment_text, 12);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the bindings array length, one more than the highest slot used (12); no
        // included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must line up with the base constructor's parameters, and each cast must
        // match the view in that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingsDiagnosticText.setTag(null);
        this.settingsTitleEnvironmentText.setTag(null);
        this.settingsTitleMlText.setTag(null);
        this.settingsTitleUniqueIdentifierText.setTag(null);
        this.settingsTitleVersionText.setTag(null);
        // Runs after the views are mapped so the root is tagged with this binding; invalidateAll
        // then queues the first pass that fills the titles.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only flag this binding defines.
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
        // Flags are copied and cleared inside the lock, so an invalidateAll arriving after the
        // copy sets the bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the copied value is 0x1, so all five texts are set; a
        // second pass sees 0 and changes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsDiagnosticText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("DiagnosticsTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTitleEnvironmentText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("EnvironmentTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTitleMlText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("SettingsElratecSessionTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTitleUniqueIdentifierText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("UniqueIdentificationTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTitleVersionText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("VersionTitle"));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
