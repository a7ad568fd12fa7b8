/*
 * Exercises the two-speaker conversation screen. Each turn taps a speaker button, which starts
 * Kdxf_VoiceDialogActivity for a result. Robolectric only records that request, so speak sets the
 * stubbed SpeechRecognizer's microphone text and starts the dialog itself with the recorded
 * intent. It then submits and hands the dialog's result back to MainActivity. The screen
 * translates through LfyServer and stores a OneMobileDB row, read back by rows(); it also speaks
 * the translation, which is checked on the synthesizer's lastText and lastVoice. The headset tests
 * send MEDIA_BUTTON broadcasts instead and check the transferType extra of the request that
 * follows. Before every test, setUp starts the server, resets the database helper and opens this
 * screen.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.iflytek.cloud.SpeechRecognizer;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.activity.Kdxf_VoiceDialogActivity;
import com.selvifen.lfy.activity.MainActivity;
import com.selvifen.lfy.db.bean.OneMobileDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneMobileTest {
    LfyServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = LfyServer.start();
        LfyApplication.dbHelper = null;
        main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_one_mobile);
    }

    /** Taps a speaker while the microphone hears the words, and hands the dialog's answer back. */
    void speak(int speaker, String words) throws Exception {
        // The stub recognizer hears this static text, so it is set before the dialog is started.
        SpeechRecognizer.microphone = words;
        // Thread.sleep lets real time pass on the test thread, not Robolectric's looper clock; the
        // same 600 ms pause comes before every tap and every headset round in this class.
        Thread.sleep(600);
        main.findViewById(speaker).performClick();
        // Taking the recorded request also removes it, so the next turn's request is the first one
        // found.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Kdxf_VoiceDialogActivity.class.getName(), request.getComponent().getClassName());
        Kdxf_VoiceDialogActivity dialog = StartApp.start(Kdxf_VoiceDialogActivity.class, request);
        StartApp.click(dialog, R.id.rl_translate_recording_voice_submit);
        StartApp.idleUntil(dialog::isFinishing, 3000);
        // Passes the dialog's result code and data to main as the answer to that same request.
        shadowOf(main).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    List<OneMobileDB> rows() {
        // Queried afresh on every call, so the wait conditions below see rows stored after the
        // lambda was written.
        return LfyApplication.getDbHelper(main).getOneMobileDao().queryForAll();
    }

    @Test
    public void eachSpeakerIsHeardTranslatedStoredAndSpoken() throws Exception {
        speak(R.id.iv_speak_one, "你好");
        // Speaker one is heard in Chinese: row 0 keeps the heard text and the server's English
        // translation.
        StartApp.idleUntil(() -> rows().size() == 1, 5000);
        assertEquals("hello", rows().get(0).getTranslation());
        assertEquals("你好", rows().get(0).getText());
        StartApp.idleUntil(() -> "hello".equals(LfyApplication.getInstance().speechSynthesizer.lastText), 2000);
        assertEquals("hello", LfyApplication.getInstance().speechSynthesizer.lastText);
        // The English line must be spoken with one of two voices, matched by the regular
        // expression.
        assertTrue(LfyApplication.getInstance().speechSynthesizer.lastVoice.matches("catherine|henry"));
        ListView list = (ListView) main.findViewById(R.id.lv_one_mobile);
        assertTrue(StartApp.texts(list).toString(), StartApp.texts(list).contains("hello"));

        // Speaker two speaks English; its row comes second, holds the Chinese translation, and is
        // spoken with one of a second pair of voices.
        speak(R.id.iv_speak_two, "thank you");
        StartApp.idleUntil(() -> rows().size() == 2, 5000);
        assertEquals("谢谢", rows().get(1).getTranslation());
        StartApp.idleUntil(() -> "谢谢".equals(LfyApplication.getInstance().speechSynthesizer.lastText), 2000);
        assertTrue(LfyApplication.getInstance().speechSynthesizer.lastVoice.matches("xiaoyan|xiaofeng"));

        // Nothing is heard, so the screen must show the say_again toast and store no third row.
        speak(R.id.iv_speak_one, "");
        StartApp.idleUntil(() -> false, 300);
        assertEquals(main.getString(R.string.say_again), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows().size());
    }

    @Test
    public void anEditedBubbleIsTranslatedAgainAndTheTrashClearsTheRows() throws Exception {
        speak(R.id.iv_speak_one, "你好");
        StartApp.idleUntil(() -> rows().size() == 1, 5000);
        ListView list = (ListView) main.findViewById(R.id.lv_one_mobile);
        // A ListView creates child views only once it is laid out; without this call,
        // getChildAt(0) would return null.
        list.layout(0, 0, 1080, 1800);
        android.view.View row = list.getChildAt(0);
        ((android.widget.EditText) row.findViewById(R.id.tv_text)).setText("谢谢");
        // Submitting the edited bubble translates the new text; the row is updated in place, so
        // the count stays 1.
        row.findViewById(R.id.iv_submit).performClick();
        StartApp.idleUntil(() -> "thank you".equals(rows().get(0).getTranslation()), 5000);
        assertEquals("谢谢", rows().get(0).getText());
        assertEquals(1, rows().size());

        // The trash asks for confirmation first; the positive button of the latest dialog is
        // pressed next.
        StartApp.click(main, R.id.iv_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> rows().isEmpty(), 2000);
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aHeadsetPressAfterTheVoiceDialogIsLeftWithBackOpensItAgain() throws Exception {
        Thread.sleep(600);
        main.findViewById(R.id.iv_speak_one).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Kdxf_VoiceDialogActivity dialog = StartApp.start(Kdxf_VoiceDialogActivity.class, request);
        // Back leaves the dialog without submitting; whatever result the dialog set is still
        // delivered to main.
        dialog.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Thread.sleep(600);
        // After that abandoned turn, a single headset press must still open a new dialog with
        // transferType "chen".
        main.sendBroadcast(new Intent(com.selvifen.lfy.devices.utils.Constants.MEDIA_BUTTON));
        // peek waits without consuming the request; the get on the next line takes it.
        StartApp.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 4000);
        assertEquals("chen", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("transferType"));
    }

    @Test
    public void oneHeadsetPressSpeaksChineseAndTwoSpeakEnglish() throws Exception {
        for (int presses = 1; presses <= 2; presses++) {
            // Rounds start after a 600 ms pause and a round's presses are 50 ms apart; one press
            // must give "chen" and two must give "ench".
            Thread.sleep(600);
            for (int i = 0; i < presses; i++) {
                main.sendBroadcast(new Intent(com.selvifen.lfy.devices.utils.Constants.MEDIA_BUTTON));
                StartApp.idleUntil(() -> false, 50);
            }
            StartApp.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 4000);
            Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(presses == 1 ? "chen" : "ench", request.getStringExtra("transferType"));
            // Each round's request is answered here and was already taken by get, so the next
            // round's peek only finds a request started by its own presses.
            shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL"));
        }
    }
}
