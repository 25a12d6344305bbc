/*
 * Handles a click on a ContactAdapter song row. It hides the soft keyboard if a view has focus,
 * then opens the ringtone editor activity on the song's path.
 */
package com.mr.ringcutter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mr.ringcutter.model.SongItem;

class OpenEditorClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final SongItem song;

    OpenEditorClickListener(ContactAdapter adapter, SongItem song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {

        if (this.adapter.activity.getCurrentFocus()!=null)
        {
            InputMethodManager inputManager = (InputMethodManager) adapter.context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);


            inputManager.hideSoftInputFromWindow(adapter.activity
                    .getCurrentFocus().getWindowToken(), 0);
        }
        // The song path becomes the intent's data URI, and the class name is set explicitly, so
        // only RingdroidEditActivity in this app receives it. Any exception, such as the activity
        // not being found, is logged and nothing else happens.
        try {
            String musicPath = song.getPath();
            Intent editorIntent = new Intent("android.intent.action.EDIT", Uri.parse(musicPath));
            editorIntent.putExtra("was_get_content_intent", "android.intent.action.GET_CONTENT");
            editorIntent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
            adapter.context.startActivity(editorIntent);

        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }

}
