/*
 * Dialog button handler that cancels its dialog, which also runs any cancel listener.
 */
package com.mr.ringcutter.Activities;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
