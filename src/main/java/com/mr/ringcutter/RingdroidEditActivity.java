/*
 * Lets the user cut a stretch from a song, or from a fresh microphone take, and keep it as a
 * ringtone. onCreate reads the intent data: a file path is opened through SoundFile at once. The
 * word "record" shows the record button instead. Its first click starts a RecordRunnable thread;
 * its second stops it, writes the samples as a WAV file in app storage and opens that file. Save
 * parses the start and end fields in seconds, has SoundFile write the cut and adds a MediaStore
 * row for the new file.
 */
package com.mr.ringcutter;

import android.content.ContentValues;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mr.ringcutter.Activities.MediaSelectActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The editor: opened with ACTION_EDIT on a song's file path, or on "record" to record one from the
 * microphone first. Save writes the stretch from start to end to a new file in the Ringtones
 * folder and registers it in MediaStore as a ringtone.
 */
public class RingdroidEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Recording sample rate in Hz; the same value goes into the WAV header, so the take plays back
     * at the rate it was captured.
     */
    private static final int RECORD_RATE = 44100;

    TextView titleView;
    EditText startText, endText, nameText;
    Button recordButton;
    SoundFile soundFile;
    AudioRecord recorder;
    Thread recordThread;
    /**
     * Written on the UI thread and read by RecordRunnable's loop on its own thread, hence
     * volatile.
     */
    volatile boolean isRecording;
    /**
     * Filled by the record thread and read only after stopRecording has joined it.
     */
    final ByteArrayOutputStream recording = new ByteArrayOutputStream();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        titleView = (TextView) findViewById(R.id.txt_title);
        startText = (EditText) findViewById(R.id.edit_start);
        endText = (EditText) findViewById(R.id.edit_end);
        nameText = (EditText) findViewById(R.id.edit_name);
        recordButton = (Button) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // The data URI is turned back into a plain string, so a file path is opened as given and
        // the word "record" selects recording mode.
        String data = getIntent().getData().toString();
        if (data.equals("record")) {
            titleView.setText(R.string.record);
            recordButton.setVisibility(View.VISIBLE);
        } else {
            openFile(new File(data));
        }
    }

    @Override
    public void onClick(View view) {
        // The record button toggles on isRecording; any other view this listener is set on is the
        // save button.
        if (view == recordButton) {
            if (isRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        } else {
            saveRingtone();
        }
    }

    void openFile(File file) {
        try {
            // A file that is neither MP3 nor PCM WAV, or does not parse, shows the bad-file dialog
            // and leaves the fields as they were.
            soundFile = SoundFile.open(file);
        } catch (IOException e) {
            MediaSelectActivity.showErrorDialog(getText(R.string.bad_file), this);
            return;
        }
        String name = file.getName();
        titleView.setText(name);
        startText.setText("0");
        // The end defaults to the whole length: 1000 MP3 frames of 1152 samples at 44100 Hz gives
        // about 26.12.
        endText.setText(String.valueOf(soundFile.getSeconds()));
        // The suggested name drops the last extension: "song.live.mp3" gives "song.live", while
        // ".mp3" keeps its full name because its dot is at index 0.
        nameText.setText(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
    }

    void saveRingtone() {
        double start, end;
        try {
            start = Double.parseDouble(startText.getText().toString());
            end = Double.parseDouble(endText.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text makes start and end both 0, which the range check below rejects as
            // start >= end.
            start = end = 0;
        }
        // Start must be 0 or more and below end, and end no later than the file's length;
        // soundFile is null when nothing has been opened yet.
        if (soundFile == null || start < 0 || start >= end || end > soundFile.getSeconds()) {
            MediaSelectActivity.showErrorDialog(getText(R.string.bad_range), this);
            return;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The extension follows the source kind, since writeCut copies frames or samples without
        // converting them.
        File out = new File(folder, nameText.getText() + (soundFile.isWav() ? ".wav" : ".mp3"));
        try {
            // The folder is created before the file is written.
            folder.mkdirs();
            // The duration stored below uses the seconds writeCut reports; for MP3 these count
            // whole frames and can differ from end minus start.
            double seconds = soundFile.writeCut(out, start, end);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, nameText.getText().toString());
            values.put(MediaStore.MediaColumns.SIZE, out.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, soundFile.isWav() ? "audio/wav" : "audio/mpeg");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.artist_name));
            // Seconds to milliseconds, truncated: 26.122 s gives 26122.
            values.put(MediaStore.Audio.Media.DURATION, (long) (seconds * 1000));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            // The content URI is chosen from the path, so a file on external storage goes into the
            // external table.
            getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);
        } catch (IOException e) {
            // A partly written file is removed so it is not left in the Ringtones folder.
            out.delete();
            MediaSelectActivity.showErrorDialog(getText(R.string.bad_file), this);
            return;
        }
        // Reached only when both the write and the insert ran; the editor then closes.
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    void startRecording() {
        // The buffer is the smallest the device allows for mono 16-bit at 44100 Hz; the reader
        // thread uses the same size for each read.
        int bufferSize = AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Clears the previous take so a second recording does not append to the first.
        recording.reset();
        recorder.startRecording();
        // The flag is set before the thread starts; otherwise its loop could find it false and end
        // at once.
        isRecording = true;
        recordThread = new Thread(new RecordRunnable(this, bufferSize));
        recordThread.start();
        recordButton.setText(R.string.record_stop);
    }

    void stopRecording() {
        // Clearing the flag ends the reader loop after its current read, and join waits for that,
        // so no write races toByteArray below.
        isRecording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            // An interrupt is put back on the thread's flag instead of being lost.
            Thread.currentThread().interrupt();
        }
        // The recorder is stopped and released only after the reader no longer calls it.
        recorder.stop();
        recorder.release();
        recordButton.setText(R.string.record_start);
        File file = new File(getFilesDir(), "recording.wav");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] samples = recording.toByteArray();
                // The take is written as mono 16-bit PCM at RECORD_RATE, matching how the recorder
                // was configured.
                SoundFile.writeWav(out, RECORD_RATE, 1, 16, samples, 0, samples.length);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            MediaSelectActivity.showErrorDialog(getText(R.string.bad_file), this);
            return;
        }
        // The take is then opened like any other file, filling the title, range and name fields.
        openFile(file);
    }
}
