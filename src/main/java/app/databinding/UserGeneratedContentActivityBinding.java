/*
 * Base binding for activity_user_generated_content that stores neither the AppBarLayout nor the
 * RecyclerView it receives, leaving only the root in ViewDataBinding. inflate loads the layout
 * with no parent and without attaching it, and the one-argument form supplies DataBindingUtil's
 * default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixnevia.android.R;

public abstract class UserGeneratedContentActivityBinding extends ViewDataBinding {

    public UserGeneratedContentActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                                  AppBarLayout categoryBannersContainer, RecyclerView userGeneratedContentList) {
        super(bindingComponent, root, localFieldCount);
    }

    public static UserGeneratedContentActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserGeneratedContentActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The explicit type argument lets inflateInternal return this base type without a cast.
        return ViewDataBinding.<UserGeneratedContentActivityBinding>inflateInternal(inflater, R.layout.activity_user_generated_content,
                null, false, bindingComponent);
    }
}
