// Stand-in for OneSignal's notification (a push service, not rebuilt here): the payload's
// additional data and launch URL.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final JSONObject additionalData;
    private final String launchURL;

    public OSNotification(JSONObject additionalData, String launchURL) {
        this.additionalData = additionalData;
        this.launchURL = launchURL;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getLaunchURL() {
        return launchURL;
    }
}
