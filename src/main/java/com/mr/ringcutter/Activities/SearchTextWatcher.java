/*
 * Filters the static SplashActivity.allSongs list as the user types. It keeps each song whose
 * title contains the text, ignoring case, and shows the matches through a new ContactAdapter in
 * the activity's RecyclerView. Empty text matches every song.
 */
package com.mr.ringcutter.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.mr.ringcutter.adapter.ContactAdapter;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher
{
    final SearchMyActivity activity;

    SearchTextWatcher(SearchMyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int textLength = s.length();
        ArrayList<com.mr.ringcutter.model.SongItem> filteredSongs = new ArrayList<>();

        for(com.mr.ringcutter.model.SongItem song : SplashActivity.allSongs)
        {
            // Titles shorter than the typed text are skipped, since they cannot contain it. For
            // example, "love" skips "Lov".
            if(textLength <= song.getTitle().length())
            {
                //if the item matches the text typed in the searchbar
                if(song.getTitle().toLowerCase().contains(s.toString().toLowerCase()))
                {
                    filteredSongs.add(song);
                }
            }
        }

        // Replacing the adapter on each keystroke resets the list to just the current matches.
        activity.adapter = new ContactAdapter(filteredSongs, activity.context, activity.activity);
        activity.recyclerView.setAdapter(activity.adapter);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
