/*
 * Dialog button handler that only dismisses the dialog. The MediaSelectActivity it holds stays
 * open.
 */
package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final MediaSelectActivity activity;

    DismissDialogListener(MediaSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
