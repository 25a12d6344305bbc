/*
 * Search screen listing SplashActivity.allSongs in a RecyclerView through ContactAdapter, with a
 * text field whose changes go to SearchTextWatcher. When ads are enabled it adds a banner and an
 * interstitial, and SearchAdListener calls onInterstitialClosed after each close to request the
 * next ad. The interstitial field stays null when ads are off, so loadInterstitialAd is only
 * reached from the ads-enabled path.
 */
package com.mr.ringcutter.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mr.ringcutter.AdConfig;
import com.mr.ringcutter.ItemOffsetDecoration;
import com.mr.ringcutter.R;
import com.mr.ringcutter.adapter.ContactAdapter;

public class SearchMyActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Context context;
    Activity activity;
    ContactAdapter adapter;
    Toolbar toolbar;
    EditText searchFilter;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the contact picker's layout, which supplies the list, toolbar, search field and
        // ad container.
        setContentView(R.layout.selectcontactmyactivity);
        // Ad setup errors are printed and ignored, so the list below still appears.
        if (AdConfig.adsEnabled) {
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
                adLayout.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new SearchAdListener(this));
                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView = (RecyclerView) findViewById(R.id.contactRecyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchFilter = (EditText) findViewById(R.id.search_filter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search Songs");
        context = this;
        activity = this;
        // A fixed size lets the list skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Row spacing comes from the item_offset dimension.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // Uses the list object built at start-up instead of querying again; songs flagged as
        // ringtone, alarm or notification are in otherSongs and do not appear here.
        adapter = new ContactAdapter(SplashActivity.allSongs, context, activity);
        recyclerView.setAdapter(adapter);
        searchFilter.addTextChangedListener(new SearchTextWatcher(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean myHandled = false;

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish();
                myHandled = true;
                break;
            default:
                myHandled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return myHandled;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called by SearchAdListener once the interstitial closes: requests the next one.
     */
    final void onInterstitialClosed() {
        loadInterstitialAd();
    }

}
