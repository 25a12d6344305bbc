/*
 * Loads a whole audio file into memory and indexes it so stretches can be copied out by time
 * without decoding. open checks for the RIFF and WAVE tags. For WAV it walks the chunks to the fmt
 * fields and the data chunk. Otherwise it skips an ID3v2 tag and walks MPEG Layer III frame
 * headers, recording each frame's offset. getSeconds and writeCut work from that index: WAV times
 * map to byte offsets through sampleRate and blockAlign, MP3 times to frame numbers through
 * samplesPerFrame.
 */
package com.mr.ringcutter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * An MP3 file read as its MPEG audio frames, or a PCM WAV file read as its sample frames. The
 * editor cuts a stretch of it on whole frames into a new file of the same kind.
 */
public class SoundFile {
    /**
     * Layer III bitrates in kbit/s, indexed by the header's 4-bit bitrate field; the values 0 and
     * 15 are rejected before lookup, so only 1 to 14 are read.
     */
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * MPEG 1 sample rates, indexed by the 2-bit rate field; MPEG 2 and 2.5 halve and quarter them.
     */
    private static final int[] MPEG1_RATES = {44100, 48000, 32000};

    private final byte[] bytes;
    private final boolean wav;
    /**
     * For MP3 this and samplesPerFrame are rewritten by every frame header that passes the checks,
     * so they hold the last such header's values.
     */
    private int sampleRate;
    // MP3: the offset of each frame, and the samples one frame holds.
    private final ArrayList<Integer> frameOffsets = new ArrayList<>();
    private int samplesPerFrame;
    private int mp3End;
    // WAV: the fmt chunk's fields and where the samples start.
    private int channels;
    private int bitsPerSample;
    private int blockAlign;
    private int dataOffset;
    /**
     * Clamped to the bytes the file really holds when the chunk claims more.
     */
    private int dataLength;

    private SoundFile(byte[] bytes, boolean wav) {
        this.bytes = bytes;
        this.wav = wav;
    }

    /**
     * Reads an MP3 or a PCM WAV file; throws IOException for any other file or one that does not
     * parse.
     */
    public static SoundFile open(File file) throws IOException {
        byte[] bytes = readAll(file);
        // Twelve bytes are needed for the RIFF and WAVE tags at offsets 0 and 8; anything else,
        // short files included, is parsed as MP3.
        boolean wav = bytes.length >= 12 && new String(bytes, 0, 4, "US-ASCII").equals("RIFF")
                && new String(bytes, 8, 4, "US-ASCII").equals("WAVE");
        SoundFile sound = new SoundFile(bytes, wav);
        if (wav) {
            sound.readWav();
        } else {
            sound.readMp3();
        }
        return sound;
    }

    public boolean isWav() {
        return wav;
    }

    public double getSeconds() {
        if (wav) {
            // Whole sample frames over the rate: 176400 bytes with blockAlign 4 at 44100 Hz is
            // 44100 frames, 1.0 s; a trailing partial frame is dropped.
            return (double) (dataLength / blockAlign) / sampleRate;
        }
        // Frames times samples per frame over the rate: 1000 frames of 1152 at 44100 Hz is about
        // 26.12 s.
        return (double) frameOffsets.size() * samplesPerFrame / sampleRate;
    }

    /**
     * Writes the stretch from start to end (in seconds) to out: the MP3 frames that begin in it,
     * or the WAV sample frames in it under a header of their own. Returns the seconds written.
     */
    public double writeCut(File out, double start, double end) throws IOException {
        // The output is opened first and closed in finally, whichever branch returns or throws.
        OutputStream stream = new FileOutputStream(out);
        try {
            if (wav) {
                // Seconds become sample frames by rounding, then bytes through blockAlign, so cuts
                // fall on whole frames: 1.5 s at 44100 Hz with blockAlign 4 gives 264600.
                int from = (int) Math.round(start * sampleRate) * blockAlign;
                // The end is clamped to the data length, so a rounded end past the last frame
                // stays inside the data.
                int to = Math.min((int) Math.round(end * sampleRate) * blockAlign, dataLength);
                writeWav(stream, sampleRate, channels, bitsPerSample, bytes, dataOffset + from, to - from);
                return (double) ((to - from) / blockAlign) / sampleRate;
            }
            double frameSeconds = (double) samplesPerFrame / sampleRate;
            int written = 0;
            for (int i = 0; i < frameOffsets.size(); i++) {
                // A frame is kept when its start time lies in [start, end), so the cut may begin
                // up to one frame after start and its last frame may run past end.
                double time = i * frameSeconds;
                if (time >= start && time < end) {
                    stream.write(bytes, frameOffsets.get(i), frameEnd(i) - frameOffsets.get(i));
                    written++;
                }
            }
            // Kept frames times one frame's duration, about 0.0261 s each for 1152 samples at
            // 44100 Hz.
            return written * frameSeconds;
        } finally {
            stream.close();
        }
    }

