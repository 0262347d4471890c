/*
 * Click listener that starts the login screen from the wish list activity, passing false and the
 * WISHLIST login type to LoginActivity's intent factory.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.login.LoginActivity;
import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final WishListActivity activity;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.startActivity(LoginActivity.Companion.createIntent(this.activity, false, LoginActivity.LoginType.WISHLIST));
    }

    public LoginClickListener(WishListActivity activity) {
        this.activity = activity;
    }
}
