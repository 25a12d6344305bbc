/*
 * Click handler with an empty body. Attaching it to a song's image makes taps there do nothing.
 */
package com.mr.ringcutter.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final SongAdapterWithAds adapter;

    EmptyClickListener(SongAdapterWithAds adapterWithAds)
    {
        this.adapter = adapterWithAds;
    }

    @Override
    public void onClick(View v)
    {

    }
}
