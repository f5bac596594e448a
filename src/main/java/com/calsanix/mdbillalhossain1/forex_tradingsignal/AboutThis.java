package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the text about the app. The main screen finishes itself before opening this one, so Back
 * starts it again.
 */
public class AboutThis extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity1.class));
        finish();
    }
}
