/*
 * Handles a tap on a song row's "more" area by opening MediaSelectActivity's popup menu for that
 * song, anchored on the row's more icon.
 */
package com.mr.ringcutter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mr.ringcutter.Activities.MediaSelectActivity;

class SongSelectClickListener implements View.OnClickListener
{
    final SongAdapterWithAds adapter;
    final RecyclerView.ViewHolder holder;
    final com.mr.ringcutter.model.SongItem song;

    SongSelectClickListener(SongAdapterWithAds songAdapterWithAds, RecyclerView.ViewHolder p_holder, com.mr.ringcutter.model.SongItem song)
    {
        this.adapter = songAdapterWithAds;
        this.holder = p_holder;
        this.song = song;
    }

    @Override
    public void onClick(View v)
    {
        // The cast holds because this listener is attached only in the SongViewHolder branch of
        // onBindViewHolder.
        MediaSelectActivity.showPopupMenu(((SongAdapterWithAds.SongViewHolder) holder).moreImage, adapter.context, adapter.activity, song);
    }
}
