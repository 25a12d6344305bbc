/*
 * Keeps privacy-policy links inside the WebView. It dismisses the policy's progress dialog when a
 * page finishes loading, and it turns a load error into the given alert dialog showing the error
 * text.
 */
package com.mr.ringcutter.Activities;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyPolicyWebClient extends WebViewClient
{
    final Privacy_Policy policy;
    final AlertDialog dialog;

    PrivacyPolicyWebClient(Privacy_Policy policy, AlertDialog dialog)
    {
        this.policy = policy;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Log.i("Main", "Processing webview url click...");
        // Returning true after loading the URL here means the WebView opens the link itself rather
        // than passing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        Log.i("Main", "Finished loading URL: " + url);
        if (policy.progressDialog.isShowing())
        {
            policy.progressDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Log.e("Main", "Error: " + description);
        dialog.setTitle("Error");
        dialog.setMessage(description);
        // The OK button's listener does nothing, so pressing it only closes the dialog, which
        // AlertDialog does by default.
        dialog.setButton("OK", new WebErrorDialogListener(this));
        dialog.show();
    }
}
