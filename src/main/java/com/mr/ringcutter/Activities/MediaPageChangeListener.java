/*
 * Records which ViewPager page is selected in the static MediaSelectActivity.selectedPage field so
 * other code can read it. The scroll callbacks are left empty.
 */
package com.mr.ringcutter.Activities;

import android.support.v4.view.ViewPager;
import android.util.Log;

class MediaPageChangeListener implements ViewPager.OnPageChangeListener
{
    final MediaSelectActivity activity;

    MediaPageChangeListener(MediaSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Position is the zero-based page index the pager reports.
        MediaSelectActivity.selectedPage = position;
        Log.e("page_selected",MediaSelectActivity.selectedPage+"...");
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
