/*
 * Builds the list page for one pager tab: a RecyclerView with a vertical layout and item spacing,
 * backed by one of SplashActivity's song lists. The page number travels in the fragment arguments,
 * so a fragment rebuilt from its arguments gets the same page. Each created view also stores its
 * adapter in a static field, where other code can reach it.
 */
package com.mr.ringcutter.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mr.ringcutter.Activities.SplashActivity;
import com.mr.ringcutter.ItemOffsetDecoration;
import com.mr.ringcutter.R;
import com.mr.ringcutter.adapter.SongAdapter;
import com.mr.ringcutter.adapter.SongAdapterWithAds;

/**
 * One page of MediaSelectActivity: page 0 lists allSongs, page 1 otherSongs.
 */
public class SongTabs extends Fragment {
    /**
     * Argument key for the page index, written by newInstance and read in onCreateView.
     */
    private static final String PAGE = "page";
    /**
     * Replaced each time a page view is created, so they hold the newest adapter for each page.
     */
    public static SongAdapter allSongsAdapter;
    public static SongAdapterWithAds otherSongsAdapter;

    public static SongTabs newInstance(int page) {
        SongTabs tab = new SongTabs();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        tab.setArguments(args);
        return tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        // Page 0 reads allSongs and every other page reads otherSongs, so those lists must be set
        // before the pages are created.
        if (getArguments().getInt(PAGE) == 0) {
            allSongsAdapter = new SongAdapter(SplashActivity.allSongs, getActivity(), getActivity());
            recyclerView.setAdapter(allSongsAdapter);
        } else {
            otherSongsAdapter = new SongAdapterWithAds(SplashActivity.otherSongs, getActivity(), getActivity());
            recyclerView.setAdapter(otherSongsAdapter);
        }
        return recyclerView;
    }
}