    /**
     * Writes a PCM WAV file: its 44-byte header, then length bytes of data from offset.
     */
    public static void writeWav(OutputStream out, int sampleRate, int channels, int bits,
                                byte[] data, int offset, int length) throws IOException {
        // Bytes per sample frame: mono 16-bit gives 2, stereo 16-bit gives 4.
        int blockAlign = channels * bits / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes, 36 header bytes plus the data;
        // fmt is 16 bytes with format 1 (PCM), and the byte rate is sampleRate times blockAlign,
        // 88200 for mono 16-bit at 44100 Hz.
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + length).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) bits)
                .put("data".getBytes("US-ASCII")).putInt(length);
        out.write(header.array());
        out.write(data, offset, length);
    }

    private int frameEnd(int i) {
        // A frame ends where the next one begins; the last ends at mp3End.
        return i + 1 < frameOffsets.size() ? frameOffsets.get(i + 1) : mp3End;
    }

    private void readMp3() throws IOException {
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then its size in four 7-bit bytes; a footer
        // (flag 0x10) adds ten bytes more.
        if (bytes.length >= 10 && bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
            // For size bytes 0, 0, 2, 1 the tag covers 2 << 7 | 1 = 257 bytes, so frames are
            // sought from offset 267.
            pos = 10 + ((bytes[6] & 0x7f) << 21 | (bytes[7] & 0x7f) << 14 | (bytes[8] & 0x7f) << 7 | (bytes[9] & 0x7f));
            if ((bytes[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        // Frames are walked back to back. The walk stops at the first position that holds no valid
        // header, or whose frame would run past the end of the data, so bytes after the last whole
        // frame are left out.
        while (pos + 4 <= bytes.length) {
            int length = mp3FrameLength(pos);
            if (length <= 0 || pos + length > bytes.length) {
                break;
            }
            frameOffsets.add(pos);
            pos += length;
        }
        mp3End = pos;
        // A file whose first expected position holds no frame is rejected; this is how non-audio
        // files fail.
        if (frameOffsets.isEmpty()) {
            throw new IOException("No MPEG audio frames");
        }
    }

    /**
     * The length of the MPEG Layer III frame whose header is at pos, or 0 where there is none;
     * records its sample rate and samples per frame.
     */
    private int mp3FrameLength(int pos) {
        // Masked to 0..255 so the shifts below see no sign bits.
        int b1 = bytes[pos + 1] & 0xff, b2 = bytes[pos + 2] & 0xff;
        int version = (b1 >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
        int layer = (b1 >> 1) & 3;   // 1: Layer III
        int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3, padding = (b2 >> 1) & 1;
        // Rejected: no sync (0xFF, then the top three bits of b1 set), version value 1, any layer
        // but III, bitrate values 0 and 15, and rate value 3.
        if ((bytes[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        int kbps = (mpeg1 ? MPEG1_KBPS : MPEG2_KBPS)[bitrateIndex];
        // Rate value 0 gives 44100 for MPEG 1, 22050 for MPEG 2 and 11025 for MPEG 2.5.
        sampleRate = MPEG1_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        samplesPerFrame = mpeg1 ? 1152 : 576;
        // In integer steps: 128 kbps MPEG 1 at 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, or
        // 418 with padding.
        return samplesPerFrame / 8 * kbps * 1000 / sampleRate + padding;
    }

    private void readWav() throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks start after the 12-byte RIFF header; each has a 4-byte id and a 4-byte
        // little-endian size.
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4, "US-ASCII");
            int size = buffer.getInt(pos + 4);
            if (id.equals("fmt ") && size >= 16) {
                if (buffer.getShort(pos + 8) != 1) {
                    throw new IOException("Not PCM");
                }
                // Read from the chunk body at pos + 8: channels at 2, rate at 4, blockAlign at 12,
                // bits per sample at 14.
                channels = buffer.getShort(pos + 10);
                sampleRate = buffer.getInt(pos + 12);
                blockAlign = buffer.getShort(pos + 20);
                bitsPerSample = buffer.getShort(pos + 22);
            } else if (id.equals("data")) {
                dataOffset = pos + 8;
                dataLength = Math.min(size, bytes.length - dataOffset);
                // Parsing stops at the data chunk, so a fmt chunk placed after it is never read
                // and the check below rejects the file.
                break;
            }
            // Chunks are padded to even length, so an odd size skips one byte more: size 17 moves
            // on 26 bytes.
            pos += 8 + size + (size & 1);
        }
        // A missing fmt leaves blockAlign and sampleRate at 0. A missing data chunk leaves
        // dataOffset at 0, since a real one starts at 20 or later.
        if (blockAlign <= 0 || sampleRate <= 0 || dataOffset == 0) {
            throw new IOException("Not a PCM WAV file");
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB blocks until the stream ends, so the whole file ends up in one array.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
