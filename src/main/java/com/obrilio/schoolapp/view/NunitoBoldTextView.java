package com.obrilio.schoolapp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the bold Nunito font from the assets.
 */
public class NunitoBoldTextView extends TextView {

    public NunitoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/nunito_bold.ttf"));
    }
}
