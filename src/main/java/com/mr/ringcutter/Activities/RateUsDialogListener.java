/*
 * Forwards a click on the button it is set on to the activity's openRatePage, ignoring which
 * dialog and button fired it.
 */
package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

/**
 * The Exit dialog's Rate Us button: opens the app's rate page.
 */
class RateUsDialogListener implements DialogInterface.OnClickListener
{
    final MediaSelectActivity activity;

    RateUsDialogListener(MediaSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.openRatePage();
    }
}
