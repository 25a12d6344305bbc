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
        // The shared list is replaced at the start, so results from any earlier run are dropped.
        SplashActivity.albums = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();


        // Selects only contacts that have a phone number, sorted by display name without regard to
        // case.
        Cursor cur1 = activity.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                        null, ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null,
                        "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");
        if(cur1.getCount() > 0)
        {
            while(cur1.moveToNext())
            {
                String id = cur1.getString(cur1.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur1.getString(cur1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // Checks the flag again for each row, although the selection already requires
                // HAS_PHONE_NUMBER = 1.
                if(cur1.getInt(cur1.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0)
                {
                    // Runs one phone query per contact. A contact with several numbers produces
                    // several rows here.
                    Cursor cur2 = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while(cur2.moveToNext())
                    {
                        AlbumItem Ai = new AlbumItem();
                        String phoneno = cur2.getString(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contactId = cur2.getString(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        Ai.setName(name);
                        Ai.setPhoneNumber(phoneno);
                        Ai.setContactId(contactId);

                        SplashActivity.albums.add(Ai);

                    }
                    // Each per-contact phone cursor is closed once its rows are read.
                    cur2.close();
                }
            }

        }
        cur1.close();
        // Returns nothing. The results are left in SplashActivity.albums.
        return null;
    }
}
