/*
 * Checks the privacy policy path from the main screen's menu. With a network, the menu starts
 * Privacy_Policy, whose WebView loads the policy page behind a progress dialog. It keeps followed
 * links inside itself, closes the dialog when a page finishes, shows load errors in an alert and
 * finishes on the home button. With no active network, only a toast appears.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.Privacy_Policy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrivacyPolicyTest extends AppTestBase {

    @Test
    public void policyPageLoadsBehindAProgressDialog() {
        MediaSelectActivity main = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.privacy_policy);
        Intent intent = nextStarted(main);
        assertEquals(Privacy_Policy.class.getName(), intent.getComponent().getClassName());

        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class, intent).setup().get();
        // The latest dialog right after setup is the progress dialog shown while the first page
        // loads.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebView webView = policy.findViewById(R.id.webview);
        assertEquals("http://policy.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true result means the WebView handles the link itself by loading it, as the check on
        // the last loaded URL confirms.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://policy.example/terms"));
        assertEquals("http://policy.example/terms", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "http://policy.example/terms");
        assertFalse(progress.isShowing());
        // The error alert's message must be the description passed to onReceivedError.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", "http://policy.example/terms");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Host not found", shadowOf(error).getMessage().toString());

        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void withNoNetworkOnlyAToast() {
        MediaSelectActivity main = Robolectric.buildActivity(MediaSelectActivity.class).setup().get();
        // A null active network stands for no connection, so the menu item must start no activity
        // at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.privacy_policy);
        assertNull(nextStarted(main));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
