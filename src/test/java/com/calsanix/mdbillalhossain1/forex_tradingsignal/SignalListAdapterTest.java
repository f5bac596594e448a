/*
 * Feeds SignalListAdapter one SignalModel per ROWS entry and checks each returned view with
 * Db.assertRow, holding the adapter to the same table as MainActivity1's list. Only currency,
 * status, trade result and action are set. The other fields stay null, so they appear as "null" in
 * the expected tag string.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SignalListAdapterTest {

    @Test
    public void rowsShowEachBranchAnimateAndInfoToastsTheCurrency() {
        ArrayList<SignalModel> signals = new ArrayList<>();
        for (int i = 0; i < Db.ROWS.length; i++) {
            SignalModel signal = new SignalModel();
            signal.setCurrency("PAIR" + i);
            signal.setStatus((String) Db.ROWS[i][0]);
            signal.setTrade_Result((String) Db.ROWS[i][1]);
            signal.setAction((String) Db.ROWS[i][2]);
            signals.add(signal);
        }
        Application app = RuntimeEnvironment.getApplication();
        SignalListAdapter adapter = new SignalListAdapter(signals, app);
        FrameLayout parent = new FrameLayout(app);
        // Each row is drawn into the one before it, as a list recycles them.
        View row = null;
        for (int i = 0; i < Db.ROWS.length; i++) {
            // Passing the previous row as convertView offers it for reuse. Each branch must then
            // set both text and colour rather than keep the row before: row 3, for example,
            // follows row 2's yellow PENDING yet must show green ACTIVE.
            row = adapter.getView(i, row, parent);
            Db.assertRow(row, Db.ROWS[i], "PAIR" + i);
            // Every returned row must carry an animation.
            assertNotNull(row.getAnimation());
            assertEquals("<lastup>null><action>" + Db.ROWS[i][2] + "><status>" + Db.ROWS[i][0] + "><currency>PAIR" + i
                    + "><openp>null><takep1>null><takep2>null><takp3>null><stopl>null><lastup>null><trade_close>null>"
                    + "<trade_result>" + Db.ROWS[i][1] + ">",
                    row.findViewById(R.id.currency).getTag());
        }
        // Row 3 has currency PAIR3, and tapping its info view must toast "this is id" followed by
        // that currency.
        adapter.getView(3, null, parent).findViewById(R.id.item_info).performClick();
        assertEquals("this is idPAIR3", ShadowToast.getTextOfLatestToast());
    }
}
