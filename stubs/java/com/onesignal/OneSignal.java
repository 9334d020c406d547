// Stand-in for the OneSignal push service (not rebuilt here): keeps the app id and the handler that
// the app registers; handleNotificationOpen is where an opened notification is handed to it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void initWithContext(Context context) {
        if (appId == null) {
            throw new IllegalStateException("setAppId must be called before initWithContext");
        }
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void handleNotificationOpen(OSNotificationOpenedResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }
}
