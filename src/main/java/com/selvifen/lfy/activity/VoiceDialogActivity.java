/*
 * Records microphone speech in a dialog as 16 kHz mono 16-bit PCM, starting as soon as the views
 * are set up. A background RecordingTask reads the recorder into the shared static audioBuffer.
 * For each read it sends the handler a volume level and a chunk-appended message, and it sends an
 * end message once 60 seconds are full. The speech engine starts together with recording.
 * Depending on the button pressed, the engine is then stopped to submit or cancelled; both paths
 * first end the read loop and release the recorder. The speech engine is built with the activity's
 * handler.
 */
package com.selvifen.lfy.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.TTSPlayer;
import com.elritra.tts.SpeechEngine;

import java.io.File;

public class VoiceDialogActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout, submitLayout;
    private static final int STATE_IDLE = 0x01;
    private static final int STATE_RECORDING = 0x02;
    private static final int STATE_PROCESSING = 0x03;
    private static final int STATE_DONE = 0x04;
    /**
     * Message code for volume updates from the recording thread; the level, 0 to 13, travels in
     * arg1.
     */
    public static final int VOLUME_MESSAGE = 333;
    public static final String VOICE_DIR = "/data/data/com.selvifen.lfy/longfanyi/voice/";
    static final String TAG = VoiceDialogActivity.class.getSimpleName();
    private static int SAMPLE_RATE = 16000;
    private static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Static flag polled by the recording loop; clearing it ends the loop after its current read.
     */
    static boolean isRecording = false;
    private static int chunkDurationMs = 10;
    /**
     * 16000 * 2 * 10 / 1000 = 320 bytes, which is ten milliseconds of 16-bit mono audio; used as
     * the floor for the recorder's buffer size.
     */
    private static int chunkBytes = SAMPLE_RATE * 2 * chunkDurationMs / 1000;
    private static int maxSeconds = 60;
    /**
     * 16000 * 2 * 60 = 1,920,000 bytes, enough for 60 seconds of audio; the loop stops once the
     * next chunk would not fit.
     */
    static byte[] audioBuffer = new byte[SAMPLE_RATE * 2 * maxSeconds];
    /**
     * Count of valid bytes in audioBuffer. Reset to 0 when a recording thread starts, and advanced
     * under a lock on the activity.
     */
    static int audioLength = 0;
    public static final String EXTERNAL_VOICE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "longfanyi/voice/";

    private Long date;
    int elapsed;
    ImageView voiceImage;
    private TextView cancelText, endSpeakText, hintText;
    private String fromUser, toChatUsername, transferType;
    private AudioRecord recorder;

    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int minBufferSize = 0;
    String audioFilePath;
    private Thread recordThread;
    /**
     * Fourteen frames, one per volume level 0 to 13 (the cap applied in RecordingTask); levels 0
     * to 3 share voice_00 and levels 8 to 13 share voice_05.
     */
    Drawable[] voiceFrames;
    AudioTrack playbackTrack;

    @SuppressLint("HandlerLeak")
    private Handler handler = new VoiceHandler(this);

    SpeechEngine speechEngine = new SpeechEngine(handler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Only an active recording has a thread; cancelling it stops the loop and releases the
        // recorder before the activity is destroyed.
        if (recordThread != null) {
            cancelRecording();
        }
        super.onDestroy();
    }

    private void initViews() {
        voiceFrames = new Drawable[]{
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_01),
                getResources().getDrawable(R.drawable.voice_02),
                getResources().getDrawable(R.drawable.voice_03),
                getResources().getDrawable(R.drawable.voice_04),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05)};
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_cancel);
        submitLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_submit);
        voiceImage = (ImageView) findViewById(R.id.translate_recording_voice_img);
        hintText = (TextView) findViewById(R.id.tv_translate_recording_hint);
        cancelText = (TextView) findViewById(R.id.tv_dialog_cancel);
        endSpeakText = (TextView) findViewById(R.id.tv_dialog_end_speak);
        // Smallest buffer AudioRecord accepts for this rate, channel and format; RecordingTask
        // also reads in chunks of this size.
        minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                CHANNEL_CONFIG, AUDIO_FORMAT);

        // The intent must carry transferType, because equals is called on it here and in onClick;
        // a missing date falls back to the current time.
        transferType = getIntent().getStringExtra("transferType");
        date = getIntent().getLongExtra("date", System.currentTimeMillis());
        Log.i(TAG, "" + System.currentTimeMillis());
        fromUser = getIntent().getStringExtra("from");
        toChatUsername = getIntent().getStringExtra("toChatUsername");

        // Recordings go in a per-user folder, created if missing. The file name is the current
        // time in milliseconds with an .opu extension.
        String dirPath = VOICE_DIR + LfyApplication.getInstance().getUsername() + "/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        audioFilePath = dirPath + System.currentTimeMillis() + ".opu";

        // "ench" sets the engine to "en" and switches the labels to English; any other value sets
        // "ch" and keeps the layout's own texts.
        if (transferType.equals("ench")) {
            speechEngine.setLanguage("en");
            hintText.setText("Please aim at the microphone to speak");
            cancelText.setText("Cancel");
            endSpeakText.setText("Done");
        } else {
            speechEngine.setLanguage("ch");
        }
        startVoice();
    }

    /**
     * 绑定点击监听
     */
    private void bindListeners() {
        cancelLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and submit show the same processing hint, chosen by transferType; they differ
            // only in whether the engine is cancelled or stopped.
            case R.id.rl_translate_recording_voice_cancel:
                if (transferType.equals("ench")) {
                    hintText.setText("processing...");
                } else {
                    hintText.setText("正在处理，请稍候...");
                }
                cancelRecording();
                break;
            case R.id.rl_translate_recording_voice_submit:
                if (transferType.equals("ench")) {
                    hintText.setText("processing...");
                } else {
                    hintText.setText("正在处理，请稍候...");
                }
                stopAndSubmit();
                break;
        }
    }


    public void startVoice() {
        speechEngine.start();
        startRecording();
    }

    /**
     * Clearing the flag and joining the thread ensures the loop has left its read before the
     * recorder is stopped and released; the engine is ended with stop.
     */
    public void stopAndSubmit() {
        isRecording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
                recordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        speechEngine.stop();
        elapsed = 0;
    }

    /**
     * Same teardown as stopAndSubmit, but the engine is ended with cancel; it is reached from both
     * the cancel button and onDestroy.
     */
    public void cancelRecording() {
        isRecording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
                recordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        speechEngine.cancel();
        elapsed = 0;
    }

    private void startRecording() {
        TTSPlayer.getInstense().stop();
        // The buffer is the larger of minBufferSize and chunkBytes (320), so it never holds less
        // than ten milliseconds of audio.
        recorder = new AudioRecord(audioSource, SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT, minBufferSize > chunkBytes ? minBufferSize : chunkBytes);

        recorder.startRecording();
        // The flag is set before the thread starts, so the loop's first check passes.
        isRecording = true;
        recordThread = new Thread(new RecordingTask());
        recordThread.start();
    }


    private class RecordingTask implements Runnable {

        @Override
        public void run() {
            // Each read asks for minBufferSize bytes; read holds the number of bytes that arrived,
            // or a negative error code.
            byte[] data = new byte[minBufferSize];
            int read;
            int sum;
            audioLength = 0;
            while (isRecording) {
                read = recorder.read(data, 0, minBufferSize);
                sum = 0;
                // The sum covers the whole buffer, so it includes bytes left over from an earlier
                // read whenever this read returned fewer.
                for (int i = 0; i < data.length; ++i) {
                    sum += Math.abs(data[i]);
                }
                if (read > 0) {
                    Message message = handler.obtainMessage(VOLUME_MESSAGE);
                    // Example: read 640 with sum 32000 gives 13 * 32000 / 64000 = 6; results above
                    // 13 are capped so they stay within voiceFrames.
                    int volume = 13 * sum / (read * 100);
                    message.arg1 = volume > 13 ? 13 : volume;
                    handler.sendMessage(message);
                }
                // An invalid-operation result skips the copy and the chunk message and goes
                // straight to the next read.
                if (AudioRecord.ERROR_INVALID_OPERATION == read) {
                    continue;
                }
                // When the next chunk would overflow the 60-second buffer, message 2 is sent and
                // the thread returns without touching the recorder.
                if (audioLength + read > audioBuffer.length) {
                    Message message = handler.obtainMessage(2);
                    handler.sendMessage(message);  // 超出最大录音时间，自动结束录音
                    return;
                }
                // The copy and the length update are locked on the activity, so any reader holding
                // the same lock sees them change together.
                synchronized (VoiceDialogActivity.this) {
                    System.arraycopy(data, 0, audioBuffer, audioLength, read);
                    audioLength += read;
                }
                // Message 1 is sent after every chunk appended to the buffer.
                Message message = handler.obtainMessage(1);
                handler.sendMessage(message);
            }
        }
    }

}
