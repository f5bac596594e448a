/*
 * Shows the details of one trading signal and controls the interstitial ad for this screen.
 * onCreate reads a tagged string from the "id" extra, cuts each field out by its tag and writes it
 * upper-cased into its view. It also converts the last-update time from UTC to the device zone and
 * colours the currency button by action. It then listens to "ads_control" in Firebase and loads a
 * banner and an interstitial. The listener fills ads_show, ads_duration and adcount, and
 * showAdSignalClick reads them after a delay, so the interstitial appears only once both the ad
 * and the settings have arrived, whichever comes first. onDestroy detaches the listener, clears
 * pending posts and destroys both ads.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class SignalDetails extends AppCompatActivity {
    TextView status, action, takep1, takep2, takep3, stoploss, lastupdate, trade_close, trade_result;
    String id;
    ArrayList<SignalModel> dataModels;
    TinyDB tinyDB;
    Button currency_bt_details;
    TextView open_price;

    AdView adView;
    InterstitialAd interstitialAd;

    final User user = new User();
    /**
     * Written by the ads_control listener and read by showAdSignalClick. ads_show stays null until
     * the first snapshot, which is how the listener spots its first call. ads_duration is the
     * delay in milliseconds before the show check. adcount is the highest stored display count at
     * which the ad still shows.
     */
    String ads_show;
    int ads_duration, adcount;
    ValueEventListener valueEventListener;
    /**
     * Bound to the thread that creates the activity; onDestroy clears everything posted to it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Signal Details");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK with CLEAR_TOP returns to an existing MainActivity1 and drops activities
                // above it; finish() then removes this screen.
                Intent i = new Intent(SignalDetails.this, MainActivity1.class);
                // set the new task and clear top flags
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        tinyDB = new TinyDB(SignalDetails.this);
        action = findViewById(R.id.action);
        status = findViewById(R.id.status);
        takep1 = findViewById(R.id.takep1_price);
        takep2 = findViewById(R.id.takep2_price);
        takep3 = findViewById(R.id.takep3_price);
        stoploss = findViewById(R.id.stopl_price);
        lastupdate = findViewById(R.id.last_update);
        open_price = findViewById(R.id.price_text);
        currency_bt_details = findViewById(R.id.currency_bt_details);
        trade_close = findViewById(R.id.trade_close);
        trade_result = findViewById(R.id.trade_result);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            Log.e("id is", id + "");
        }

        // Each call returns the text between the tag and the next '>', so field values must not
        // contain '>'. The tags, "<takp3>" included, must match exactly those SignalListAdapter
        // writes. For "<openp>1.2345>", open_p is "1.2345".
        String open_p = StringUtils.substringBetween(id, "<openp>", ">");

        String take_p1 = StringUtils.substringBetween(id, "<takep1>", ">");
        String take_p2 = StringUtils.substringBetween(id, "<takep2>", ">");
        String take_p3 = StringUtils.substringBetween(id, "<takp3>", ">");
        String action_txt = StringUtils.substringBetween(id, "<action>", ">");

        String status_text = StringUtils.substringBetween(id, "<status>", ">");
        String stopb = StringUtils.substringBetween(id, "<stopl>", ">");
        String last_up = StringUtils.substringBetween(id, "<lastup>", ">");
        String currency_txt = StringUtils.substringBetween(id, "<currency>", ">");
        String trade_close_txt = StringUtils.substringBetween(id, "<trade_close>", ">");
        String trade_result_txt = StringUtils.substringBetween(id, "<trade_result>", ">");

        Log.e("id is action", action_txt + "");

        status.setText(status_text.toUpperCase());
        takep1.setText(take_p1.toUpperCase());
        takep2.setText(take_p2.toUpperCase());
        takep3.setText(take_p3.toUpperCase());
        stoploss.setText(stopb.toUpperCase());
        // If parsing fails, the stack trace is printed and the view shows the empty string set
        // here.
        String ConvertedTime = "";
        try {
            ConvertedTime = ConverTimezone(last_up);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        lastupdate.setText(ConvertedTime);
        currency_bt_details.setText(currency_txt.toUpperCase());
        action.setText(action_txt.toUpperCase());
        open_price.setText(open_p.toUpperCase());
        trade_close.setText(trade_close_txt.toUpperCase());
        trade_result.setText(trade_result_txt.toUpperCase());

        // The match ignores case; "Sell" or any other action gives red.
        if (action_txt.equalsIgnoreCase("Buy")) {
            currency_bt_details.setBackgroundColor(Color.GREEN);
        } else {
            currency_bt_details.setBackgroundColor(Color.RED);
        }

        // The settings listener is registered before the ads load, and either may answer first.
        AdsControl();
        setupAds();
    }

    // Converts a UTC timestamp to the device's local time zone.
    private String ConverTimezone(String time) throws ParseException {

        // hh is the 1–12 hour and aa the AM/PM marker. For example, "01:30:00 PM" in UTC is shown
        // as "06:30:00 PM" on a device at UTC+5. The stored marker is read as English AM/PM in
        // any device locale.
        String inputPattern = "dd-MM-yyyy hh:mm:ss aa";

        SimpleDateFormat date_in = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        date_in.setTimeZone(TimeZone.getTimeZone("UTC"));


        // Text that does not fit the pattern throws ParseException, which onCreate catches.
        Date date_out = date_in.parse(time);

        TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());

        // This format uses the device's default locale, so the AM/PM marker is written in that
        // locale's form even though the input is read as English.
        SimpleDateFormat date_output = new SimpleDateFormat(inputPattern);// set pattern.
        date_output.setTimeZone(tz);// set time zone.

        return date_output.format(date_out);
    }


    private void setupAds() {

        // Placement ids come from string resources; the banner is added to banner_container before
        // it loads.
        adView = new AdView(this, this.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adBanner = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adBanner.addView(adView);
// Request an ad
        adView.loadAd();


        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Each display adds one to the count kept under "adDetailscount", which
                // showAdSignalClick compares with adcount.
                tinyDB.putInt("adDetailscount", tinyDB.getInt("adDetailscount") + 1);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("intertial error", adError.getErrorMessage() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // If the settings have not arrived yet, ads_show is null and the delayed check
                // shows nothing. The first snapshot then schedules the show again.
                showAdSignalClick();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }


    /**
     * After ads_duration ms, shows the interstitial only if it is loaded and still valid, ads_show
     * equals "show" in any case, and the stored count is at most adcount. With adcount 2 it shows
     * while the count is 0, 1 or 2, which is three displays.
     */
    private void showAdSignalClick() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (!interstitialAd.isAdInvalidated()) {

                        if ("show".equalsIgnoreCase(ads_show)) {
                            if (tinyDB.getInt("adDetailscount") <= adcount) {
                                interstitialAd.show();
                            }
                        }

                    }
                }
            }
        }, ads_duration);
    }

    private void AdsControl() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // onDataChange runs once with the current value and again on each change, and the snapshot
        // is mapped to User.
        DatabaseReference myRef = database.getReference("ads_control");

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.e("Count ", snapshot.getChildren() + "");

                final User udata = snapshot.getValue(User.class);
                boolean first = ads_show == null;
                // Later snapshots only replace these settings; they do not schedule another show
                // by themselves.
                ads_show = udata.getDetailaddshow();
                ads_duration = udata.getDuration();
                adcount = udata.getDitailedcount();
                // An interstitial that loaded before these first settings is scheduled now.
                if (first && interstitialAd != null && interstitialAd.isAdLoaded()) {
                    showAdSignalClick();
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("The read failed: ", databaseError.getMessage());
            }
        };
        // The listener is kept in a field so that onDestroy removes this exact instance from the
        // same path.
        myRef.addValueEventListener(valueEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here, so that a closed screen is neither kept nor told of later changes.
        FirebaseDatabase.getInstance().getReference("ads_control").removeEventListener(valueEventListener);
        // A pending interstitial is dropped with the screen, and both ads are released.
        handler.removeCallbacksAndMessages(null);
        adView.destroy();
        interstitialAd.destroy();
    }

}
