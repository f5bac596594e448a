/*
 * Steps Splash through its timeline in 10 ms looper slices. The image must start transparent and
 * fade in, and the text must become visible by about 1090 ms. The main screen must start only in
 * the next 10 ms, after which Splash finishes.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * millis is rounded up to whole 10 ms steps, so 300 gives 30 steps.
     */
    private static void frames(int millis) {
        for (int i = 0; i < millis; i += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void imageFadesInThenTextThenTheMainScreenOpens() {
        // Animation frames then follow the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View image = splash.findViewById(R.id.splash_img);
        View text = splash.findViewById(R.id.splash_text);

        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(0f, image.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, text.getVisibility());
        // At 300 ms the fade must be part way and the text still hidden.
        frames(300);
        assertTrue(image.getAlpha() > 0 && image.getAlpha() < 1);
        assertEquals(View.INVISIBLE, text.getVisibility());
        // At 300 + 790 = 1090 ms the fade must be complete and the text visible, yet nothing may
        // be started.
        frames(790);
        assertEquals(1f, image.getAlpha(), 0f);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // At 1100 ms MainActivity1 must be started and Splash finishing, which puts the switch
        // between 1090 and 1100 ms.
        frames(10);
        assertEquals(MainActivity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
