/*
 * Handles a click on a ContactAdapter row. It first hides the soft keyboard if a view in the
 * activity has focus, then opens the MediaSelectActivity popup menu anchored on the row's
 * more-image view.
 */
package com.mr.ringcutter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.model.SongItem;

class MediaSelectClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final SongItem song;

    MediaSelectClickListener(ContactAdapter adapter, RecyclerView.ViewHolder holder, SongItem song) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        // Focus is checked first because hiding the keyboard needs the focused view's window
        // token.
        if (this.adapter.activity.getCurrentFocus()!=null)
        {
            InputMethodManager inputManager = (InputMethodManager) adapter.context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);


            inputManager.hideSoftInputFromWindow(adapter.activity
                    .getCurrentFocus().getWindowToken(), 0);
        }
        // The holder must be a ContactAdapter.ContactViewHolder; any other holder type throws
        // ClassCastException here.
        MediaSelectActivity.showPopupMenu(((ContactAdapter.ContactViewHolder) this.holder).moreImage,

                this.adapter.context, this.adapter.activity, this.song);
    }
}
