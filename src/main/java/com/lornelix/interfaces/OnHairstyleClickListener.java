package com.lornelix.interfaces;

import com.lornelix.model.ImagesModel;

import java.util.ArrayList;

/**
 * Receives the whole list plus the tapped index, so position indexes into images.
 */
public interface OnHairstyleClickListener {
    void onHairstyleClickListener(ArrayList<ImagesModel.Data> images, int position);
}
