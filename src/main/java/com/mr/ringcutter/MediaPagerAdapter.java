/*
 * Supplies MediaSelectActivity's ViewPager with SongTabs fragments and their titles; the page
 * count is the length of TITLES.
 */
package com.mr.ringcutter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mr.ringcutter.tabs.SongTabs;

/**
 * The two pages of MediaSelectActivity: all songs, then ringtones, alarms and notifications.
 */
public class MediaPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Songs", "Ringtones"};

    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed on as the page number; SongTabs treats 0 as the all-songs list
        // and any other value as the other list.
        return SongTabs.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager only asks for positions below getCount, so the index stays in range.
        return TITLES[position];
    }
}
