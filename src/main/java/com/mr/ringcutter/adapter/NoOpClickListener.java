/*
 * Click listener for ContactAdapter whose onClick does nothing with the click.
 */
package com.mr.ringcutter.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    NoOpClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
