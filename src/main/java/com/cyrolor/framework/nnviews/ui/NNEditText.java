/*
 * EditText subclass whose only constructor is protected and passes a null context.
 */
package com.cyrolor.framework.nnviews.ui;

import android.widget.EditText;

public class NNEditText extends EditText
{
    protected NNEditText()
    {
        super(null);
    }
}
