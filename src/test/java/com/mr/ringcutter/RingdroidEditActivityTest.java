/*
 * Opens RingdroidEditActivity on files written to external storage and checks what Save writes.
 * MP3 cuts keep whole frames after an ID3 tag, WAV cuts go under a fresh header, and a recording
 * from the shadow microphone is saved as WAV. Each saved file goes to the public Ringtones
 * directory under the typed name, and its MediaStore row is read back as one string for
 * comparison. Bad ranges and unreadable files must leave a Failure dialog, the editor open and
 * nothing written.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class RingdroidEditActivityTest extends AppTestBase {
    // MPEG 1 Layer III, 128 kbps, 44100 Hz, no padding: 417 bytes and 1152 samples a frame.
    private static final int FRAME = 417;

    /**
     * The microphone source is set through a static ShadowAudioRecord call, so it is cleared after
     * every test to keep it from reaching the next one.
     */
    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Every byte after the four header bytes is the frame index, so frames differ in content and a
     * missing or misplaced frame changes the compared bytes.
     */
    private static byte[] frame(int index) {
        byte[] frame = new byte[FRAME];
        Arrays.fill(frame, (byte) index);
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xfb;
        frame[2] = (byte) 0x90;
        frame[3] = 0;
        return frame;
    }

    /**
     * mkdirs runs first so the write succeeds even when the storage directory does not exist yet.
     */
    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * data is a file path, or "record" to open the editor in recording mode as the recording test
     * does.
     */
    private static RingdroidEditActivity open(String data) {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(data));
        intent.setClassName("com.mr.ringcutter", "com.mr.ringcutter.RingdroidEditActivity");
        return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    /**
     * Fills the start and end seconds and the output name, then clicks Save; callers read success
     * or failure from the finishing state or the latest dialog.
     */
    private static void save(RingdroidEditActivity editor, String start, String end, String name) {
        ((EditText) editor.findViewById(R.id.edit_start)).setText(start);
        ((EditText) editor.findViewById(R.id.edit_end)).setText(end);
        ((EditText) editor.findViewById(R.id.edit_name)).setText(name);
        editor.findViewById(R.id.btn_save).performClick();
    }

    private static File ringtone(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), name);
    }

    /** The MediaStore row of a saved ringtone: artist, duration, ringtone flag. */
    private String row(File file) {
        Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        assertTrue(cursor.moveToFirst());
        // Artist, title and duration in ms are joined by "|", then IS_RINGTONE and IS_MUSIC run
        // together, so "10" means a ringtone not flagged as music.
        String row = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)) + "|"
                + cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)) + "|"
                + cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) + "|"
                + cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE))
                + cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
        cursor.close();
        return row;
    }

    private static void assertFailureDialog() {
        assertEquals("Failure", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void cutsWholeMp3FramesAfterAnId3Tag() throws Exception {
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        // An ID3v2 header: "ID3", version 3, revision 0, no flags, then a four-byte syncsafe size
        // of 20, so 20 tag bytes come before the first frame.
        mp3.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20});
        mp3.write(new byte[20]);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int i = 0; i < 10; i++) {
            mp3.write(frame(i));
            // Only frames 2 to 5 are expected in the output, byte for byte.
            if (i >= 2 && i <= 5) {
                expected.write(frame(i));
            }
        }
        // The trailing "TAG" bytes are shorter than a frame and must not end up in the cut.
        mp3.write("TAG".getBytes());
        File song = write("song.mp3", mp3.toByteArray());
        RingdroidEditActivity editor = open(song.getAbsolutePath());
        // The end field starts at the full length, 10 frames of 1152 samples at 44100 Hz, about
        // 0.261 s, printed by String.valueOf of the double.
        assertEquals(String.valueOf(10 * 1152 / 44100.0), ((EditText) editor.findViewById(R.id.edit_end)).getText().toString());
        assertEquals("song", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());

        // Frames 2 to 5 start at 0.052, 0.078, 0.104 and 0.131 s.
        save(editor, "0.05", "0.15", "Cut");
        // Frame 1 starts at 0.026 s, before 0.05, and frame 6 at 0.157 s, past 0.15, so both are
        // left out.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(ringtone("Cut.mp3").toPath()));
        // Duration 104 comes from 4 frames × 1152 / 44100 ≈ 0.1045 s; the artist is the app's
        // artist_name string.
        assertEquals(app.getString(R.string.artist_name) + "|Cut|104|10", row(ringtone("Cut.mp3")));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cutsWavSampleFramesUnderANewHeader() throws Exception {
        // 16000 bytes of 16-bit mono at 8000 Hz are 8000 samples, exactly 1.0 s, which the end
        // field must show.
        byte[] samples = new byte[16000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i / 2);
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        SoundFile.writeWav(wav, 8000, 1, 16, samples, 0, samples.length);
        byte[] plain = wav.toByteArray();
        // A LIST chunk between fmt and data is skipped.
        ByteArrayOutputStream withList = new ByteArrayOutputStream();
        // A canonical header's first 36 bytes end after the fmt chunk, so the LIST chunk goes in
        // just before the data chunk; its size of 3 plus one pad byte keeps RIFF's even alignment,
        // 12 bytes in all.
        withList.write(plain, 0, 36);
        withList.write(new byte[]{'L', 'I', 'S', 'T', 3, 0, 0, 0, 1, 2, 3, 0});
        withList.write(plain, 36, plain.length - 36);
        RingdroidEditActivity editor = open(write("voice.wav", withList.toByteArray()).getAbsolutePath());
        assertEquals("1.0", ((EditText) editor.findViewById(R.id.edit_end)).getText().toString());

        // 0.25 s to 0.5 s at 8000 Hz and 2 bytes a sample is bytes 4000 to 8000, so the expected
        // file wraps 4000 bytes from offset 4000, and the duration is 250 ms.
        save(editor, "0.25", "0.5", "Voice");
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        SoundFile.writeWav(expected, 8000, 1, 16, samples, 4000, 4000);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(ringtone("Voice.wav").toPath()));
        assertEquals(app.getString(R.string.artist_name) + "|Voice|250|10", row(ringtone("Voice.wav")));
    }

    @Test
    public void badRangeOrUnreadableFileWritesNothing() throws Exception {
        // Four frames last 4 × 1152 / 44100 ≈ 0.104 s.
        byte[] mp3 = new byte[FRAME * 4];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(frame(i), 0, mp3, i * FRAME, FRAME);
        }
        RingdroidEditActivity editor = open(write("short.mp3", mp3).getAbsolutePath());
        // An empty range, an end of 0.2 s past that length, a negative start and a start that is
        // no number must each fail.
        for (String[] range : new String[][]{{"0.05", "0.05"}, {"0", "0.2"}, {"-1", "0.1"}, {"x", "0.1"}}) {
            save(editor, range[0], range[1], "Bad");
            assertFailureDialog();
            assertFalse(editor.isFinishing());
        }
        // Text bytes hold no MP3 frame, so opening already shows a Failure dialog, and the later
        // save must write no Bad.mp3.
        RingdroidEditActivity unreadable = open(write("notes.mp3", "not audio".getBytes()).getAbsolutePath());
        assertFailureDialog();
        save(unreadable, "0", "1", "Bad");
        assertFailureDialog();
        assertFalse(ringtone("Bad.mp3").exists());
        // A WAV that is not PCM is not read either.
        ByteArrayOutputStream adpcm = new ByteArrayOutputStream();
        SoundFile.writeWav(adpcm, 8000, 1, 16, new byte[8], 0, 8);
        byte[] bytes = adpcm.toByteArray();
        // Offset 20 of a canonical header is the fmt chunk's format tag, where PCM is 1.
        bytes[20] = 2;
        open(write("adpcm.wav", bytes).getAbsolutePath());
        assertFailureDialog();
    }

    @Test
    public void recordsTheMicrophoneThenSavesAWavRingtone() throws Exception {
        // Counts the bytes handed to the recorder; it is atomic because the reads happen off the
        // test thread while the test polls it.
        AtomicInteger supplied = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Supplies 1600 bytes of value 7 in total, then returns 0 for every later read.
                int n = Math.min(size, 1600 - supplied.get());
                Arrays.fill(data, offset, offset + n, (byte) 7);
                supplied.addAndGet(n);
                return n;
            }
        });
        RingdroidEditActivity editor = open("record");
        View record = editor.findViewById(R.id.btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performClick();
        // Waits until the recorder has drained the whole source before the second click stops
        // recording.
        while (supplied.get() < 1600) {
            Thread.sleep(5);
        }
        record.performClick();
        // A recording gets the name "recording" by default.
        assertEquals("recording", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());

        editor.findViewById(R.id.btn_save).performClick();
        byte[] pcm = new byte[1600];
        Arrays.fill(pcm, (byte) 7);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The saved WAV is 44100 Hz mono 16-bit, so 1600 bytes are 800 samples, about 18.1 ms,
        // stored as duration 18.
        SoundFile.writeWav(expected, 44100, 1, 16, pcm, 0, pcm.length);
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(ringtone("recording.wav").toPath()));
        assertEquals(app.getString(R.string.artist_name) + "|recording|18|10", row(ringtone("recording.wav")));
        assertTrue(editor.isFinishing());
    }
}
