package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIJustForYouModule;
import com.ixnevia.android.utils.RISettings;

import com.cyrolor.framework.nnbase.extensions.GlobalExtKt;

/**
 * Once the season prompt is laid out, keeps its height (plus setting JFYadditionalTopPadding dp)
 * free above the just for you pages, then stops listening.
 */
public final class JustForYouLayoutListener implements View.OnLayoutChangeListener {
    public final RIJustForYouModule module;

    public JustForYouLayoutListener(RIJustForYouModule module) {
        this.module = module;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        module.setAdditionalTopPadding(view.getHeight() + GlobalExtKt.dpToPx(RISettings.NNSettingsInt("JFYadditionalTopPadding")));
    }
}
