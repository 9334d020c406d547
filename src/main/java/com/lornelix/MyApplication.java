/*
 * Sets up the app's services once per process start: a Firebase app registered under its own name
 * from options built here, the mobile ads SDK, and OneSignal push with an app id read from string
 * resources. OneSignal is then given an inner handler. When a notification is opened, that handler
 * reads an optional gender value from the push's additional data and starts SplashActivity in a
 * fresh task, passing the value on as an extra. A url string is also kept here through a getter
 * and setter for other code to share.
 */
package com.lornelix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lornelix.ui.SplashActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and used by the notification handler to build its Intent, so opened
     * notifications can only be handled after onCreate has run.
     */
    private Context context;

    /**
     * Used both as the key read from the push payload and as the Intent extra name, so
     * SplashActivity must read the extra under this same key.
     */
    public static final String KEY_GENDER="key_gender";

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        FirebaseOptions options = new FirebaseOptions.Builder()
                .setProjectId("YOUR_PROJECT_ID")
                .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
                .setApiKey("YOUR_FIREBASE_API_KEY")
                .build();
        // Registered under the name "secondary", so the default FirebaseApp is left alone and
        // lookups of this instance must pass that name.
        FirebaseApp.initializeApp(this,options,"secondary");


        // The completion callback is empty, so the app never waits on or checks the ads
        // initialization result.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });


        OneSignal.setAppId(context.getApplicationContext().getString(R.string.onesignal_app_id));
        // OneSignal Initialization
        OneSignal.initWithContext(this);


        OneSignal.setNotificationOpenedHandler(new CustomNotificationOpenedHandler());

    }

    public class CustomNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param result The message and any additional data encoded with the push.
         */
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {

            result.getAction().getType();
            JSONObject data = result.getNotification().getAdditionalData();
            String customKey=null;

            result.getNotification().getLaunchURL();

            if (data != null) {
                // With a null fallback, a payload without this key leaves customKey null, and then
                // no extra is added below.
                customKey = data.optString(KEY_GENDER, null);
                data.optString("openURL", null);
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }


            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required because the start comes from the Application rather than an
            // Activity. CLEAR_TASK together with it removes the existing task, so the splash
            // screen becomes the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (customKey != null) {
                intent.putExtra(KEY_GENDER, customKey);
            }

            startActivity(intent);

        }

    }

}
