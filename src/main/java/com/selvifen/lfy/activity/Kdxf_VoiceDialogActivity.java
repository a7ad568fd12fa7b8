/*
 * Runs one speech-to-text session in a dialog-style screen, saving the spoken audio to a per-user
 * WAV file while the cloud recognizer transcribes it. initViews reads the caller's extras, picks
 * English or Mandarin from transferType, builds the audio path and calls startRecognition right
 * away; setListeners then wires the two buttons. startRecognition stops the TTS player, creates
 * the recognizer, applies configureRecognizer and starts listening. Results and init status go to
 * the VoiceRecognizerListener and VoiceInitListener instances, which hold this activity. Submit
 * only stops listening, while cancel aborts and finishes with a fixed result string.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.JsonParser;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

public class Kdxf_VoiceDialogActivity extends BaseActivity implements View.OnClickListener {


    static final String TAG = Kdxf_VoiceDialogActivity.class.getSimpleName();

    /**
     * Root for the per-user recording folders; initViews adds the username and a slash to it and
     * creates the directory.
     */
    public static final String INTERNAL_VOICE_DIR = "/data/data/com.selvifen.lfy/longfanyi/voice/";
    public static final String EXTERNAL_VOICE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "longfanyi/voice/";
    //the text showing in the center of the view
    private TextView hintText;

    private TextView cancelText;
    private TextView endSpeakText;

    private RelativeLayout cancelLayout;
    private RelativeLayout submitLayout;
    //the micro phone display.
    ImageView voiceImage;

    String audioFilePath;

    /**
     * Sixteen images indexed by volume level. Levels 0–3 show voice_00, 4 shows voice_01, 5 shows
     * voice_02, 6–8 show voice_03, 9 shows voice_04 and 10–15 show voice_05.
     */
    Drawable[] volumeDrawables;

    private String transferType;
    private String fromUser;
    private String toChatUsername;

    private Long date;

    /**
     * 语音听写对象
     */
    private SpeechRecognizer recognizer;

    /**
     * Overwritten in initViews before the recognizer is configured. configureRecognizer adds the
     * Mandarin accent only when this value is zh_cn.
     */
    public String language = "zh_cn";
    private String engineType = "cloud";


    /**
     * Becomes true only in cancelRecognition, and is set there before the recognizer is cancelled.
     */
    boolean cancelled = false;
    public String resultText = "";


    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new VoiceRecognizerListener(Kdxf_VoiceDialogActivity.this);
    /**
     * 初始化监听器。
     */
    private InitListener initListener = new VoiceInitListener(Kdxf_VoiceDialogActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);

        initViews();
        setListeners();
    }

    private void initViews() {
        //initialize the microphone volume images
        volumeDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_00),
                getResources().getDrawable(R.drawable.voice_01),
                getResources().getDrawable(R.drawable.voice_02),
                getResources().getDrawable(R.drawable.voice_03),
                getResources().getDrawable(R.drawable.voice_03),
                getResources().getDrawable(R.drawable.voice_03),
                getResources().getDrawable(R.drawable.voice_04),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05),
                getResources().getDrawable(R.drawable.voice_05)
        };
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_cancel);
        submitLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_submit);

        voiceImage = (ImageView) findViewById(R.id.translate_recording_voice_img);
        hintText = (TextView) findViewById(R.id.tv_translate_recording_hint);
        cancelText = (TextView) findViewById(R.id.tv_dialog_cancel);
        endSpeakText = (TextView) findViewById(R.id.tv_dialog_end_speak);


        transferType = getIntent().getStringExtra("transferType");
        // Falls back to the current time when the caller sent no date extra.
        date = getIntent().getLongExtra("date", System.currentTimeMillis());
        Log.i(TAG, System.currentTimeMillis() + "");
        fromUser = getIntent().getStringExtra("from");
        toChatUsername = getIntent().getStringExtra("toChatUsername");

        // Recordings go under the app's internal data path, in one folder per logged-in user,
        // created the first time it is needed.
        String pathsss = INTERNAL_VOICE_DIR + LfyApplication.getInstance().getUsername() + "/";
        File fff = new File(pathsss);
        if (!fff.exists()) {
            fff.mkdirs();
        }
        // The file name is the current time in milliseconds, so user u1 gets
        // .../longfanyi/voice/u1/<millis>.wav. configureRecognizer passes this path to the
        // recognizer, so it must be set before startRecognition below.
        audioFilePath = pathsss + System.currentTimeMillis() + ".wav";

        // Only the value ench switches the hint and button texts to English and selects en_us; any
        // other type keeps zh_cn.
        if (transferType.equals("ench")) {
            hintText.setText(getString(R.string.move_up_to_cancel_en));
            cancelText.setText(getString(R.string.canel_en));
            endSpeakText.setText(getString(R.string.done_en));

            language = "en_us";
        } else {
            language = "zh_cn";
        }

        // Recognition starts as soon as the views are ready, before setListeners runs, so
        // recording begins without any button press.
        startRecognition();
    }

    //set the listeners
    private void setListeners() {
        cancelLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons first show a processing hint, in English only for ench.
        switch (view.getId()) {
            case R.id.rl_translate_recording_voice_cancel:
                if (transferType.equals("ench")) {
                    hintText.setText(getString(R.string.processing_en));
                } else {
                    hintText.setText(getString(R.string.processing));

                }
                // Cancel aborts the session and closes the screen at once.
                cancelRecognition();
                break;
            case R.id.rl_translate_recording_voice_submit:

                if (transferType.equals("ench")) {
                    hintText.setText(getString(R.string.processing_en));
                } else {
                    hintText.setText(getString(R.string.processing));

                }
                // Stopping ends recording but, unlike cancel, does not finish the activity here.
                stopRecording();
                break;
            default:
                break;
        }
    }

    public void startRecognition() {
        //停止语音播放器的播放
        Kdxf_TTSPlayer.getInstense().stop();
        // A new recognizer is created on each call, bound to initListener for initialization
        // status.
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);

        // 设置参数
        configureRecognizer();

        // 不显示听写对话框
        recognizer.startListening(recognizerListener);

    }

    final String parseResult(com.iflytek.cloud.RecognizerResult results){
        // Delegates to JsonParser to turn the recognizer's JSON result, the format requested in
        // configureRecognizer, into plain text.
        String text = JsonParser.parseIatResult(results.getResultString());
        return text;
    }

    /**
     * Clears any earlier parameters first, so each session uses only the values set below. It must
     * run before startListening.
     */
    private void configureRecognizer(){
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        recognizer.setParameter(SpeechConstant.LANGUAGE, language);
        if(language.equals("zh_cn")){
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, "2000");

        // 设置标点符号：1（有标点）
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置听写数据录音格式和保存路径
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // This setting is what makes the recognizer write the WAV file to audioFilePath.
        recognizer.setParameter( SpeechConstant.ASR_AUDIO_PATH, audioFilePath );
    }

    public void stopRecording(){
        recognizer.stopListening();
    }

    public void cancelRecognition() {
        cancelled = true;
        recognizer.cancel();
        Intent i = new Intent();
        // The caller gets RESULT_OK carrying this literal marker in the result extra instead of
        // recognized text.
        String res = "ZTSpeechRecognizer.ZR_STOP_NULL";
        i.putExtra("result", res);
        setResult(RESULT_OK, i);
        finish();
    }
}
