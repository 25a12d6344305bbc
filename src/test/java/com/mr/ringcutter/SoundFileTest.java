/*
 * Writes a small MP3 to a temporary file, an ID3v2.4 tag with a footer followed by four MPEG 2
 * Layer III frames, then opens it with SoundFile. It checks the length SoundFile reports, and that
 * a cut from 0 to 1 second copies every frame byte for byte without any tag bytes.
 */
package com.mr.ringcutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SoundFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mpeg2FramesWithPaddingAndAnId3FooterAreReadWhole() throws Exception {
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        // ID3v2.4 with a footer: 10 + 5 + 10 bytes before the first frame.
        mp3.write(new byte[]{'I', 'D', '3', 4, 0, 0x10, 0, 0, 0, 5});
        mp3.write(new byte[15]);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            // MPEG 2 Layer III, 64 kbps, 22050 Hz: 208 bytes, 209 with the padding bit.
            byte[] frame = new byte[208 + i % 2];
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xf3;
            // Bitrate bits 0x80 and sample rate bits 0 give the 64 kbps at 22050 Hz above; odd
            // frames also set the padding bit 0x02, so the sizes run 208, 209, 208, 209.
            frame[2] = (byte) (0x80 | (i % 2) << 1);
            frame[4] = (byte) i;
            frames.write(frame);
        }
        mp3.write(frames.toByteArray());
        File in = folder.newFile("in.mp3");
        FileOutputStream out = new FileOutputStream(in);
        out.write(mp3.toByteArray());
        out.close();

        SoundFile sound = SoundFile.open(in);
        // Each frame holds 576 samples, so 4 × 576 / 22050 ≈ 0.1045 s.
        assertEquals(4 * 576 / 22050.0, sound.getSeconds(), 1e-9);
        File cut = folder.newFile("cut.mp3");
        // The whole file lasts under one second, so this cut must take all four frames.
        sound.writeCut(cut, 0, 1);
        assertArrayEquals(frames.toByteArray(), Files.readAllBytes(cut.toPath()));
    }
}
