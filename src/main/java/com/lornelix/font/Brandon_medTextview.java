/*
 * Same as the bold view but with the medium font file: the single attrs constructor loads it from
 * assets on every instance.
 */
package com.lornelix.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Brandon_medTextview extends AppCompatTextView {

    public Brandon_medTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        AssetManager assets = context.getAssets();

        String fontName = "Brandon_med.otf";

        if (!TextUtils.isEmpty(fontName)) {
            Typeface typeface = Typeface.createFromAsset(assets, fontName);
            // Follows super, so it wins over any typeface set through layout attributes.
            setTypeface(typeface);
        }


    }


}
