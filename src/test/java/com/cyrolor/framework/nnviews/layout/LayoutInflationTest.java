package com.cyrolor.framework.nnviews.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

/** The framework's layouts are created the way a layout file creates them: by class name, with a context. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    private View inflate(Class<? extends View> layout) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(host).createView(layout.getName(), null, Robolectric.buildAttributeSet().build());
        assertSame(host, view.getContext());
        return view;
    }

    @Test
    public void selectorLayoutsAndScrollViewAreInflatedWithTheirContext() throws Exception {
        inflate(SelectorRelativeLayout.class);
        inflate(SelectorFrameLayout.class);
        inflate(NNScrollView.class);
    }
}
