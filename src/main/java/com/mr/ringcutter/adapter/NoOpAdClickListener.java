/*
 * Click listener that does nothing; SongAdapter sets it on a song row's album-art image.
 */
package com.mr.ringcutter.adapter;

import android.view.View;

class NoOpAdClickListener implements View.OnClickListener {
    final SongAdapter adapter;

    NoOpAdClickListener(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
