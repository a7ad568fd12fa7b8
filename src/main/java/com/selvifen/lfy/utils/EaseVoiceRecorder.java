/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a background thread, keeps it in memory,
 * and writes it as a WAV file after recording stops. startRecording creates the AudioRecord and
 * the thread. The volatile recording flag is shared between the caller and that thread, and
 * stopRecoding clears it to end the read loop. Each chunk read also yields a volume level that is
 * sent to the handler. startRecording must come before stopRecoding.
 */
package com.selvifen.lfy.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as 16 kHz mono WAV; while it records, it sends the handler message 1 with the
 * volume level "vol" (0 to 5).
 */
public class EaseVoiceRecorder {
	private static final int RATE = 16000;
	private final Handler handler;
	/**
	 * Written by the caller and read by the recording thread; volatile so the loop sees the
	 * change.
	 */
	private volatile boolean recording;
	private Thread thread;

	public EaseVoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public void startRecording(Context context, final String path) {
		// The buffer is at least 3200 bytes, which at 16000 two-byte samples a second is 0.1 s of
		// audio.
		final int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		recording = true;
		thread = new Thread(new Runnable() {
			public void run() {
				ByteArrayOutputStream pcm = new ByteArrayOutputStream();
				byte[] buffer = new byte[size];
				record.startRecording();
				while (recording) {
					int n = record.read(buffer, 0, buffer.length);
					if (n > 0) {
						pcm.write(buffer, 0, n);
						volume(buffer, n);
					}
				}
				record.stop();
				record.release();
				try {
					write(path, pcm.toByteArray());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	private void volume(byte[] pcm, int n) {
		long sum = 0;
		for (int i = 0; i + 1 < n; i += 2) {
			// Rebuilds each little-endian sample. The low byte is masked to unsigned and the
			// shifted high byte keeps its sign, so bytes 0x18, 0xFC give -1000, which is counted
			// as 1000.
			sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
		}
		// The mean absolute amplitude divided by 1000, capped at 5, so a mean of 3400 gives level
		// 3. max(1, n/2) keeps a one-byte read from dividing by zero.
		int level = (int) Math.min(5, sum / Math.max(1, n / 2) / 1000);
		Message message = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putInt("vol", level);
		message.setData(data);
		handler.sendMessage(message);
	}

	/** Stops, and writes the recording before it returns. */
	public void stopRecoding() {
		recording = false;
		if (thread != null) {
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	static void write(String path, byte[] pcm) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		byte[] header = new byte[44];
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		// A 44-byte PCM WAV header: RIFF size 36 plus the data bytes, a 16-byte fmt chunk, format
		// 1, one channel, byte rate RATE*2 = 32000, block align 2, 16 bits per sample, then the
		// data length.
		b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(pcm.length);
		FileOutputStream out = new FileOutputStream(file);
		out.write(header);
		out.write(pcm);
		out.close();
	}
}
