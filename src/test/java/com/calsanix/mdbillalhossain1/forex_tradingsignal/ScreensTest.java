/*
 * Opens RiskDisclaim and AboutThis in turn. Each must show its string resource, and Back must
 * start MainActivity1 and finish the screen.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void riskAndAboutShowTheirTextAndBackReturnsToTheMainScreen() {
        Object[][] screens = {{RiskDisclaim.class, R.string.risk_text}, {AboutThis.class, R.string.about_text}};
        for (Object[] screen : screens) {
            // asSubclass narrows the Class taken from the Object table, so buildActivity accepts
            // it.
            AppCompatActivity activity = Robolectric.buildActivity(
                    ((Class<?>) screen[0]).asSubclass(AppCompatActivity.class)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The text view is found as the first child of the layout's root view. Moving it
            // within the layout changes what is read here.
            TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(activity.getString((Integer) screen[1]), text.getText().toString());
            activity.onBackPressed();
            assertEquals(MainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
