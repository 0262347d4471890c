/*
 * Covers the hotspot module's FrameLayout with one button per action, each transparent until
 * pressed, focused or selected, when it shows the image_pressed color. Position and size are
 * percentages of the container's current size, so this must run after layout; before layout
 * getWidth and getHeight return 0 and every button would be zero-sized. Taps send the action
 * string to the module, which acts as the ActionListener.
 */
package app.hotspot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cyrolor.framework.nnhomescreens.model.Action;
import com.cyrolor.framework.nnhomescreens.modules.HotspotModule;

import app.banner.action.ActionClickListener;
import com.cyrolor.framework.nnbase.extensions.ColorUtils;
import app.homescreen.Colors;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a transparent button over the hotspot module's view for each of its actions, sized and
 * positioned by the action's percentage values.
 */
public final class HotspotButtonsTask implements Runnable {
    public final HotspotModule hotspot;
    public HotspotButtonsTask(HotspotModule hotspot) { this.hotspot = hotspot; }

    public final void run() {
        final HotspotModule module = this.hotspot;

        Intrinsics.checkNotNullParameter(module, "this$0");
        final List<Action> actions = module.getActions();
        // A null action list adds no buttons.
        if (actions != null) {
            Context context = module.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The module's view must be a FrameLayout or the cast throws.
            FrameLayout container = (FrameLayout) module.getView();
            for (Action action : actions) {
                Button button = new Button(context);
                try {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    ColorDrawable pressedColor = new ColorDrawable(ColorUtils.color(context, Colors.image_pressed));
                    ColorDrawable nonPressedColor = new ColorDrawable(Color.TRANSPARENT);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedColor);
                    // The empty state set goes last because StateListDrawable uses the first
                    // matching entry, and an empty set matches every state.
                    stateListDrawable.addState(new int[0], nonPressedColor);
                    button.setBackground(stateListDrawable);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                button.setOnClickListener(new ActionClickListener(action.getAction(), module));
                // For example, a width of 25 on an 800-pixel-wide container gives (25 / 100f) *
                // 800 = 200 pixels; the int cast truncates any fraction, and X and Y are scaled
                // the same way.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) ((action.getWidth() / 100f) * container.getWidth()), (int) ((action.getHeight() / 100f) * container.getHeight()));
                button.setX((float) ((int) ((action.getX() / 100f) * container.getWidth())));
                button.setY((float) ((int) ((action.getY() / 100f) * container.getHeight())));
                container.addView(button, layoutParams);
            }
        }
    }
}
