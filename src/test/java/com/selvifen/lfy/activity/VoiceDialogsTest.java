/*
 * Robolectric tests of the voice screens. microphone feeds a spoken rendering of words to any
 * AudioRecord at a real-time pace. say opens a dialog, waits while it listens, submits it and
 * returns its result. The tests check the text each dialog returns, the marker for silence, the
 * sample conversion, two synthesizers and the full-screen text.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.Wav;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import server.LfyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceDialogsTest {
    @Before
    public void setUp() throws Exception {
        LfyServer.start();
    }

    /** The host's microphone hears the words, in real time, then silence. */
    static void microphone(String words) {
        final byte[] speech = Wav.speak(words);
        java.util.Map<Object, ShadowAudioRecord.AudioRecordSource> sources = new java.util.concurrent.ConcurrentHashMap<>();
        // One source is kept per AudioRecord through computeIfAbsent. A record's read position
        // therefore carries over between its reads, while a new record starts at the beginning.
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read sleeps size/32 ms, at least 1 ms, so a 3200-byte read waits 100
                    // ms. An interrupt ends the read with 0 bytes.
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    // Once the speech is used up the buffer is filled with zeros, that is silence,
                    // and the full size is still reported.
                    data[offset + i] = at < speech.length ? speech[at++] : 0;
                }
                return size;
            }
        }));
    }

    String say(Class<? extends Activity> dialog, String transferType, String words) throws Exception {
        microphone(words);
        SpeechRecognizer.microphone = words;
        Activity activity = StartApp.start(dialog, new Intent().putExtra("transferType", transferType));
        // The wait grows with the text: 500 ms plus 40 ms per UTF-8 byte. For example, "谢谢" is 6
        // bytes and waits 740 ms, and an empty string waits 500 ms.
        StartApp.idleUntil(() -> false, 500 + words.getBytes("UTF-8").length * 40);
        StartApp.click(activity, R.id.rl_translate_recording_voice_submit);
        StartApp.idleUntil(activity::isFinishing, 8000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("result");
    }

    @Test
    public void eachDialogAnswersTheWordsOrItsMarker() throws Exception {
        assertEquals("谢谢", say(Kdxf_VoiceDialogActivity.class, "chen", "谢谢"));
        // Silence gives the no-result marker string instead of text.
        assertEquals("ZTSpeechRecognizer.No_RESULT", say(Kdxf_VoiceDialogActivity.class, "chen", ""));
        assertEquals("hello", say(Google_VoiceDialogActivity.class, "ench", "hello"));
        assertEquals("ZTSpeechRecognizer.No_RESULT", say(Google_VoiceDialogActivity.class, "ench", ""));
        assertEquals("你好", say(VoiceDialogActivity.class, "chen", "你好"));
        assertEquals("ZTSpeechRecognizer.No_RESULT", say(VoiceDialogActivity.class, "ench", ""));

        // The recorded bytes give samples with the low byte read unsigned.
        short[][] samples = new short[1][];
        // An anonymous subclass reaches byteArray2ShortArray from its initializer. 0x80,0x00 gives
        // 128 and 0xFF,0xFF gives -1, so the first byte of each pair is the low byte, read
        // unsigned.
        new org.dralero.asrcloud.ZTSpeechRecognizer() {
            {
                samples[0] = byteArray2ShortArray(new byte[] { (byte) 0x80, 0, (byte) 0xFF, (byte) 0xFF }, 0, 4);
            }
        };
        assertArrayEquals(new short[] { 128, -1 }, samples[0]);
    }

    @Test
    public void bothZtSynthesizersGiveBackTheSpeechOfTheText() throws Exception {
        org.dralero.asrcloud.ZTSpeechSynthesizer zt = new org.dralero.asrcloud.ZTSpeechSynthesizer();
        zt.start("thank you");
        StartApp.idleUntil(() -> !zt.isWorking(), 8000);
        // The synthesized wave is heard back from offset 0 and must say the input text.
        assertEquals("thank you", Wav.hear(zt.getSynResultWave(), 0));
        // A coded frame of 128 bytes or more is decoded too.
        byte[] wide = new byte[201];
        wide[0] = (byte) 200;
        byte[][] decoded = new byte[1][];
        new org.dralero.asrcloud.ZTSpeechSynthesizer() {
            {
                decoded[0] = decodeSynBytes(new com.ztspeech.ztcodec.ZtCodec2().createDecoder(), wide);
            }
        };
        assertEquals(640, decoded[0].length);

        java.util.List<Object> results = new java.util.ArrayList<>();
        com.elritra.tts.SpeechSynthesizer tts = new com.elritra.tts.SpeechSynthesizer(
                new android.os.Handler(android.os.Looper.getMainLooper(), message -> results.add(message.obj)));
        tts.synthesize("谢谢");
        StartApp.idleUntil(() -> !results.isEmpty(), 8000);
        assertEquals("谢谢", Wav.hear((byte[]) results.get(0), 0));
    }

    @Test
    public void fullScreenShowsTheTranslationHandedToIt() {
        FullScrenActivity full = StartApp.start(FullScrenActivity.class, new Intent().putExtra("translate", "thank you"));
        assertEquals("thank you", ((android.widget.TextView) full.findViewById(R.id.tv_big)).getText().toString());
        // The translation must be shown at a text size of at least 40 pixels.
        assertTrue(((android.widget.TextView) full.findViewById(R.id.tv_big)).getTextSize() >= 40);
    }
}
