/*
 * TextView subclass whose only constructor is protected and passes a null context.
 */
package com.cyrolor.framework.nnviews.ui;

import android.widget.TextView;

public class NNTextView extends TextView
{
    protected NNTextView()
    {
        super(null);
    }
}
