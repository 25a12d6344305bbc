/*
 * Opens search from the main screen's menu, builds SearchMyActivity from the started intent, and
 * checks the title filter, the editor launch from a row and the row menu. The filter finds the
 * typed text anywhere in the title regardless of case: "ALP" keeps Alpha, "alphabet" keeps
 * nothing, and empty text brings both back.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.mr.ringcutter.Activities.MediaSelectActivity;
import com.mr.ringcutter.Activities.SearchMyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchMyActivityTest extends AppTestBase {

    @Test
    public void searchFiltersByTitleAndOpensEditorOrRowMenu() throws Exception {
        addSong("Alpha", "Ann", null, new byte[1]);
        addSong("Beta", "Bob", null, new byte[1]);
        MediaSelectActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_search_filter);
        Intent intent = nextStarted(main);
        assertEquals(SearchMyActivity.class.getName(), intent.getComponent().getClassName());
        SearchMyActivity search = Robolectric.buildActivity(SearchMyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.contactRecyclerview);
        EditText filter = search.findViewById(R.id.search_filter);
        assertEquals(2, list.getAdapter().getItemCount());
        filter.setText("ALP");
        assertEquals(1, list.getAdapter().getItemCount());
        filter.setText("alphabet");
        assertEquals(0, list.getAdapter().getItemCount());
        filter.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        // "et" matches only Beta; the looper is idled so the filtered rows are laid out before the
        // first child is clicked.
        filter.setText("et");
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent editor = nextStarted(search);
        assertEquals("com.mr.ringcutter.RingdroidEditActivity", editor.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        // The launched editor must carry the path of the row left after filtering, not the first
        // song added.
        assertEquals(path("Beta"), editor.getDataString());

        // Rows in search offer the same delete as the main tabs, with the delete_audio title.
        pickFromRowMenu(list.getChildAt(0), R.string.context_menu_delete);
        assertEquals(app.getString(R.string.delete_audio),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
