/*
 * Button subclass whose only constructor is protected and passes a null context.
 */
package com.cyrolor.framework.nnviews.ui;

import android.widget.Button;

public class NNButton extends Button
{
    protected NNButton()
    {
        super(null);
    }
}
