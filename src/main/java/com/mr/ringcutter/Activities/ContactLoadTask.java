/*
 * Loads the device's contacts that have phone numbers into the static SplashActivity.albums list
 * on a background thread. It queries the contacts table sorted by upper-cased display name, then
 * for each contact queries its phone rows and adds one AlbumItem per number. A contact with two
 * numbers therefore appears twice, with the same name and contact id. The task returns null, so
 * its result carries nothing; readers must wait until it has finished before using the list.
 */
package com.mr.ringcutter.Activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.mr.ringcutter.model.AlbumItem;

import java.util.ArrayList;

class ContactLoadTask extends AsyncTask
{
    final SplashActivity activity;

    ContactLoadTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The shared list is replaced, not cleared, so a run starts from an empty list instead of
        // adding to contacts from an earlier run.
        SplashActivity.albums = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();


        // Sorting on UPPER(display name) makes the order case-insensitive, so "alice" and "Bob"
        // sort as A before B.
        Cursor contactCursor = activity.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                        null, ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null,
                        "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");
        if(contactCursor.getCount() > 0)
        {
            while(contactCursor.moveToNext())
            {
                String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // The query already keeps only contacts whose HAS_PHONE_NUMBER is 1, so this check
                // passes for every row it returns.
                if(contactCursor.getInt(contactCursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0)
                {
                    // Phone rows are matched by CONTACT_ID through a bound argument, so each
                    // contact costs one extra query, and each phone row becomes its own list
                    // entry.
                    Cursor phoneCursor = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while(phoneCursor.moveToNext())
                    {
                        AlbumItem contact = new AlbumItem();
                        String phoneno = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        contact.setName(name);
                        contact.setPhoneNumber(phoneno);
                        contact.setContactId(contactId);

                        SplashActivity.albums.add(contact);

                    }
                    phoneCursor.close();
                }
            }

        }
        contactCursor.close();
        return null;
    }
}
