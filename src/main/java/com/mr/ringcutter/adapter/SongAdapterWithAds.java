/*
 * Shows songs in a RecyclerView with a native ad row mixed in at fixed positions, and gates the
 * song editor behind an interstitial ad. getItemViewType, getItemCount and getSong share the
 * DISPLAY_AD_POSITION spacing, so the three must change together. The interstitial is set up in
 * the constructor; a click stores selectedPath and shows the ad, and EditAfterAdListener reads
 * that path and reloads the ad when it closes. Each ad row bind starts a new NativeAd request,
 * which NativeAdListener renders into that row.
 */
package com.mr.ringcutter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mr.ringcutter.AdConfig;
import com.mr.ringcutter.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Song list adapter in which positions 10, 20, 30 and so on use the native ad view type.
 * getItemCount() counts the songs and the ad rows between them.
 */
public class SongAdapterWithAds extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<com.mr.ringcutter.model.SongItem> songs;
    Context context;
    Activity activity;
    /**
     * The path of the song last tapped, written by EditSongClickListener and read by
     * EditAfterAdListener after the ad closes.
     */
    String selectedPath;
    /**
     * Created even when ads are disabled, so listeners can call isLoaded on it without a null
     * check.
     */
    InterstitialAd interstitialAd;


    //native ad
    NativeAd nativeAd;
    /**
     * Shared across all ad rows and created only once, by the first ad that loads.
     */
    AdChoicesView adChoicesView;
    /**
     * Ad rows fall at positions that are non-zero multiples of this value: 10, 20, 30.
     */
    private static final int DISPLAY_AD_POSITION = 10;


    public SongAdapterWithAds(ArrayList<com.mr.ringcutter.model.SongItem> songs, Context context, Activity activity)
    {
        this.songs = songs;
        this.context = context;
        this.activity = activity;
        // Ad unit, listener and first load are set up only when AdConfig.adsEnabled is true. A
        // failure there is printed, and the adapter still works without ads.
        interstitialAd = new InterstitialAd(activity);

        if(AdConfig.adsEnabled)
        {
            try
            {
                interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new EditAfterAdListener(this));
                loadInterstitialAd();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        switch (viewType)
        {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item, parent, false);
                holder = new SongViewHolder(v);
                break;

            // Type 2 rows use the ad_unit layout and hold an AdViewHolder, which NativeAdListener
            // fills.
            case 2:
                View ad = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unit, parent, false);
                holder = new AdViewHolder(ad);
                break;

            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p_holder, int position)
    {
        if(p_holder instanceof SongViewHolder)
        {
            final com.mr.ringcutter.model.SongItem song = getSong(position);
            ((SongViewHolder) p_holder).nameView.setText(song.getTitle());
            ((SongViewHolder) p_holder).artistView.setText(song.getArtist());
            ((SongViewHolder) p_holder).durationView.setText(formatDuration(song.getDuration())+"");
            Picasso.with(context).load(song.getAlbumArt()).placeholder(R.drawable.ic_placeholder_24dp).error(R.drawable.ic_placeholder_24dp).into(((SongViewHolder) p_holder).imageView);

            ((SongViewHolder) p_holder).cardView.setOnClickListener(new EditSongClickListener(this, song));

            ((SongViewHolder) p_holder).imageView.setOnClickListener(new EmptyClickListener(this));

            ((SongViewHolder) p_holder).moreLayout.setOnClickListener(new SongSelectClickListener(this, p_holder, song));
        }
        else
        {
            // Every ad row bind replaces nativeAd and starts a new load. The listener is tied to
            // this holder, and only the newest request's result is drawn.
            nativeAd = new NativeAd(context, AdConfig.nativeAdPlacementId);
            nativeAd.setAdListener(new NativeAdListener(this, p_holder));
            nativeAd.loadAd();
        }
    }

    /**
     * For example, 25 songs give (25 - 2) / 9 = 2 ad rows, for 27 rows in all, with ads at 10 and
     * 20. Java division rounds toward zero, so 0 or 1 songs give (-2) / 9 = (-1) / 9 = 0 ad rows.
     */
    @Override
    public int getItemCount()
    {
        // One ad row after the first 10 songs and after every 9 more, none after the last song.
        return songs.size() + (songs.size() - 2) / (DISPLAY_AD_POSITION - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 is checked first because 0 % 10 is 0, which would otherwise make the first
        // row an ad.
        if (position == 0 || position % DISPLAY_AD_POSITION != 0)
        {
            return 1;
        }
        else
        {
            return 2;
        }
    }
    /**
     * For example, position 25 has two ad rows above it (10 and 20), so it maps to song 23, and
     * position 9 maps to song 9. Ad positions are never passed here, since only song holders call
     * it.
     */
    private com.mr.ringcutter.model.SongItem getSong(int position)
    {
        // The ad rows above the position are skipped.
        return (songs.get(position - position / DISPLAY_AD_POSITION));
    }

    /**
     * Hours are shown only when non-zero and are not padded; minutes and seconds always have two
     * digits. For example, 125000 ms gives "02:05", and 3725000 ms gives "1:02:05".
     */
    public static String formatDuration(long durationInMs)
    {
        long second = (durationInMs / 1000) % 60;
        long minute = (durationInMs / (1000 * 60)) % 60;
        long hour = (durationInMs / (1000 * 60 * 60));

        String secondStr= second+"",minuteStr=minute+"",hourStr=hour+"";
        if (second<10)
        {
            secondStr="0"+second;
        }
        if (minute<10)
        {
            minuteStr="0"+minute;
        }
        String time = "";
        if (hour>0)
        {
            time = hourStr+":"+minuteStr+":"+secondStr;
        }
        else
        {
            time = minuteStr+":"+secondStr;
        }
        return time;
    }

    //inflate ad layout
    class AdViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView, bodyView, socialView;
        Button ctaButton;
        MediaView mediaView;
        ImageView iconView;
        LinearLayout adLayout;

        public AdViewHolder(View itemView)
        {
            super(itemView);

            // The ad_unit layout must contain every one of these ids, or NativeAdListener fails
            // when it fills the row.
            adLayout = (LinearLayout) itemView.findViewById(R.id.ad_unit);

            iconView = (ImageView) itemView.findViewById(R.id.native_ad_icon);
            titleView = (TextView) itemView.findViewById(R.id.native_ad_title);

            bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);

            mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);

            socialView = (TextView) itemView.findViewById(R.id.native_ad_social_context);

            ctaButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }

    //inflate song layout
    class SongViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView, artistView, durationView;
        CircleImageView imageView;
        CardView cardView;
        LinearLayout moreLayout;
        ImageView moreImage;

        public SongViewHolder(View itemView)
        {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txt_song_name);

            artistView = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            durationView = (TextView) itemView.findViewById(R.id.txt_songs_duration);
            imageView = (CircleImageView) itemView.findViewById(R.id.img_song);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.linear_more);
            moreImage = (ImageView) itemView.findViewById(R.id.img_more);
        }
    }

    /**
     * Builds a new request on each call. It runs from the constructor and after every ad closes,
     * so a fresh ad is requested after each one shown.
     */
    final void loadInterstitialAd()
    {
        final AdRequest interadRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(interadRequest);
    }
}
