package com.mr.ringcutter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.model.SongItem;

/**
 * Hides the keyboard, then opens the song's popup menu anchored on the row's more icon.
 */
class MediaSelectClickListener implements View.OnClickListener {
    final ContactAdapter fragment;
    final RecyclerView.ViewHolder holder;
    final SongItem song;

    MediaSelectClickListener(ContactAdapter fragment, RecyclerView.ViewHolder holder, SongItem song) {
        this.fragment = fragment;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        if (this.fragment.activity.getCurrentFocus()!=null)
        {
            InputMethodManager inputManager = (InputMethodManager) fragment.context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);


            inputManager.hideSoftInputFromWindow(fragment.activity
                    .getCurrentFocus().getWindowToken(), 0);
        }
        // The holder must be a ContactAdapter.ContactViewHolder, or this cast throws
        // ClassCastException.
        MediaSelectActivity.showPopupMenu(((ContactAdapter.ContactViewHolder) this.holder).moreImage,

                this.fragment.context, this.fragment.activity, this.song);
    }
}
