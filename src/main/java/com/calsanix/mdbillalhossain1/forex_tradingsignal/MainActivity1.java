/*
 * Main screen of the app: when a data connection is found it builds a navigation drawer, a
 * pull-to-refresh list bound live to the "signals" node of the Firebase Realtime Database, a
 * banner ad and an interstitial ad; without one it shows a dialog that closes the screen. Value
 * listeners on the "notificationup", "update_version" and "ads_control" nodes drive a notice
 * banner, an update prompt and the ad settings (ads_show, ads_duration, adcount). showAdWithDelay
 * shows the interstitial only after both the ad has loaded and those settings have arrived, and a
 * per-install display count kept in TinyDB caps how often. The list adapter listens between
 * onStart and onStop, and onDestroy cancels pending ad posts, destroys the ads and detaches the
 * three listeners.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class MainActivity1 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity1";

    private TextView txtDetails;
    private EditText inputName, inputEmail;
    private Button btnSave;

    ArrayList<SignalModel> dataModels;
    ArrayList<SignalModel> oldSignals,newSignals;
    ArrayList<SignalModel> notifications;

    RecyclerView signals_list;
    SignalListAdapter adapter;

    //firebase
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private String userId;
    /**
     * ref is the "signals" node that the list adapter queries; notiRef is the "notificationup"
     * node, and onDestroy uses its being non-null as the sign that all three value listeners were
     * attached.
     */
    DatabaseReference ref, notiRef;
    /**
     * Handles returned by addValueEventListener, kept so onDestroy can pass the same objects to
     * removeEventListener.
     */
    ValueEventListener notiListener, versionListener, adsListener;
    SwipeRefreshLayout pullToRefresh;

    private TextView old_sig,new_sig,notification_text;
    /**
     * count is the back-press counter: 0 before the first press, 1 after it. versioncode is the
     * installed app's version code, compared with the database value in UpdateVersion.
     */
    int count = 0,versioncode;
    /**
     * Persistent store holding the "adcount" key, so the interstitial display count survives
     * restarts of the app.
     */
    TinyDB tinyDB;
    SignalListAdapter signalListAdapter;
    /**
     * Loading dialog shown in addSignalChangeListener and closed when the first list row is bound.
     */
    ProgressDialog progressmain;
    int adclick = 0;
    final User user = new User();
    /**
     * Display cap from "ads_control": showAdWithDelay shows while the stored count is at most this
     * value. With adcount 2 and a stored count of 2 the ad still shows, raising the count to 3,
     * after which it is held back.
     */
    int adcount = 0;
    /**
     * Stays null until the first "ads_control" snapshot arrives; AdsControl uses that null to
     * recognise the first delivery.
     */
    String ads_show ;
    /**
     * Delay in milliseconds before a scheduled interstitial is shown; it is 0 until the settings
     * arrive.
     */
    int ads_duration;
    // ad utils
    AdView adView;
    InterstitialAd interstitialAd;
    FirebaseRecyclerAdapter firebaseRecyclerAdapter;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread and onDestroy can cancel them all at once.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The network is checked only once, at creation. Without a connection no layout is set and
        // none of the fields below are initialised, which is why onStart, onStop and onDestroy
        // null-check what they touch.
        if (haveNetworkConnection()) {

            // Audience Network is initialised before setupAds creates any ad objects.
            AudienceNetworkAds.initialize(this);

            setContentView(R.layout.activity_navigation1);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            final DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's menu icon, and syncState makes the icon
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            try {
                // If the package lookup fails, versioncode stays 0, so any non-zero version in the
                // database triggers the update prompt.
                versioncode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }



            tinyDB = new TinyDB(this);

            signals_list = findViewById(R.id.signals_list);
            signals_list.setHasFixedSize(true);
            signals_list.setLayoutManager(new LinearLayoutManager(this));

            notification_text = findViewById(R.id.notification_tv);
            pullToRefresh = findViewById(R.id.pullToRefresh);

            // Subscribing to the "all" topic lets messages sent to that topic reach this install.
            FirebaseMessaging.getInstance().subscribeToTopic("all");
            // These calls only attach listeners or start requests; their callbacks arrive later.
            // notification_text is looked up above, so it already exists when the Notification
            // callback uses it.
            FirebaseStart();
            Notification();
            UpdateVersion();
            AdsControl();

            dataModels = new ArrayList<>();
            oldSignals = new ArrayList<>();
            newSignals = new ArrayList<>();
            notifications = new ArrayList<>();

            // Builds the adapter and shows the loading dialog. The adapter only starts listening
            // in onStart, which runs after onCreate returns.
            addSignalChangeListener();

            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only rebinds rows from the data the adapter already holds; the database is
                    // not queried again. The spinner is cleared right away.
                    firebaseRecyclerAdapter.notifyDataSetChanged();
                    pullToRefresh.setRefreshing(false);
                }
            });

            setupAds();

        } else
            new AlertDialog.Builder(this).setTitle("No data connection").setMessage("No data connection avaiable.\n please connect to data or wifi then try again").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Closing the screen is the only way out of the no-connection state; the user
                    // must reopen the app to check again.
                    finish();

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Adds a banner to banner_container and loads an interstitial. The interstitial's listener
     * ties its load to showAdWithDelay and counts each display in TinyDB.
     */
    private void setupAds() {

        // Banner with its placement id taken from resources, 50dp high.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();


        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        AdSettings.addTestDevice("TEST_DEVICE_ID_HASH");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("fbad", "" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("fbad", "loaded" + ad.getPlacementId());
                // If the ads_control settings have not arrived yet, this call shows nothing,
                // because ads_show is null. AdsControl then schedules the ad again on its first
                // delivery.
                showAdWithDelay();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Increments the persisted "adcount" that showAdWithDelay checks against the
                // adcount field; for example, a stored 2 becomes 3.
                int count = tinyDB.getInt("adcount");
                tinyDB.putInt("adcount", count + 1);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Fetches the instance ID token asynchronously and logs it. On failure it logs a warning and
     * returns without a token.
     */
    private void FirebaseStart() {
        //firebase token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Log token
                        Log.d("firebase token", "" + token);
                    }
                });
    }

    /**
     * Posts a check to run after ads_duration milliseconds. When it runs, the interstitial is
     * shown only if it is loaded and not invalidated, ads_show equals "show" in any case, and the
     * stored display count is at most adcount. For example, with a 5000 ms delay, ads_show "Show",
     * adcount 2 and a stored count of 1, the ad appears after 5 s; with a stored count of 3, only
     * the toast appears.
     */
    private void showAdWithDelay() {

        // ads_duration comes from firebase, in milliseconds
        handler.postDelayed(new Runnable() {
            public void run() {
                // The ad's state is checked when the runnable runs, not when it is posted, because
                // the delay passes in between.
                if (null != interstitialAd && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {

                    } else {

                        // Because the literal is the receiver, a null ads_show simply compares
                        // false.
                        if ("show".equalsIgnoreCase(ads_show)){

                            int count = tinyDB.getInt("adcount");
                            if (count <= adcount){
                                Toast.makeText(MainActivity1.this, "count "+ count + " adcount "+adcount, Toast.LENGTH_SHORT).show();
                                interstitialAd.show();
                            } else {
                                Toast.makeText(MainActivity1.this, "count "+ count + " adcount "+adcount, Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                }
            }
        }, ads_duration);
    }

    /**
     * Uses the same delay and validity checks as showAdWithDelay but skips the ads_show flag and
     * the display cap. It reloads the interstitial right after showing it; a successful reload
     * fires onAdLoaded again, which schedules showAdWithDelay.
     */
    private void showAdSignalClick(){

        handler.postDelayed(new Runnable() {
            public void run() {
                if (null != interstitialAd && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {

                    } else {

                        interstitialAd.show();
                        interstitialAd.loadAd();

                    }

                }
            }
        }, ads_duration);
    }

    /**
     * Listens to "notificationup" and maps each snapshot to a User. When its show field equals
     * "show" in any case, notitext is rendered as HTML with clickable white links; otherwise the
     * notice view is hidden.
     */
    public void Notification() {
        notiRef = FirebaseDatabase.getInstance().getReference("notificationup");

        // A value listener fires once with the current data, then on each change until onDestroy.
        notiListener = notiRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e("Count ", "" + dataSnapshot.getChildren());

                //unserialise the json into user object
                //retrieve each element by its field name
                User user = dataSnapshot.getValue(User.class);

                String show = user.getShow();
                String notitext = user.getNotitext();

                Log.d("noti data", show + notitext);

                if (show.equalsIgnoreCase("show")) {

                    notification_text.setText(Html.fromHtml(notitext));

                    Spanned result;
                    // FROM_HTML_MODE_LEGACY is used on API 24 and later; older versions use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(notitext, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        result = Html.fromHtml(notitext);
                    }

                    notification_text.setText(result);
                    // LinkMovementMethod makes the links in the rendered HTML respond to taps.
                    notification_text.setMovementMethod(LinkMovementMethod.getInstance());
                    notification_text.setLinkTextColor(Color.parseColor("#ffffff"));


                } else {
                    notification_text.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                //handle databaseError
                Log.e("The read failed: ", databaseError.getMessage());
            }
        });

    }


    /**
     * Shows a cancelable loading dialog and builds a FirebaseRecyclerAdapter over "signals". Each
     * child of that node becomes a SignalModel and one row. If the node has no children, no row is
     * bound, so the dialog stays open until the user cancels it.
     */
    private void addSignalChangeListener() {

        //  Initialize Progress Dialog properties
        progressmain = new ProgressDialog(this);
        progressmain.setTitle("Loading Signals...");
        progressmain.setMessage("Please Wait");
        progressmain.setCancelable(true);
        progressmain.show();

        ref = FirebaseDatabase.getInstance().getReference().child("signals");
        // The query is the plain node reference, so rows follow the database's default order by
        // child key.
        FirebaseRecyclerOptions<SignalModel> signals = new FirebaseRecyclerOptions.Builder<SignalModel>().setQuery(ref, SignalModel.class).build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<SignalModel, DataViewHolder>(signals) {
            @Override
            public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
                return new DataViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull DataViewHolder holder, final int position, @NonNull SignalModel model) {

                // Packs every field into one string, each as a name in angle brackets followed by
                // the value and a closing '>'; "<lastup>" appears both first and near the end.
                // This string becomes the "id" extra sent to SignalDetails.
                String total_data = "<lastup>" + model.getLast_update() + "><action>" + model.getAction() + "><status>" + model.getStatus() + "><currency>"
                        + model.getCurrency() + "><openp>" + model.getOpen_Price() + "><takep1>" + model.getTake_profit()
                        + "><takep2>" + model.getTake_profit_2() + "><takp3>" + model.getTake_Profit_3() + "><stopl>" + model.getStop_Loss() + "><lastup>"
                        + model.getLast_update() + "><trade_close>" + model.getTrade_close() + "><trade_result>" + model.getTrade_Result() + ">";

                holder.txtName.setText(model.getCurrency());
                // The tag stays with the row view so the click handler below can read it back from
                // R.id.currency.
                holder.txtName.setTag(total_data);

                // Matches are case-insensitive. Any status other than expired or pending,
                // including an unknown one, shows as green ACTIVE.
                if (model.getStatus().equalsIgnoreCase("active")) {
                    holder.txtType.setText("ACTIVE");
                    holder.txtType.setTextColor(Color.GREEN);
                } else if (model.getStatus().equalsIgnoreCase("expired")) {
                    holder.txtType.setText("EXPIRED");
                    holder.txtType.setTextColor(Color.GRAY);
                } else if (model.getStatus().equalsIgnoreCase("pending")) {
                    holder.txtType.setText("PENDING");
                    holder.txtType.setTextColor(Color.YELLOW);
                } else {
                    holder.txtType.setText("ACTIVE");
                    holder.txtType.setTextColor(Color.GREEN);
                }

                // Each branch sets both text and colour, so a recycled row never keeps old values.
                // " Trade Close" with a leading space is a different value from "TRADE CLOSE": the
                // first shows red, the second green. For example, "take profit" shows green TAKE
                // PROFIT, and unknown results show white WAITING.
                if (model.getTrade_Result().equalsIgnoreCase("waiting")) {
                    holder.txtVersion.setText("WAITING");
                    holder.txtVersion.setTextColor(Color.WHITE);
                } else if (model.getTrade_Result().equalsIgnoreCase("Take Profit")) {
                    holder.txtVersion.setText("TAKE PROFIT");
                    holder.txtVersion.setTextColor(Color.GREEN);
                } else if (model.getTrade_Result().equalsIgnoreCase("Stop Loss")) {
                    holder.txtVersion.setText("STOP LOSS");
                    holder.txtVersion.setTextColor(Color.RED);
                } else if (model.getTrade_Result().equalsIgnoreCase("TRADE CLOSE")) {
                    holder.txtVersion.setText("TRADE CLOSE");
                    holder.txtVersion.setTextColor(Color.GREEN);
                } else if (model.getTrade_Result().equalsIgnoreCase(" Trade Close")) {
                    holder.txtVersion.setText("TRADE CLOSE");
                    holder.txtVersion.setTextColor(Color.RED);
                } else if (model.getTrade_Result().equalsIgnoreCase("TP-1")) {
                    holder.txtVersion.setText("TP-1");
                    holder.txtVersion.setTextColor(Color.WHITE);
                } else if (model.getTrade_Result().equalsIgnoreCase("TP-2")) {
                    holder.txtVersion.setText("TP-2");
                    holder.txtVersion.setTextColor(Color.WHITE);
                } else {
                    holder.txtVersion.setText("WAITING");
                    holder.txtVersion.setTextColor(Color.WHITE);
                }

                // Any other action shows upper-cased in white, so a recycled row never keeps an
                // earlier signal's label.
                if (model.getAction().equalsIgnoreCase("Buy")) {
                    holder.info.setText(model.getAction().toUpperCase());
                    holder.info.setTextColor(Color.GREEN);
                } else if (model.getAction().equalsIgnoreCase("Sell")) {
                    holder.info.setText(model.getAction().toUpperCase());
                    holder.info.setTextColor(Color.RED);
                } else {
                    holder.info.setText(model.getAction().toUpperCase());
                    holder.info.setTextColor(Color.WHITE);
                }

                holder.info.setTag(position);
                // Runs on every bind. The first bind closes the dialog, and later calls find it
                // already dismissed.
                progressmain.dismiss();

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the tag from the clicked row itself, so the packed string always
                        // matches what that row displays. String.valueOf turns a missing tag into
                        // "null".
                        String id = String.valueOf(view.findViewById(R.id.currency).getTag());
                        Intent i = new Intent(MainActivity1.this, SignalDetails.class);
                        i.putExtra("id",id);
                        startActivity(i);

                    }
                });
            }
        };

        signals_list.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Returning true makes the inflated navigation menu appear in the action bar too.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Restarts the screen: finishing and starting a new instance reruns onCreate, including
        // the network check and all listeners.
        if (id == R.id.home) {
            finish();
            startActivity(new Intent(MainActivity1.this,MainActivity1.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // home and signal both restart this screen. risk and about_us finish it before opening
        // their screens. analysis, vip, rate and privecy open view intents and keep this screen.
        // support starts a mailto intent. The drawer is closed and true is returned for every
        // item, so the tapped item shows as selected.
        int id = item.getItemId();

        if (id == R.id.home) {
            finish();
            startActivity(new Intent(MainActivity1.this,MainActivity1.class));

        } else if (id == R.id.signal) {
            finish();
            Intent i = new Intent(MainActivity1.this, MainActivity1.class);
            startActivity(i);

        } else if (id == R.id.analysis) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://signals.example/"));
            startActivity(i);

        } else if (id == R.id.risk) {
            finish();
            Intent i = new Intent(MainActivity1.this, RiskDisclaim.class);
            startActivity(i);

        } else if (id == R.id.vip) {
            String link = "http://signals.example/paid-vip-signals-2/";
            gotoSignal(link);

        } else if (id == R.id.rate) {
            // The market scheme opens the app's listing in the store app.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.forex_tradingsignal"));
            startActivity(i);

        } else if (id == R.id.about_us) {
            finish();
            Intent i = new Intent(MainActivity1.this, AboutThis.class);
            startActivity(i);

        } else if (id == R.id.support) {

            // ActivityNotFoundException is caught here, so tapping support on a device with no app
            // for mailto links leaves the screen unchanged.
            try {
                Intent o = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@mail.example"));
                o.putExtra(Intent.EXTRA_SUBJECT, "Support us");
                o.putExtra(Intent.EXTRA_TEXT, "your_text");
                startActivity(o);
            } catch (ActivityNotFoundException e) {
                // cannot send email for some reason
            }

        } else if (id == R.id.privecy) {
            Uri uriUrl = Uri.parse("https://privacy.example/");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the given link in whatever app handles a VIEW intent for that URI.
     */
    private void gotoSignal(String link) {
        Uri uriUrl = Uri.parse(link);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }


    @Override
    public void onBackPressed() {

        // first press warns, second press goes to the home screen
        if (count == 0) {

            Toast toast1 = Toast.makeText(MainActivity1.this, "Press again to exit", Toast.LENGTH_LONG);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
            // count is never reset in this code, so once the warning has shown, any later back
            // press, however much later, goes straight home.
            count++;

        } else if (count == 1) {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Launches the home screen, then finish removes this activity instead of leaving it in
            // the back stack.
            startActivity(startMain);

            finish();
        }

    }

    /**
     * Scans every network entry and returns true if any entry of type WIFI or MOBILE is connected.
     * Other types are ignored. For example, Wi-Fi off with mobile data connected gives true.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Listens to "update_version" and compares the stored integer with the installed version code.
     * Because the check is !=, a database value lower than the installed one also prompts; for
     * example, installed 12 and database 11 shows the dialog. The prompt appears again on every
     * change of the node.
     */
    private void UpdateVersion() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        DatabaseReference firebase = database.getReference("update_version");

        versionListener = firebase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e("Count ", "" + dataSnapshot.getChildren());

                //unserialise the json into user object
                //retrieve each element by its field name
                User user = dataSnapshot.getValue(User.class);

                int version = user.getVersion();
                Log.d("noti data", "" + version);
                if (version != versioncode) {
                    new AlertDialog.Builder(MainActivity1.this).setTitle("Update app").setMessage("A new version of Forex signal live buy-sell app is available.\nPleaes Update it now").setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The Update button opens the store listing; "No" has no listener and
                            // just closes the dialog.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.forex_tradingsignal"));
                            startActivity(i);

                        }
                    }).setNegativeButton("No", null).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                //handle databaseError
                Log.e("The read failed: ", databaseError.getMessage());
            }
        });
    }

    /**
     * Listens to "ads_control" and copies signaladshow, sigduration and signalcount into ads_show,
     * ads_duration and adcount, which showAdWithDelay reads. Every change to the node replaces all
     * three fields.
     */
    private void AdsControl() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        DatabaseReference firebase = database.getReference("ads_control");

        adsListener = firebase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(TAG, "adscontrol" + dataSnapshot.getKey());

                User user = dataSnapshot.getValue(User.class);
                // Read before ads_show is overwritten. If the database sends a null signaladshow,
                // the next delivery also counts as the first.
                boolean first = ads_show == null;
                ads_show = user.getSignaladshow();
                ads_duration = user.getSigduration();
                adcount = user.getSignalcount();
                // An interstitial that loaded before these first settings is scheduled now.
                if (first && interstitialAd != null && interstitialAd.isAdLoaded()) {
                    showAdWithDelay();
                }

                // A toast with the flag and delay appears on every settings delivery, including
                // later changes.
                Toast.makeText(MainActivity1.this, "ad"+ ads_show+" du "+ads_duration, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onDataChange: " + ads_show);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                //handle databaseError
                Log.e("The read failed: ", databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any runnables still waiting, so no ad is shown after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The database listeners would otherwise outlive this screen and keep it referenced.
        if (notiRef != null) {
            notiRef.removeEventListener(notiListener);
            // New references to the same paths are used here, because UpdateVersion and AdsControl
            // kept their references only in local variables.
            FirebaseDatabase.getInstance().getReference("update_version").removeEventListener(versionListener);
            FirebaseDatabase.getInstance().getReference("ads_control").removeEventListener(adsListener);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (firebaseRecyclerAdapter != null) {
            // The adapter is null when onCreate found no connection. Listening starts here so rows
            // fill in and update while the screen is visible.
            firebaseRecyclerAdapter.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (firebaseRecyclerAdapter != null) {
            // Stops database updates to the list while the screen is not visible. onStart resumes
            // them.
            firebaseRecyclerAdapter.stopListening();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
