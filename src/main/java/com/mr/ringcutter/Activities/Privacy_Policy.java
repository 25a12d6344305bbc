/*
 * Shows the privacy policy web page in a WebView, with a toolbar up arrow to leave. A progress
 * dialog is shown before loading starts. PrivacyPolicyWebClient receives this activity, whose
 * progressDialog field it can reach, together with an empty alert dialog, and it handles the
 * page's load events.
 */
package com.mr.ringcutter.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.mr.ringcutter.R;

public class Privacy_Policy extends AppCompatActivity {
    private WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; the toolbar set below then acts as the action
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy policy");
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled so the loaded policy page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AlertDialog alertDialog = new AlertDialog.Builder(Privacy_Policy.this).create();
        progressDialog = ProgressDialog.show( Privacy_Policy.this, "Please Wait...", "Loading...");
        webView.setWebViewClient(new PrivacyPolicyWebClient(this, alertDialog));
        webView.loadUrl("http://policy.example/privacy-policy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean myHandled = false;

        switch (menuItem.getItemId()) {

            // The toolbar up arrow simply finishes this screen, returning to whichever screen
            // opened it.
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
