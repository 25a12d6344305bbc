/*
 * Filters the static SplashActivity.albums contacts list as the user types. It keeps each contact
 * whose name contains the typed text, ignoring case, and puts a new ContactsAdapter over the
 * matches into the activity's RecyclerView. With empty text every contact matches, since any name
 * contains "".
 */
package com.mr.ringcutter.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.mr.ringcutter.adapter.ContactsAdapter;

import java.util.ArrayList;

class ContactSearchTextWatcher implements TextWatcher
{
    final SelectContactMyActivity activity;

    ContactSearchTextWatcher(SelectContactMyActivity activity)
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
        ArrayList<com.mr.ringcutter.model.AlbumItem> filteredContacts = new ArrayList<>();

        for(com.mr.ringcutter.model.AlbumItem album : SplashActivity.albums)
        {
            // A name shorter than the typed text cannot contain it, so this check only skips the
            // substring test. For "ann", "Al" is skipped and "Joanne" is tested and kept.
            if(textLength <= album.getName().length())
            {
                //if the item matches the text typed in the searchbar
                if(album.getName().toLowerCase().contains(s.toString().toLowerCase()))
                {
                    filteredContacts.add(album);
                }
            }
        }

        // A new adapter is built and attached on every change, so the list shown always matches
        // the latest text.
        activity.adapter = new ContactsAdapter(filteredContacts, activity.context, activity.activity);
        activity.recyclerView.setAdapter(activity.adapter);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
