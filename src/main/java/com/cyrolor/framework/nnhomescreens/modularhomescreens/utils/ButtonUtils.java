/*
 * Lays transparent, clickable buttons over a container at positions and sizes that each Action
 * gives as percentages, and routes every click to one ButtonInterface callback with that action's
 * string. createRemoteButtons builds and adds the buttons, and ButtonClickListener carries each
 * action string to the callback.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel.Action;

import java.util.List;

public class ButtonUtils {

    /**
     * Reads the container's current width and height, so it should run after layout; before that
     * both are 0 and every button gets size 0 at position 0.
     */
    public static void createRemoteButtons(Context context, ButtonInterface listener, List<Action> actions, ViewGroup viewGroup){

        for(Action action: actions){
            Button button = new Button(context);
            try {
                // Transparent by default, image_pressed color when pressed, focused or selected;
                // the empty state set goes last because StateListDrawable uses the first entry
                // that matches.
                StateListDrawable bg = new StateListDrawable();
                ColorDrawable selectedDrawable = new ColorDrawable(context.getResources().getColor(R.color.image_pressed));
                ColorDrawable unselectedDrawable = new ColorDrawable(Color.TRANSPARENT);
                bg.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
                bg.addState(new int[]{android.R.attr.state_focused}, selectedDrawable);
                bg.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                bg.addState(new int[]{}, unselectedDrawable);
                button.setBackground(bg);

            }catch (OutOfMemoryError e){
                // If the drawable cannot be built the button keeps its default background and is
                // still added.
                e.printStackTrace();
            }

            ButtonClickListener buttonClickListener = new ButtonClickListener(action.getAction(), listener);
            button.setOnClickListener(buttonClickListener);

            float xPos = action.getX();
            float yPos = action.getY();
            float width = action.getWidth();
            float height = action.getHeight();

            // Percent to pixels: a 1080-wide container with x of 25 gives 1080 * 0.25 = 270; the
            // int cast truncates.
            int xPosition = (int)(viewGroup.getWidth() * (xPos/100));
            int yPosition = (int)(viewGroup.getHeight() * (yPos/ 100));
            int buttonWidth = (int)(viewGroup.getWidth() * (width / 100));
            int buttonHeight = (int)(viewGroup.getHeight() * (height / 100));

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    buttonWidth,
                    buttonHeight
            );

            // setX and setY place the button in the container's coordinates, so the pixel offsets
            // above are used directly.
            button.setX(xPosition);
            button.setY(yPosition);

            viewGroup.addView(button, layoutParams);

        }
    }

    public static class ButtonClickListener implements View.OnClickListener {
        public String action;
        public ButtonInterface listener;

        public ButtonClickListener(String action, ButtonInterface listener){
            this.action = action;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener must be non-null, or the click throws.
            listener.processButtonClicked(action);
        }

    }

    public interface ButtonInterface{
        void processButtonClicked(String action);
    }


}
