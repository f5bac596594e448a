/*
 * Gives the tests shared helpers. They write settings nodes and signal entries through
 * FirebaseDatabase references, build maps from flat key and value lists, and check a rendered
 * signal row against an expected ROWS entry. Each test class calls seed in its setUp, so all three
 * settings nodes exist before a screen starts; a test then overrides single children with set.
 * ROWS pairs the raw status, result and action strings that signal writes with the texts and
 * colours that assertRow expects. MainActivity1Test and SignalListAdapterTest both check the same
 * branches from this one table.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Seeds the database stand-in as the console would, and the row branches that MainActivity1's
 * list and SignalListAdapter share.
 */
final class Db {

    /** status, result, action, then the texts and colours of status, result and action. */
    static final Object[][] ROWS = {
            {"active", "waiting", "Buy", "ACTIVE", Color.GREEN, "WAITING", Color.WHITE, "BUY", Color.GREEN},
            {"Expired", "Take Profit", "Sell", "EXPIRED", Color.GRAY, "TAKE PROFIT", Color.GREEN, "SELL", Color.RED},
            {"PENDING", "Stop Loss", "buy", "PENDING", Color.YELLOW, "STOP LOSS", Color.RED, "BUY", Color.GREEN},
            {"closed", "trade close", "Sell", "ACTIVE", Color.GREEN, "TRADE CLOSE", Color.GREEN, "SELL", Color.RED},
            {"active", " Trade Close", "Buy", "ACTIVE", Color.GREEN, "TRADE CLOSE", Color.RED, "BUY", Color.GREEN},
            {"active", "TP-1", "Buy", "ACTIVE", Color.GREEN, "TP-1", Color.WHITE, "BUY", Color.GREEN},
            {"active", "tp-2", "Buy", "ACTIVE", Color.GREEN, "TP-2", Color.WHITE, "BUY", Color.GREEN},
            {"active", "running", "Buy", "ACTIVE", Color.GREEN, "WAITING", Color.WHITE, "BUY", Color.GREEN},
            {"active", "waiting", "Hold", "ACTIVE", Color.GREEN, "WAITING", Color.WHITE, "HOLD", Color.WHITE},
    };

    /**
     * Writes value at a slash-separated path. A deep path such as "signals/1/currency" replaces
     * only that child, which is how tests change one field after launch.
     */
    static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /**
     * Keys sit at even indexes and each value at the following odd index. An odd-length argument
     * list throws ArrayIndexOutOfBoundsException on its last key, and a repeated key keeps the
     * later value. For example, map("show", "hide", "notitext", "") yields two entries.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** No banner text, the app's own version and no interstitials. */
    static void seed() {
        set("notificationup", map("show", "hide", "notitext", ""));
        set("update_version", map("version", 1));
        set("ads_control", map("signaladshow", "hide", "sigduration", 0, "signalcount", 0,
                "detailaddshow", "hide", "duration", 0, "ditailedcount", 0));
    }

    /**
     * Only status, trade_Result and action come from the row; prices and times are fixed. Rows
     * built here therefore differ only in those three fields and the currency.
     */
    static Map<String, Object> signal(Object[] row, String currency) {
        return map("currency", currency, "status", row[0], "trade_Result", row[1], "action", row[2],
                "open_Price", "1.10", "take_profit", "1.11", "take_profit_2", "1.12", "take_Profit_3", "1.13",
                "stop_Loss", "1.09", "last_update", "17-12-2026 09:30:00 AM", "trade_close", "-");
    }

    /**
     * Indexes 3 to 8 of a ROWS entry give each view's text followed by its colour. The currency is
     * always expected in white.
     */
    static void assertRow(View row, Object[] expected, String currency) {
        assertText(row, R.id.currency, currency, Color.WHITE);
        assertText(row, R.id.active_expire, expected[3], expected[4]);
        assertText(row, R.id.waiting, expected[5], expected[6]);
        assertText(row, R.id.item_info, expected[7], expected[8]);
    }

    /**
     * Both checks use assertEquals on Objects, so a colour from ROWS, a boxed Integer, is compared
     * with the boxed int that getCurrentTextColor returns.
     */
    private static void assertText(View row, int id, Object text, Object colour) {
        TextView view = row.findViewById(id);
        assertEquals(text, view.getText().toString());
        assertEquals(colour, view.getCurrentTextColor());
    }
}
