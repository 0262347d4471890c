package app.wishlist;

import android.view.View;

import com.ixnevia.android.login.LoginActivity;
import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens login with the WISHLIST login type; the false flag is passed as createIntent's second
 * argument.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final WishListActivity this$0;

    @Override
    public final void onClick(View $noName_0) {
        WishListActivity activity = this.this$0;
        int i = WishListActivity.STATIC_ID;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(LoginActivity.Companion.createIntent(activity, false, LoginActivity.LoginType.WISHLIST));
    }

    public LoginClickListener(WishListActivity wishListActivity) {
        this.this$0 = wishListActivity;
    }
}
