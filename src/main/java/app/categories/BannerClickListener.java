/*
 * Forwards a tap on one banner image to the pager adapter's callback, passing the image's action
 * and the position captured when the listener was built.
 */
package app.categories;

import android.view.View;

import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerPagerAdapter owner;
    public final Banner.Image img;
    public final int position;

    public BannerClickListener(BannerPagerAdapter owner, Banner.Image img, int position) {
        this.owner = owner;
        this.img = img;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, so a callback set or cleared after binding still
        // applies; when it is null the tap does nothing.
        Function2<String, Integer, Unit> callback = owner.callback;
        if (callback != null) {
            callback.invoke(img.getAction(), position);
        }
    }
}
