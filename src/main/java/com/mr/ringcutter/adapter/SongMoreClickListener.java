/*
 * Opens the MediaSelectActivity song popup menu when a song card's more area is tapped, anchored
 * on that row's more icon.
 */
package com.mr.ringcutter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.model.SongItem;

class SongMoreClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final SongItem song;

    SongMoreClickListener(SongAdapter adapter, RecyclerView.ViewHolder holder, SongItem song) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // The holder must be a SongAdapter.SongViewHolder, or the cast throws. Unlike the
        // ContactAdapter listeners, this one does not hide the keyboard first.
        MediaSelectActivity.showPopupMenu(((SongAdapter.SongViewHolder) this.holder).moreIcon,

                this.adapter.context, this.adapter.activity, this.song);
    }
}
