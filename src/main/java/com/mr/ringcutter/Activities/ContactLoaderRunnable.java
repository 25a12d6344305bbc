package com.mr.ringcutter.Activities;

import android.os.AsyncTask;

class ContactLoaderRunnable implements Runnable
{
    final SplashActivity activity;

    ContactLoaderRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // THREAD_POOL_EXECUTOR lets SongLoadTask run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        activity.new SongLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
