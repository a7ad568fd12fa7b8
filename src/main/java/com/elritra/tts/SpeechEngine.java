package com.elritra.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.dralero.asrcloud.ZTSpeechRecognizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The Handler version of ZTSpeechRecognizer: 16 kHz PCM goes in through a(...); the handler hears
 * 110 at the start, then 101 with the recognised text ("" for none, "ZR_STOP_NULL" when cancelled)
 * and the data "recoResult" and "Basic_PATH" (the recording, saved as WAV).
 */
public class SpeechEngine {
	public static final int ZR_RESULT = ZTSpeechRecognizer.RECO_RESULT;
	public static final int ZR_STOP = ZTSpeechRecognizer.RECO_STOP;
	public static final int ZR_ERROR = ZTSpeechRecognizer.RECO_ERROR;
	public static final int ZR_HTTPRETRY = 109;
	public static final int ZR_START = 110;

	private final Handler handler;
	private final ZTSpeechRecognizer recognizer = new ZTSpeechRecognizer();
	private final ByteArrayOutputStream recording = new ByteArrayOutputStream();
	private volatile boolean cancelled;

	public SpeechEngine(Handler handler) {
		this.handler = handler;
		recognizer.setServerAddr("asr.service.example");
	}

	/** "ch" or "en". */
	public void setLanguage(String language) {
		recognizer.setLanguage(language);
	}

	public void start() {
		// Each session starts with the flag cleared and an empty recording, so a cancel or audio
		// from the last session cannot carry into this one.
		cancelled = false;
		recording.reset();
		if (recognizer.start()) {
			handler.sendEmptyMessage(ZR_START);
		} else {
			handler.sendEmptyMessage(ZR_ERROR);
		}
	}

	/** Whether a session is open. */
	public boolean b() {
		return recognizer.isWorking();
	}

	/** Hands on speech: 16-bit PCM at 16 kHz. */
	public void a(byte[] pcm, int offset, int length, boolean isEnd) {
		// Locked because save() copies this buffer on the stop thread while speech may still be
		// arriving here.
		synchronized (recording) {
			recording.write(pcm, offset, length);
		}
		recognizer.inputVoice(pcm, offset, length, isEnd);
	}

	/** Ends the speech: once the server has answered, the handler hears the text. */
	public void stop() {
		recognizer.stop();
		// Waits off the caller's thread, polling every 20 ms until the recognizer stops working;
		// if interrupted, no message is sent at all.
		new Thread(new Runnable() {
			public void run() {
				while (recognizer.isWorking()) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
				// The message text is trimmed, while "recoResult" keeps the raw result.
				Message message = handler.obtainMessage(ZR_STOP, cancelled ? "ZR_STOP_NULL" : recognizer.getResult().trim());
				Bundle data = new Bundle();
				data.putString("recoResult", recognizer.getResult());
				data.putString("Basic_PATH", save());
				message.setData(data);
				handler.sendMessage(message);
			}
		}).start();
	}

	public void cancel() {
		cancelled = true;
		stop();
	}

	/** The recording as a WAV file. */
	String save() {
		byte[] pcm;
		synchronized (recording) {
			pcm = recording.toByteArray();
		}
		File file = new File(System.getProperty("java.io.tmpdir"), "zt_" + System.currentTimeMillis() + ".wav");
		// 44-byte mono WAV header: byte rate 32000 = 16000 Hz × 2 bytes, block align 2; the RIFF
		// size is 36 + data length, e.g. 32036 for one second.
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(pcm.length);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(header.array());
			out.write(pcm);
			out.close();
		} catch (IOException e) {
			// A failed write gives "" as the path in "Basic_PATH".
			return "";
		}
		return file.getAbsolutePath();
	}
}
