/*
 * Opens SignalDetails with a hand-built "id" extra in the same angle-bracket format the list tags
 * its rows with. The tests check the rendered fields, the action colour, the Up button and the
 * interstitial cap. They also check that a destroyed screen stops following "ads_control". setUp
 * seeds the settings and sets the default time zone to GMT+05:00 so the shown local time is
 * predictable, and tearDown restores the zone saved when the test instance was built.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SignalDetailsTest {

    /**
     * This is captured when the instance is built, before setUp changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        Db.seed();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static SignalDetails open(String action, String lastUpdate) {
        // The lastup field appears twice, at the start and near the end. Each price ends in a
        // lowercase letter, so upper-casing shows in the expected texts.
        String id = "<lastup>" + lastUpdate + "><action>" + action + "><status>active><currency>eurusd><openp>1.10a>"
                + "<takep1>1.11b><takep2>1.12c><takp3>1.13d><stopl>1.09e><lastup>" + lastUpdate
                + "><trade_close>closed><trade_result>take profit>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignalDetails.class).putExtra("id", id);
        SignalDetails details = Robolectric.buildActivity(SignalDetails.class, intent).setup().get();
        // Idling runs the database callbacks before the screen is read.
        shadowOf(getMainLooper()).idle();
        return details;
    }

    private static String text(SignalDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryFieldUpperCasedWithLocalTimeAndUpGoesToTheMainScreen() {
        SignalDetails details = open("Buy", "17-12-2026 09:30:00 AM");
        int[] ids = {R.id.currency_bt_details, R.id.action, R.id.status, R.id.price_text, R.id.takep1_price,
                R.id.takep2_price, R.id.takep3_price, R.id.stopl_price, R.id.trade_close, R.id.trade_result,
                R.id.last_update};
        // The stored 09:30 AM must show as 02:30 PM, five hours later. That matches a time read as
        // UTC and shown in the GMT+05:00 default zone.
        String[] texts = {"EURUSD", "BUY", "ACTIVE", "1.10A", "1.11B", "1.12C", "1.13D", "1.09E", "CLOSED",
                "TAKE PROFIT", "17-12-2026 02:30:00 PM"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(details, ids[i]));
        }
        // Buy must give a green currency background; the next test expects red for Sell.
        assertEquals(Color.GREEN, ((ColorDrawable) details.findViewById(R.id.currency_bt_details).getBackground()).getColor());

        ((Toolbar) details.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        Intent main = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(details.isFinishing());
    }

    @Test
    public void unparsedLastUpdateIsEmptyAndSellIsRed() {
        SignalDetails details = open("Sell", "yesterday");
        // A last update that does not parse must show empty text.
        assertEquals("", text(details, R.id.last_update));
        assertEquals(Color.RED, ((ColorDrawable) details.findViewById(R.id.currency_bt_details).getBackground()).getColor());
    }

    @Test
    public void interstitialShowsUntilTheStoredCountPassesTheCap() {
        // Detail interstitials are turned on with a 300 ms delay, while ditailedcount stays 0 from
        // the seed.
        Db.set("ads_control/detailaddshow", "show");
        Db.set("ads_control/duration", 300);
        int shown = ShadowDialog.getShownDialogs().size();
        SignalDetails details = open("Buy", "");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // The stored count kept under "adDetailscount" must rise from 0 to 1.
        assertEquals(1, new TinyDB(details).getInt("adDetailscount"));

        // The next opening finds the stored count above ditailedcount 0.
        open("Buy", "");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // The dialog count is still one above its value before the first opening, so the second
        // opening shows no interstitial.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, new TinyDB(details).getInt("adDetailscount"));

        // A closed screen no longer follows "ads_control".
        ActivityController<SignalDetails> closed = Robolectric.buildActivity(SignalDetails.class, details.getIntent()).setup();
        shadowOf(getMainLooper()).idle();
        closed.destroy();
        Db.set("ads_control/detailaddshow", "hide");
        shadowOf(getMainLooper()).idle();
        // ads_show must keep the "show" it read before destroy, so the "hide" written afterwards
        // never reaches it.
        assertEquals("show", closed.get().ads_show);
    }
}
