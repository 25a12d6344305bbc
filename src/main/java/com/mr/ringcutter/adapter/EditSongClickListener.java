/*
 * Card click handler for a song row. It records the song's path in the adapter, then either shows
 * the adapter's loaded interstitial or, if none is ready, opens the editor directly with an EDIT
 * intent. Exceptions while starting the editor are logged and otherwise ignored.
 */
package com.mr.ringcutter.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class EditSongClickListener implements View.OnClickListener
{
    final SongAdapterWithAds adapter;
    final com.mr.ringcutter.model.SongItem song;

    EditSongClickListener(SongAdapterWithAds songAdapterWithAds, com.mr.ringcutter.model.SongItem song)
    {
        this.adapter = songAdapterWithAds;
        this.song = song;
    }

    @Override
    public void onClick(View v)
    {
        // The path is stored before the check, so EditAfterAdListener opens this same song when
        // the ad closes.
        adapter.selectedPath = song.getPath();
        // When ads are disabled no ad is ever loaded, so this is false and the editor opens at
        // once.
        if(adapter.interstitialAd.isLoaded())
        {
            adapter.interstitialAd.show();
        }
        else
        {
            try
            {
                Intent intent = new Intent(
                        "android.intent.action.EDIT",
                        Uri.parse(song.getPath()));

                intent.putExtra(
                        "was_get_content_intent",
                        "android.intent.action.GET_CONTENT");
                intent.setClassName(
                        "com.mr.ringcutter",
                        "com.mr.ringcutter.RingdroidEditActivity");
                adapter.context.startActivity(intent);
            }
            catch (Exception e)
            {
                Log.e("Ring Cutter", "Couldn't start editor");
            }
        }
    }
}
