package com.cyrolor.framework.nnhomescreens.modularhomescreens.views;

import android.content.Context;
import android.graphics.Color;

/**
 * Custom implementation of the empty view that contains space between widgets in the homescreen.
 */
public class SpacingView extends BaseView<String> {

    public SpacingView(Context context) {
        super(context);
    }

    @Override
    public void downloadData(String data) {
        setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void bindViews(String data) {
        // Empty on purpose.
    }
}
