/*
 * Lists songs as cards with native ad rows mixed in, and sends a card tap through an interstitial
 * ad before the ringtone editor opens. Rows are mapped to songs by getItemViewType and getSong;
 * both use DISPLAY_AD_POSITION and must stay in step with getItemCount. The package-private fields
 * are state shared with the listeners. SongClickListener writes editorUri and shows
 * interstitialAd, InterstitialCloseListener reads editorUri and reloads the ad, and
 * NativeAdLoadListener reads nativeAd and creates adChoicesView.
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
import com.mr.ringcutter.model.SongItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Context context;
    private ArrayList<SongItem> songs;
    InterstitialAd interstitialAd;
    /**
     * Path of the last tapped song, read when the interstitial closes to open the editor.
     */
    String editorUri;
    /**
     * The most recent native ad request; each ad-row bind replaces it.
     */
    NativeAd nativeAd;
    AdChoicesView adChoicesView;
    private static final int DISPLAY_AD_POSITION = 25;

    public SongAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        this.songs = songs;
        this.context = context;
        this.activity = activity;
        // The interstitial object is always created, but it gets an ad unit, a listener and its
        // first load only when ads are enabled. Otherwise it never loads, so taps open the editor
        // directly.
        interstitialAd = new InterstitialAd(activity);

        if (AdConfig.adsEnabled) {
            try {
                interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new InterstitialCloseListener(this));

                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 is a song card and type 2 a native ad row, matching getItemViewType; any other
        // type throws.
        switch (viewType) {
            case 1:
                View songView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.song_item, parent, false);
                holder = new SongViewHolder(songView);
                break;
            case 2:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_unit, parent, false);
                holder = new AdViewHolder(adView);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SongViewHolder) {
            SongItem song = getSong(position);
            ((SongViewHolder) holder).titleView.setText(song.getTitle());
            ((SongViewHolder) holder).artistView.setText(song.getArtist());
            ((SongViewHolder) holder).durationView.setText(formatDuration(song.getDuration())+"");
            // Picasso shows the placeholder while loading and also when the album-art URI fails to
            // load.
            Picasso.with(context).load(song.getAlbumArt()).placeholder(R.drawable.ic_placeholder_24dp).error(R.drawable.ic_placeholder_24dp).into(((SongViewHolder) holder).imageView);

            ((SongViewHolder) holder).cardView.setOnClickListener(new SongClickListener(this, song));
            ((SongViewHolder) holder).imageView.setOnClickListener(new NoOpAdClickListener(this));
            ((SongViewHolder) holder).moreView.setOnClickListener(new SongMoreClickListener(this, holder, song));

        } else {
            // Each bind of an ad row starts a new request, so an ad row that scrolls back into
            // view loads a fresh ad.
            nativeAd = new NativeAd(context, AdConfig.nativeAdPlacementId);

            nativeAd.setAdListener(new NativeAdLoadListener(this, holder));

            nativeAd.loadAd();
        }
    }

    /**
     * Java integer division truncates toward zero, so 0 or 1 song gives (-2)/24 or (-1)/24, which
     * is 0 ads. Example: 26 songs give 26 + 24/24 = 27 rows, with the ad at position 25 and the
     * last song at 26.
     */
    @Override
    public int getItemCount() {
        // One ad row after the first 25 songs and after every 24 more, none after the last song.
        return songs.size() + (songs.size() - 2) / (DISPLAY_AD_POSITION - 1);
    }

    /**
     * Ad rows come on top of the songs, so each song is bound once, after the ads above it.
     * Position 0 never shows an ad.
     */
    @Override
    public int getItemViewType(int position) {
        // Every 25th row except the first one shows a native ad
        if (position != 0 && position % DISPLAY_AD_POSITION == 0) {
            // Example: positions 25, 50 and 75 are ads. Position 0 is excluded because 0 % 25 is
            // also 0.
            return 2;
        }

        return 1;
    }

    private SongItem getSong(int position) {

        // Subtracts the number of ad rows at or before this position. Example: position 24 maps to
        // song 24, 26 to 25 and 51 to 49. It is only called for song rows; an ad position would
        // return the song before it.
        return songs.get(position - position / DISPLAY_AD_POSITION);
    }


    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView artistView;
        TextView durationView;
        CircleImageView imageView;
        CardView cardView;
        LinearLayout moreView;
        ImageView moreIcon;


        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_song_name);
            artistView = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            durationView = (TextView) itemView.findViewById(R.id.txt_songs_duration);
            imageView = (CircleImageView) itemView.findViewById(R.id.img_song);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            moreView = (LinearLayout) itemView.findViewById(R.id.linear_more);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_more);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adContainer;
        ImageView iconView;
        TextView titleView;
        TextView bodyView;
        MediaView mediaView;
        TextView socialContextView;
        Button ctaButton;

        public AdViewHolder(View itemView) {
            super(itemView);

            adContainer = (LinearLayout) itemView.findViewById(R.id.ad_unit);
            iconView = (ImageView) itemView.findViewById(R.id.native_ad_icon);
            titleView = (TextView) itemView.findViewById(R.id.native_ad_title);
            bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
            mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            ctaButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }

    /**
     * Formats a length in milliseconds with zero-padded minutes and seconds, adding hours only
     * when there is at least one. Example: 65000 gives 01:05, and 3725000 gives 1:02:05, since
     * 3725 s is 1 h, 2 min and 5 s.
     */
    public static String formatDuration(long duration) {
        long secs = (duration / 1000) % 60;
        long mins = (duration / (60 * 1000) % 60);
        long hours = duration / (60 * 60 * 1000);
        String time;
        String sec;
        String min;
        String hour;

        if (secs < 10) {
            sec = "0" + secs;
        } else {
            sec = "" + secs;
        }

        if (mins < 10) {
            min = "0" + mins;
        } else {
            min = "" + mins;
        }

        hour = "" + hours;

        if (hours > 0) {
            time = hour + ":" + min + ":" + sec;
        } else {
            time =  min+":" + sec;
        }
        return time;
    }

    /**
     * Called from the constructor and again whenever an interstitial closes, so an ad is ready for
     * the next song tap.
     */
    final void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(interstitialAdRequest);
    }
}
