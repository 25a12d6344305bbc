/*
 * Click listener that does nothing; ContactsAdapter sets it on each contact row's photo.
 */
package com.mr.ringcutter.adapter;

import android.view.View;

class NoOpContactClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;

    NoOpContactClickListener(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
