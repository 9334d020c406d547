/*
 * Saves the base URL from resources, requests advertise.json under it, and stores the body as ad
 * data when the response is successful. Every outcome of that request ends in openNext: success,
 * an unsuccessful status, a body that cannot be read, and a network failure. openNext opens the
 * grid when the launch intent carries a gender extra and Home otherwise, then finishes the splash.
 */
package com.lornelix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelix.MyApplication;
import com.lornelix.R;
import com.lornelix.utils.ApiClient;
import com.lornelix.utils.ApiService;
import com.lornelix.utils.Constant;
import com.lornelix.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: stores the content server's base URL and the promoted-apps list, then opens Home, or
 * the notified category's grid when started from an opened notification.
 */
public class SplashActivity extends AppCompatActivity {

    private String TAG = SplashActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String url = getString(R.string.base_url);
        // Stored before the request, so the base URL is saved even when the request fails.
        Utils.saveToUserDefaults(this, "url", url);
        ApiClient.generateService(ApiService.class).getAdvertise(url + "advertise.json").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only a successful response overwrites the stored list; on any other
                        // outcome nothing is written here.
                        Utils.saveToUserDefaults(SplashActivity.this, Utils.AD_DATA, response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so a body that cannot be read still leads to the next
                // screen.
                openNext();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                openNext();
            }
        });
    }

    /**
     * The gender is forwarded as the grid's "from" extra and marked with FROM_NOTIFICATION; finish
     * keeps the splash out of the back stack.
     */
    private void openNext() {
        Intent intent;
        if (getIntent().hasExtra(MyApplication.KEY_GENDER)) {
            intent = new Intent(this, BoysPosesActivity.class);
            intent.putExtra("from", getIntent().getStringExtra(MyApplication.KEY_GENDER));
            intent.putExtra(Constant.FROM_NOTIFICATION, true);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
