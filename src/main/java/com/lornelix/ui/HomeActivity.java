/*
 * Shows the home layout and wires its three category buttons so that each one starts the pose grid
 * with a "from" extra naming its category.
 */
package com.lornelix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelix.R;

/** Category picker: each button opens the pose grid of its category. */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        openOnClick(R.id.btn_boy, "boy");
        openOnClick(R.id.btn_girl, "girl");
        openOnClick(R.id.btn_couple, "couple");
    }

    /**
     * from is final so the anonymous listener can capture it; each call binds one button to one
     * category string, which the grid receives as its "from" extra.
     */
    private void openOnClick(int buttonId, final String from) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, BoysPosesActivity.class).putExtra("from", from));
            }
        });
    }
}
