package com.lornelix.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // Every call passes a whole URL (@Url), so this base is never requested; Retrofit requires one.
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S generateService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
