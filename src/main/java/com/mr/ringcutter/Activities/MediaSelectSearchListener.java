/*
 * SearchView listener that returns true for submit and for every text change. The query is treated
 * as handled, so the SearchView takes no default action, and no filtering happens.
 */
package com.mr.ringcutter.Activities;

import android.widget.SearchView;

class MediaSelectSearchListener implements SearchView.OnQueryTextListener
{
    final MediaSelectActivity activity;

    MediaSelectSearchListener(MediaSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        return true;
    }
}
