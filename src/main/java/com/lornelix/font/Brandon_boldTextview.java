/*
 * Text view whose only constructor, the XML-inflation one, sets its typeface from a font file in
 * the app assets.
 */
package com.lornelix.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Brandon_boldTextview  extends AppCompatTextView {

    public Brandon_boldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        AssetManager assets = context.getAssets();

        String fontName = "Brandon_bld.otf";

        if (!TextUtils.isEmpty(fontName)) {
            Typeface typeface = Typeface.createFromAsset(assets, fontName);
            // Called after super, so it overrides any typeface the XML attributes applied.
            setTypeface(typeface);
        }


    }


}
