/*
 * Dialog button handler that closes the dialog and then finishes the MediaSelectActivity it was
 * built with, so confirming leaves that screen.
 */
package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final MediaSelectActivity activity;

    ExitDialogListener(MediaSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed first so it is not left showing while the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
