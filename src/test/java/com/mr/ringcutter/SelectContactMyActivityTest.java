/*
 * Sends a song from the main screen's row menu to the contact picker and checks that picking a
 * contact sets the song as that contact's ringtone. The song's content URI goes to
 * SelectContactMyActivity as the "ringuri" string extra. The picker lists contacts with name,
 * number and photo, filters them by name, and on a click writes the URI into the contact's
 * CUSTOM_RINGTONE, shows a toast and finishes.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SelectContactMyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectContactMyActivityTest extends AppTestBase {

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_contact_name)).getText().toString();
    }

    /** Row menu Contact, then a contact picked from the list after filtering by name. */
    private void givesAContactTheSong(boolean ads) throws Exception {
        // Runs with ads off and on, set through AdConfig.adsEnabled before the main screen starts.
        long songId = addSong("Plain", "Ann", null, new byte[1]);
        long amy = addContact("Amy", new byte[]{1, 2, 3}, "555-1");
        addContact("Bob", null, "555-2");
        AdConfig.adsEnabled = ads;
        MediaSelectActivity main = startApp();
        pickFromRowMenu(page(main, 0).getChildAt(0), R.string.context_menu_contact);
        Intent intent = nextStarted(main);
        assertEquals(SelectContactMyActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URI is the external audio media base followed by the id that addSong
        // returned.
        String songUri = "content://media/external/audio/media/" + songId;
        assertEquals(songUri, intent.getStringExtra("ringuri"));

        SelectContactMyActivity picker = Robolectric.buildActivity(SelectContactMyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.contactRecyclerview);
        assertEquals(2, list.getChildCount());
        assertEquals("Amy", name(list, 0));
        assertEquals("555-2", ((TextView) list.getChildAt(1).findViewById(R.id.txt_contact_no)).getText().toString());
        // Amy has photo bytes and shows a bitmap, while Bob has none and shows the contact_icon
        // drawable.
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.img_song)).getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.contact_icon, shadowOf(((ImageView) list.getChildAt(1)
                .findViewById(R.id.img_song)).getDrawable()).getCreatedFromResId());

        ((EditText) picker.findViewById(R.id.search_filter)).setText("aM");
        // "aM" keeps only Amy, so matching ignores case; the idle lets the filtered list lay out
        // before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.card_view).performClick();

        Cursor cursor = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(amy)}, null);
        cursor.moveToFirst();
        assertEquals(songUri, cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE)));
        cursor.close();
        // The toast is success_contact_ringtone, then a space and the contact's name.
        assertEquals(app.getString(R.string.success_contact_ringtone) + " Amy", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void contactGetsTheSongAsRingtone() throws Exception {
        givesAContactTheSong(false);
    }

    @Test
    public void contactGetsTheSongAfterALoadedInterstitialCloses() throws Exception {
        givesAContactTheSong(true);
    }
}
