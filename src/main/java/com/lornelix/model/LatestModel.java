/*
 * Gson-mapped response whose data is a single string rather than a list, and unlike the others not
 * Serializable.
 */
package com.lornelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestModel {


    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public String data;
}
