/*
 * The app's text field for free text that the screen checks itself (the authentication
 * description); it is used as a plain EditText.
 */
package com.welsalin.yyh.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
