/*
 * Gson-mapped response with status, message and a list of image entries, the type whose list
 * OnHairstyleClickListener receives together with a tapped index.
 */
package com.lornelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImagesModel implements Serializable {

    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public List<ImagesModel.Data> data;

    public static class Data implements Serializable {
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * Integer dimensions of the image as sent by the server; missing keys leave 0.
         */
        @SerializedName("height")
        @Expose
        public int height;
        @SerializedName("width")
        @Expose
        public int width;
    }
}
