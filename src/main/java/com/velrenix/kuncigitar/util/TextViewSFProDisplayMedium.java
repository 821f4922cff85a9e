/*
 * A text view whose constructor sets the medium-weight font file from assets/fonts, for use when
 * it is inflated from XML.
 */
package com.velrenix.kuncigitar.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text in SF Pro Display Medium, from assets. */
public class TextViewSFProDisplayMedium extends AppCompatTextView {

    public TextViewSFProDisplayMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded from assets again for each view that is inflated; no Typeface is
        // shared between views here.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProDisplay-Medium.ttf"));
    }
}
