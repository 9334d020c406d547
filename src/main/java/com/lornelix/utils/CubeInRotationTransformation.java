package com.lornelix.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Turns the pages like the faces of a cube seen from inside, hinged on their shared edge. */
public class CubeInRotationTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // A large camera distance keeps the 90 degree turn from stretching toward the viewer.
        page.setCameraDistance(20000);
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
            return;
        }
        page.setAlpha(1);
        // Example: at position -0.5 the page hinges on its right edge and turns -45 degrees.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
