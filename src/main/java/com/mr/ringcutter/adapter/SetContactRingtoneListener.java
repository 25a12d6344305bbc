/*
 * When a contact's card is tapped, assigns the chosen ringtone to that contact. It then shows a
 * confirmation toast with the contact's name and closes the activity.
 */
package com.mr.ringcutter.adapter;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.mr.ringcutter.Activities.SelectContactMyActivity;
import com.mr.ringcutter.R;
import com.mr.ringcutter.model.AlbumItem;

class SetContactRingtoneListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final AlbumItem contact;

    SetContactRingtoneListener(ContactsAdapter adapter, AlbumItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {

        Uri contactUri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_URI,
                contact.getId());
        ContentValues dataToUpdate = new ContentValues();
        // The ringtone comes from the static SelectContactMyActivity.ringUri, which must be set
        // before a contact is tapped. The update targets only the contact whose id is appended to
        // the contacts URI.
        dataToUpdate.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                SelectContactMyActivity.ringUri);
        adapter.context.getContentResolver().update(contactUri, dataToUpdate, null, null);

        String textset = adapter.context.getResources().getText(R.string.success_contact_ringtone)+" "+contact.getName();

        Toast.makeText(adapter.context,textset,Toast.LENGTH_SHORT).show();

        adapter.activity.finish();

    }

}
