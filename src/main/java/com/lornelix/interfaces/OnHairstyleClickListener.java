package com.lornelix.interfaces;

import com.lornelix.model.ImagesModel;

import java.util.ArrayList;

/**
 * Receives the whole list plus the tapped index, so position indexes into latestModels.
 */
public interface OnHairstyleClickListener {
    void onHairstyleClickListener(ArrayList<ImagesModel.Data> latestModels, int position);
}
