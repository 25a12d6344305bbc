/*
 * Shows a list of contacts as cards with name, number and photo, and lets the user pick one to
 * receive a ringtone. The constructor keeps the caller's list by reference, and every count and
 * bind reads that list directly. Each bind gets one AlbumItem by position and puts a
 * SetContactRingtoneListener on the card, which writes the ringtone and finishes the given
 * activity. Photos come from getContactPhoto, which reads the contact's photo bytes from the
 * contacts provider. When it returns null, the bundled contact icon is shown instead.
 */
package com.mr.ringcutter.adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mr.ringcutter.R;
import com.mr.ringcutter.model.AlbumItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    private ArrayList<AlbumItem> contacts;
    String sortColumn = "title";
    String sortOrder = "ASC";

    public ContactsAdapter(ArrayList<AlbumItem> contacts, Context context, Activity activity) {
        this.contacts = contacts;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Only view type 1 exists, because getItemViewType always returns it. Any other value
        // throws, so a new row type needs a case here and in getItemViewType.
        switch (viewType) {
            case 1:
                View contactView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.selectcontact_item, parent, false);
                holder = new ContactViewHolder(contactView);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

         if (holder instanceof ContactViewHolder) {
            AlbumItem contact = getContact(position);
            ((ContactViewHolder) holder).nameView.setText(contact.getName());
            ((ContactViewHolder) holder).numberView.setText(contact.getNumber());
            // The photo is queried twice: once for this null check and again for the stream that
            // is decoded. Long.parseLong throws NumberFormatException if the contact id is not a
            // decimal number.
            if (getContactPhoto(Long.parseLong(contact.getId()), context) != null) {
                ((ContactViewHolder) holder).imageView.setImageBitmap(BitmapFactory.decodeStream(getContactPhoto(Long.parseLong(contact.getId()), context)));
            } else {
                ((ContactViewHolder) holder).imageView.setImageResource(R.drawable.contact_icon);   }

            ((ContactViewHolder) holder).cardView.setOnClickListener(new SetContactRingtoneListener(this, contact));
            ((ContactViewHolder) holder).imageView.setOnClickListener(new NoOpContactClickListener(this));
        }

    }

    @Override
    public int getItemCount() {

        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private AlbumItem getContact(int position) {
        return contacts.get(position);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView numberView;
        CircleImageView imageView;
        CardView cardView;
        LinearLayout moreView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_contact_name);
            numberView = (TextView) itemView.findViewById(R.id.txt_contact_no);
            imageView = (CircleImageView) itemView.findViewById(R.id.img_song);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            moreView = (LinearLayout) itemView.findViewById(R.id.linear_more);
        }


    }


    /**
     * Returns the contact's photo bytes as a stream, or null when the provider gives no cursor, no
     * row or a null blob. Example: id 42 gives the contacts URI with 42 appended, then the photo
     * sub-directory, and only the PHOTO column is requested.
     */
    public static InputStream getContactPhoto(long id, Context context) {
        InputStream photo = null;
        Log.e("img_contact.glob", id + "..");
        Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        Cursor photoCursor = context.getContentResolver()
                .query(photoUri, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
        if (photoCursor != null) {
            try {
                if (photoCursor.moveToFirst()) {
                    byte[] data = photoCursor.getBlob(0);
                    if (data != null) {
                        photo = new ByteArrayInputStream(data);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading the blob throws. The byte
                // array from getBlob stays usable after the cursor is closed.
                photoCursor.close();
            }
        }
        return photo;
    }
}
