package com.lornelix.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Each call is a GET of a whole URL under the content server's base URL. */
public interface ApiService {

    /**
     * Bodies come back raw, and callers parse the JSON themselves.
     */
    @GET
    Call<ResponseBody> getLatest(@Url String url);

    @GET
    Call<ResponseBody> getHairStyle(@Url String url);

    /**
     * The promoted-apps list that SplashActivity stores as AD_DATA.
     */
    @GET
    Call<ResponseBody> getAdvertise(@Url String url);
}
