package app.pdp.click;

import android.view.View;

import com.ixnevia.android.shop.pdp.views.PDPInfoView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that ignores the clicked view and runs the captured callback; the callback fails
 * the null check before it is invoked.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 $callback;

    @Override
    public final void onClick(View $noName_0) {
        Function0 $callback = this.$callback;
        int i = PDPInfoView.DEFAULT_VISIBILITY;
        Intrinsics.checkNotNullParameter($callback, "$callback");
        $callback.invoke();
    }

    public CallbackClickListener(Function0 function0) {
        this.$callback = function0;
    }
}
