/*
 * Contact picker opened from InterstitialCloseListener's contact mode. It stores the song's
 * content URI from the "ringuri" extra in the static ringUri, lists SplashActivity.albums in a
 * RecyclerView through ContactsAdapter, and filters the list with ContactSearchTextWatcher.
 * ringUri is static so code outside this activity can read the tone being assigned. A banner ad is
 * added when ads are enabled, and any failure there is printed and ignored.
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
import com.mr.ringcutter.AdConfig;
import com.mr.ringcutter.ItemOffsetDecoration;
import com.mr.ringcutter.R;
import com.mr.ringcutter.adapter.ContactsAdapter;

public class SelectContactMyActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Context context;
    Activity activity;
    ContactsAdapter adapter;
    Toolbar toolbar;
    EditText searchFilter;
    /**
     * The song URI string to assign, replaced on each onCreate from the launching intent.
     */
    public static String ringUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectcontactmyactivity);
        if (AdConfig.adsEnabled) {
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
                adLayout.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView = (RecyclerView) findViewById(R.id.contactRecyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchFilter = (EditText) findViewById(R.id.search_filter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose Contact");
        context = this;
        activity = this;
        // The launching intent must carry extras; if it has none, getExtras() returns null and
        // this line throws.
        ringUri = getIntent().getExtras().getString("ringuri");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // Rows come from the static SplashActivity.albums list rather than a fresh query.
        adapter = new ContactsAdapter(SplashActivity.albums, context, activity);
        recyclerView.setAdapter(adapter);
        searchFilter.addTextChangedListener(new ContactSearchTextWatcher(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean myHandled = false;

        switch (menuItem.getItemId()) {

            // The toolbar up arrow finishes this screen without choosing a contact.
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
}
