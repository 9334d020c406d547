package com.lornelix.utils;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a new service on every call; nothing is shared between callers.
 */
public class ApiClient {

    /** Every call passes a whole URL (@Url), so the base here is never requested; Retrofit requires one. */
    public static <S> S generateService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                // Callbacks touch views, so they run on the main thread, on a device and in a JVM host alike.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
