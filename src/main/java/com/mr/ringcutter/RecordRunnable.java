/*
 * Copies microphone samples into the editor's shared buffer on a background thread for as long as
 * the editor's recording flag stays set.
 */
package com.mr.ringcutter;

/**
 * Reads the microphone into the editor's recording until the editor stops it.
 */
class RecordRunnable implements Runnable {
    final RingdroidEditActivity activity;
    final int bufferSize;

    RecordRunnable(RingdroidEditActivity activity, int bufferSize) {
        this.activity = activity;
        this.bufferSize = bufferSize;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[bufferSize];
        // isRecording is volatile, so the flag the UI thread clears is seen here; the editor joins
        // this thread before reading the buffer.
        while (activity.isRecording) {
            int read = activity.recorder.read(buffer, 0, buffer.length);
            // A zero or negative count, which AudioRecord returns on errors, writes nothing.
            if (read > 0) {
                activity.recording.write(buffer, 0, read);
            }
        }
    }
}
