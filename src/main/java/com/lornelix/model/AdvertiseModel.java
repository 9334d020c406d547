/*
 * Gson-mapped response with status, message and a list of entries; Data must be Serializable too
 * for the list to serialize.
 */
package com.lornelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdvertiseModel implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<AdvertiseModel.Data> data;

    public static class Data implements Serializable {
        @SerializedName("name")
        public String name;
        /**
         * The JSON key is package, a Java keyword, hence the different field name.
         */
        @SerializedName("package")
        public String packagename;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;
    }
}
