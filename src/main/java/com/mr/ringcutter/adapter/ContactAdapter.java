/*
 * RecyclerView adapter that shows a list of SongItem rows, one song_item layout per song, without
 * ad rows. Each bind fills in title, artist and formatted duration and loads album art with
 * Picasso, using a placeholder for loading and for errors. It attaches click listeners, built from
 * the adapter and the song, to the card, the image and the "more" area. Row positions map one to
 * one onto the songs list, and getItemViewType always returns type 1.
 */
package com.mr.ringcutter.adapter;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mr.ringcutter.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<com.mr.ringcutter.model.SongItem> songs;
    Context context;
    String sortField = MediaStore.Audio.Media.TITLE;
    String sortOrder = "ASC";
    Activity activity;


    public ContactAdapter(ArrayList<com.mr.ringcutter.model.SongItem> songs, Context context, Activity activity)
    {
        this.songs = songs;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        // Only type 1 exists, so the default branch throws only if getItemViewType is changed to
        // return something else.
        switch (viewType)
        {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item, parent, false);
                holder = new ContactViewHolder(v);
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
        if(p_holder instanceof ContactViewHolder)
        {
            // Position maps directly to the list index here because this adapter has no ad rows.
            final com.mr.ringcutter.model.SongItem song = getSong(position);
            ((ContactViewHolder) p_holder).nameView.setText(song.getTitle());
            ((ContactViewHolder) p_holder).artistView.setText(song.getArtist());
            ((ContactViewHolder) p_holder).durationView.setText(formatDuration(song.getDuration())+"");
            // The same placeholder drawable covers both loading and a failed load, so a song
            // without art still shows an image.
            Picasso.with(context).load(song.getAlbumArt()).placeholder(R.drawable.ic_placeholder_24dp).error(R.drawable.ic_placeholder_24dp).into(((ContactViewHolder) p_holder).imageView);

            ((ContactViewHolder) p_holder).cardView.setOnClickListener(new OpenEditorClickListener(this, song));

            ((ContactViewHolder) p_holder).imageView.setOnClickListener(new NoOpClickListener(this));

            ((ContactViewHolder) p_holder).moreLayout.setOnClickListener(new MediaSelectClickListener(this, p_holder, song));
        }
    }

    @Override
    public int getItemCount()
    {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row is a song row, matching the single case in onCreateViewHolder.
        return 1;
    }
    private com.mr.ringcutter.model.SongItem getSong(int position)
    {
        return (songs.get(position));
    }

    /**
     * Splits milliseconds into hours, minutes and seconds using integer division. For example,
     * 3725000 ms gives hour 1, minute 62 % 60 = 2 and second 3725 % 60 = 5, which makes "1:02:05".
     * 65000 ms gives "01:05". Hours are never zero-padded and are not capped at 24.
     */
    public static String formatDuration(long durationInMs)
    {
        long second = (durationInMs / 1000) % 60;
        long minute = (durationInMs / (1000 * 60)) % 60;
        long hour = (durationInMs / (1000 * 60 * 60));

        // Minutes and seconds under 10 get a leading zero, so 5 seconds shows as "05".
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
        // The hour part appears only when it is non-zero, so tracks under an hour show "mm:ss".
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

    /**
     * Holds the song_item views, looked up once by id when the row is created so binding can reuse
     * them.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView, artistView, durationView;
        CircleImageView imageView;
        CardView cardView;
        LinearLayout moreLayout;
        ImageView moreImage;

        public ContactViewHolder(View itemView)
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
}
