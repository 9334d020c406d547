/*
 * Gson-mapped single-field response carrying one url string under the JSON key url.
 */
package com.lornelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DatabaseModel implements Serializable {

    @SerializedName("url")
    @Expose
    public String url;
}
