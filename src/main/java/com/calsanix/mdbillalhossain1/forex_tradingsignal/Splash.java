/*
 * Fades in the splash image over 600 ms. That animation's end callback reveals the text and fades
 * it in over 500 ms. A separate handler post opens the main screen after 1100 ms, the sum of the
 * two fades. The post is independent of the animation callbacks, and onDestroy cancels it.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Entry screen that fades in the image, then the text, then opens MainActivity1.
 */
public class Splash extends AppCompatActivity {
    ImageView imageView;
    TextView textView;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        textView = findViewById(R.id.splash_text);
        imageView = findViewById(R.id.splash_img);


        imageView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(600)
                .repeat(0)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        textView.setVisibility(View.VISIBLE);

                        YoYo.with(Techniques.FadeIn)
                                .duration(500)
                                .repeat(0)
                                .playOn(findViewById(R.id.splash_text));
                    }
                })
                .playOn(findViewById(R.id.splash_img));


        // The delay is fixed rather than tied to the text fade's end, so changing either duration
        // means changing 1100 to keep the text visible before the switch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, 1100);


    }

    /**
     * Public and runs only from the handler post; starting MainActivity1 before finish keeps the
     * task from emptying.
     */
    public void animationsFinished() {
        Intent intent = new Intent(this, MainActivity1.class);
        startActivity(intent);
        // finish() removes the splash so Back from MainActivity1 does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash with Back drops the pending start of the main screen.
        handler.removeCallbacksAndMessages(null);
    }
    }
