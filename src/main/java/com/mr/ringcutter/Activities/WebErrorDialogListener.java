/*
 * Button listener for the web error dialog. Its body is empty because AlertDialog closes itself
 * after a button click.
 */
package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

class WebErrorDialogListener implements DialogInterface.OnClickListener
{
    final PrivacyPolicyWebClient parent;

    WebErrorDialogListener(PrivacyPolicyWebClient parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
