/*
 * Drives MainActivity1 under Robolectric. setUp brings WIFI up and seeds the settings; each test
 * may overwrite nodes with Db.set before or after launch, then idles the main looper so listener
 * callbacks run. The tests cover the no-connection dialog, the signal list and its live updates,
 * the HTML notification banner and the update prompt. They also cover the interstitial cap kept in
 * TinyDB, drawer and options navigation, the double back press, and the messaging token and topic.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The h1000dp qualifier gives a tall screen, so the RecyclerView can lay out every ROWS entry as a
 * child at once; a shorter screen would create only the visible rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivity1Test {

    /**
     * Runs before every test, because the screen reads both the network state and the settings
     * while starting. A test that needs no connection calls Device.wifi(false) again before it
     * launches.
     */
    @Before
    public void setUp() {
        Device.wifi(true);
        Db.seed();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * afterwards delivers database callbacks queued during start, so the screen is filled before
     * any assertion.
     */
    private static ActivityController<MainActivity1> launch() {
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * alertTitle is the support AlertDialog's title view. Reading it tells the connection dialog
     * from the update prompt.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void withoutConnectionOnlyTheDialogShowsAndOkFinishes() {
        Device.wifi(false);
        MainActivity1 activity = launch().get();
        // A count of one asserts that the connection dialog is the only dialog shown; no progress
        // dialog appears alongside it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No data connection", title(dialog));
        // The click's handling runs only once the looper idles, and it must leave the screen
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsEachSignalAndFollowsTheDatabaseWhileStarted() {
        // The keys run from "1" to "9" with currencies PAIR0 to PAIR8, so key "1" is the row at
        // index 0. That is the child changed later through "signals/1/currency".
        Map<String, Object> signals = new HashMap<>();
        for (int i = 0; i < Db.ROWS.length; i++) {
            signals.put(String.valueOf(i + 1), Db.signal(Db.ROWS[i], "PAIR" + i));
        }
        Db.set("signals", signals);
        ActivityController<MainActivity1> controller = launch();
        RecyclerView list = controller.get().findViewById(R.id.signals_list);
        // Every entry must be a laid-out child, which relies on the tall h1000dp screen.
        assertEquals(Db.ROWS.length, list.getChildCount());
        for (int i = 0; i < Db.ROWS.length; i++) {
            Db.assertRow(list.getChildAt(i), Db.ROWS[i], "PAIR" + i);
        }
        // The first shown dialog is the progress dialog, and it must be dismissed once the signals
        // arrive.
        assertFalse(((ProgressDialog) ShadowDialog.getShownDialogs().get(0)).isShowing());

        // A change made while the screen is started must reach row 0 after the looper idles.
        Db.set("signals/1/currency", "EURUSD");
        shadowOf(getMainLooper()).idle();
        assertEquals("EURUSD", ((TextView) list.getChildAt(0).findViewById(R.id.currency)).getText().toString());

        SwipeRefreshLayout pullToRefresh = controller.get().findViewById(R.id.pullToRefresh);
        pullToRefresh.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, as a swipe would call it. The screen must then clear the refreshing state
        // itself.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pullToRefresh, "mListener").onRefresh();
        assertFalse(pullToRefresh.isRefreshing());

        // After stop, a change to the same child must not reach the list, so row 0 still shows
        // EURUSD.
        controller.stop();
        Db.set("signals/1/currency", "GBPUSD");
        shadowOf(getMainLooper()).idle();
        assertEquals("EURUSD", ((TextView) list.getChildAt(0).findViewById(R.id.currency)).getText().toString());
    }

    @Test
    public void tappingARowOpensItsDetails() {
        // One signal under key "1" gives a single row.
        Db.set("signals", Db.map("1", Db.signal(Db.ROWS[0], "EURUSD")));
        MainActivity1 activity = launch().get();
        View row = ((RecyclerView) activity.findViewById(R.id.signals_list)).getChildAt(0);
        row.performClick();
        // The started intent must target SignalDetails. Its "id" extra must equal the string the
        // row keeps as its currency view's tag.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignalDetails.class.getName(), details.getComponent().getClassName());
        String id = details.getStringExtra("id");
        assertEquals(row.findViewById(R.id.currency).getTag(), id);
        // contains checks that currency, open price and first take profit appear in this order in
        // that string.
        assertTrue(id.contains("<currency>EURUSD><openp>1.10><takep1>1.11>"));
    }

    @Test
    public void bannerTextShowsAsHtmlWithWhiteLinksOrIsGone() {
        // The banner text holds an HTML anchor. The screen must render it as spanned text, so only
        // "Join VIP" shows and the href survives as a URLSpan.
        Db.set("notificationup", Db.map("show", "show", "notitext", "Join <a href=\"https://vip.example/\">VIP</a>"));
        MainActivity1 activity = launch().get();
        TextView banner = activity.findViewById(R.id.notification_tv);
        assertEquals("Join VIP", banner.getText().toString());
        URLSpan[] links = ((android.text.Spanned) banner.getText()).getSpans(0, banner.length(), URLSpan.class);
        assertEquals("https://vip.example/", links[0].getURL());
        // LinkMovementMethod makes the link respond to taps, and the link colour must be white.
        assertTrue(banner.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(Color.WHITE, banner.getLinkTextColors().getDefaultColor());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Setting only the show child to "hide" must make the banner GONE.
        Db.set("notificationup/show", "hide");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void updatePromptOnlyWhenTheVersionDiffers() {
        ActivityController<MainActivity1> controller = launch();
        MainActivity1 activity = controller.get();
        // With the seeded version of 1, the progress dialog is the only dialog, so no update
        // prompt appears.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A different version must raise the "Update app" dialog, and its positive button must
        // open the market link.
        Db.set("update_version/version", 2);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update app", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=com.example.forex_tradingsignal",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A destroyed screen hears no more changes.
        controller.destroy();
        Db.set("update_version/version", 3);
        shadowOf(getMainLooper()).idle();
        // The count stays at 2, the progress dialog and one update prompt, because version 3
        // arrives after destroy.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialShowsUntilTheStoredCountPassesTheCap() {
        // Interstitials are turned on with a 500 ms delay, while signalcount stays 0 from the
        // seed.
        Db.set("ads_control/signaladshow", "show");
        Db.set("ads_control/sigduration", 500);
        MainActivity1 activity = launch().get();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // The first child of the banner container must be the banner AdView.
        assertEquals("Ad", ((AdView) banner.getChildAt(0)).getText().toString());
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the 500 ms delay exactly one more dialog, the interstitial, must appear, and the
        // stored "adcount" must rise from 0 to 1.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, new TinyDB(activity).getInt("adcount"));

        // The next launch finds the stored count above signalcount 0.
        launch();
        shown = ShadowDialog.getShownDialogs().size();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // When the interstitial is skipped, the stored count is not raised again.
        assertEquals(1, new TinyDB(activity).getInt("adcount"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinksThenClose() {
        MainActivity1 activity = launch().get();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each item pairs a menu id with the expected started activity class name or data URI. The
        // null entry for support means nothing may be recorded as started.
        Object[][] items = {
                {R.id.home, MainActivity1.class.getName()},
                {R.id.signal, MainActivity1.class.getName()},
                {R.id.risk, RiskDisclaim.class.getName()},
                {R.id.about_us, AboutThis.class.getName()},
                {R.id.analysis, "http://signals.example/"},
                {R.id.vip, "http://signals.example/paid-vip-signals-2/"},
                {R.id.privecy, "https://privacy.example/"},
                {R.id.rate, "market://details?id=com.example.forex_tradingsignal"},
                {R.id.support, null},
        };
        for (Object[] item : items) {
            // The device has a browser and a market app, but no mail app.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(item[1] == null);
            // Opening without animation leaves the drawer fully open before each item is run.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            shadowOf(getMainLooper()).idle();
            // Robolectric draws no frames, so the test moves the drawer's slide on as they would.
            for (int frame = 0; frame < 60; frame++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (item[1] == null) {
                assertNull(started);
            } else {
                // Screens come back as component class names, and links as data strings.
                assertEquals(item[1], started.getComponent() != null
                        ? started.getComponent().getClassName() : started.getDataString());
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // At least one of the items must finish the main screen, since isFinishing is true after
        // the loop.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsHomeReloadsTheScreen() {
        MainActivity1 activity = launch().get();
        // clickMenuItem returns true only when the screen reports the item as handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWarnsFirstThenGoesHome() {
        MainActivity1 activity = launch().get();
        // The first back press only shows a toast; the second must start an intent in the home
        // category and finish the screen.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLogsTheTokenAndSubscribesToAll() {
        MainActivity1 activity = launch().get();
        // Exactly one entry must be logged under the "firebase token" tag.
        assertEquals(1, ShadowLog.getLogsForTag("firebase token").size());
        // Topic subscriptions are read from the "topics" set in the "firebase_messaging"
        // preferences, and that set must contain "all".
        assertTrue(activity.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
                .getStringSet("topics", null).contains("all"));
    }
}
