package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

// This is an OnClickListener that does nothing.
final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    /**
     * The dialog still closes, because AlertDialog buttons dismiss on click by default.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //Do nothing
    }
}
