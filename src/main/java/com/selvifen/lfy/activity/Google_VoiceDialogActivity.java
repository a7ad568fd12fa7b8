/*
 * Records a voice clip and uploads it for translation. onCreate reads the extras, builds the file
 * path and starts recording at once under a screen wake lock. Cancel stops recording and finishes
 * with RESULT_OK; submit stops recording and runs uploadRunnable on a new thread. uploadAudio
 * POSTs the raw file bytes over HttpURLConnection, keeps a session cookie across calls, and sends
 * the response text to uiHandler as message 2 under the "result" key. English labels and "en_us"
 * are used when transferType is "ench", otherwise "zh_cn".
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.EaseVoiceRecorder;
import com.selvifen.lfy.utils.FileUtil;
import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 语音对话框
 * 
 */
public class Google_VoiceDialogActivity extends BaseActivity implements View.OnClickListener {
	static final String tag = Google_VoiceDialogActivity.class.getSimpleName();

	private RelativeLayout cancelLayout; // 取消上传
	private RelativeLayout submitLayout; // 确认完成
	private TextView cancelText; // 取消文字
	private TextView doneText; // 完成文字
	private TextView hintText; // 提示文字

	/**
	 * Fourteen frames with repeats, so several adjacent indices show the same image.
	 */
	Drawable[] volumeDrawables; // 音量音效

	ImageView recordIcon; // 录音
	/**
	 * Held only while recording; stop, cancel and onDestroy each release it if still held.
	 */
	protected PowerManager.WakeLock wakeLock;	// 录音时保持屏幕唤醒
	
	private String transferType; // 效果对应语音语言布局
	private String fromUser, toChatUsername;

	private EaseVoiceRecorder voiceRecorder;
	String recordPath;

	private Long messageDate;

	public static final String internalVoiceDir = "/data/data/com.selvifen.lfy/longfanyi/voice/";
	public static final String externalVoiceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "longfanyi/voice/";

	/*************************** 设置语音翻译相关参数 **********************************/
	public String language = "zh_cn";
	/**
	 * Together with the ret argument, decides whether finishWithResult closes the activity.
	 */
	private boolean finished = false; // 结束 默认 false

	public String translation = "";

	/**
	 * Receives messages from the recorder and the upload result, which uploadAudio sends as what
	 * 2.
	 */
	protected Handler uiHandler = new VoiceResultHandler(this);

	/**
	 * Run on a fresh Thread each time submit is pressed, so work stays off the UI thread.
	 */
	private Runnable uploadRunnable = new VoiceUploadTask(this);

	/**
	 * Both timeouts are 8000 ms; a slow server surfaces as an IOException from uploadAudio.
	 */
	private int connectTimeout = 1000*8;	// 链接超时时间 8秒
	private int readTimeout = 1000*8; // 读取数据超时时间 8秒

	/* 会话cookie */
	private String sessionCookie = "";
	
	/* 上传后的返回结果 */
	private String result = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_voice);

		// 绑定控件
		initViews();
		
		// 添加监听
		bindListeners();
	}
	
	// 绑定控件
	private void initViews() {
		recordIcon = (ImageView) findViewById(R.id.translate_recording_voice_img);
		
		// 语音动画Drawable数组
		volumeDrawables = new Drawable[] {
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
				getResources().getDrawable(R.drawable.voice_05) };
				
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-dim wake lock keeps the screen on, dimmed, while recording.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "voice");
		
		cancelLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_cancel);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_translate_recording_voice_submit);
		hintText = (TextView) findViewById(R.id.tv_translate_recording_hint);
		cancelText = (TextView) findViewById(R.id.tv_dialog_cancel);
		doneText = (TextView) findViewById(R.id.tv_dialog_end_speak);
		
		// 语音类型
		transferType = getIntent().getStringExtra("transferType");
		// Falls back to the current time when the caller passes no date.
		messageDate = getIntent().getLongExtra("date", System.currentTimeMillis());
		
		Log.i(tag, System.currentTimeMillis()+"");
		fromUser = getIntent().getStringExtra("from");
		toChatUsername = getIntent().getStringExtra("toChatUsername");
		
		/******************* 保存的 */
		String str = internalVoiceDir + LfyApplication.getInstance().getUserId() + "/";
		File dir = new File(str);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Each session gets a fresh file named by the current millis, e.g. a user directory plus
		// "1700000000000.wav".
		recordPath = str + System.currentTimeMillis() + ".wav"; // 记录录音路径
		/*****************************************************/

		// "ench"英语->中国 "en"中国->英语
		if (transferType.equals("ench")) {
			// 对话框提示文字
			hintText.setText(getString(R.string.move_up_to_cancel_en));
			// 取消
			cancelText.setText(getString(R.string.canel_en));
			// 完成
			doneText.setText(getString(R.string.done_en));

			// transferType must be present; it is compared with equals here and in onClick, which
			// would throw on null.
			language = "en_us";
		} else {
			// 中文普通话
			language = "zh_cn";
		}


		// 开始
		startRecording();
		
	}

	// 添加监听
	private void bindListeners() {
		cancelLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}

	/********************* 点击 ********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.rl_translate_recording_voice_cancel:
			// "ench"英语->中国 "en"中国->英语
			if (transferType.equals("ench")) {
				// 对话框提示文字
				hintText.setText(getString(R.string.processing_en));
			} else {
				hintText.setText(getString(R.string.processing));
			}
			
			// Cancel also returns RESULT_OK, through finishWithResult(true).
			cancelRecording();
			break;
		// 提交
		case R.id.rl_translate_recording_voice_submit:
			// "ench"英语->中国 "en"中国->英语
			if (transferType.equals("ench")) {
				// 对话框提示文字
				hintText.setText(getString(R.string.processing_en));
			} else {
				hintText.setText(getString(R.string.processing));
			}
			// The hint changes to processing before the upload thread starts.
			stopAndUpload();
			break;
		default:
			break;
		}
	}

	/**
	 * Any text-to-speech playback is stopped first so it is not picked up by the microphone.
	 */
	public void startRecording() {
		// 先停止speaker send voice sound
		Kdxf_TTSPlayer.getInstense().stop();

		// A new recorder per call, bound to uiHandler for its updates.
		voiceRecorder = new EaseVoiceRecorder(uiHandler);
		// 保持唤醒
		wakeLock.acquire();
		voiceRecorder.startRecording(this, recordPath);
		
	}

	@Override
	protected void onDestroy() {
		// 录音未结束时释放唤醒锁并停止录音
		if (wakeLock != null && wakeLock.isHeld()) {
			// A still-held lock means neither stop nor cancel ran, so the recorder is stopped here
			// as well.
			wakeLock.release();
			if (voiceRecorder != null) {
				voiceRecorder.stopRecoding();
			}
		}
		super.onDestroy();
	}

	public boolean finishWithResult(boolean ret) {
		boolean res = false;
		// Finishes when the finished flag is set or the caller forces it; the return value says
		// whether it did.
		if (finished || ret) {
			Intent it = new Intent();
			// The extra holds this literal text, not a value looked up from a constant.
			it.putExtra("result", "ZTSpeechRecognizer.ZR_STOP_NULL");
			this.setResult(RESULT_OK, it);
			this.finish();
			res = true;
		}
		return (res);
	}

	public void stopAndUpload() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		// The recorder is stopped before the upload thread starts, so the file is complete when it
		// is read.
		voiceRecorder.stopRecoding();
		Thread t = new Thread(uploadRunnable);
		t.start();
	}

	public void cancelRecording() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		voiceRecorder.stopRecoding();
		finishWithResult(true);
	}

	/**
	 * Reads the whole recording into memory and sends it as the request body; failures surface as
	 * IOException.
	 */
	protected void uploadAudio() throws IOException {
		/* 获取音频文件二进制流 */
		byte[] audioData = FileUtil.getBytes(recordPath);

		// 音频数据长度
		int audioLength = audioData.length;

		// 当前时间
		Date currentTime = new Date();

		// URL地址
		URL postUrl = new URL("http://203.0.113.10:8080/GoogleCloudSppech/GoogleTranslation.html");

		// 请求连接
		HttpURLConnection httpConn = null;	
		
		// 返回码
		int retcode = -1;
		
		// Only IOExceptions are rethrown; any other exception sets retcode to 1 and ends with an
		// IOException below.
		try {
			// 打开连接
			httpConn = (HttpURLConnection) postUrl.openConnection();
			
			// 设置超时时间
			httpConn.setConnectTimeout(this.connectTimeout);
			httpConn.setReadTimeout(this.readTimeout);
			
			// 设置连接请求信息
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			// Fixed-length streaming below means exactly audioLength bytes must be written.
			httpConn.setRequestMethod("POST");

			// 固定数据信息长度
			httpConn.setFixedLengthStreamingMode(audioLength);

			// Content-Type: application/octet-stream
			httpConn.setRequestProperty("Content-Type",
					"application/octet-stream");
			// Content-Length: 29952
			httpConn.setRequestProperty("Content-Length",
					String.valueOf(audioLength));
			// Connection: Keep-Alive
			httpConn.setRequestProperty("Connection", "Keep-Alive");
			// charset=utf8
			httpConn.setRequestProperty("Charset", "UTF-8");
			// 不使用缓存
			httpConn.setUseCaches(false);
			// Cookie 发送数据 根据cookie

			if (sessionCookie.length() > 0) {
				// A cookie kept from an earlier successful response is sent back so the server can
				// link the requests.
				httpConn.setRequestProperty("Cookie", this.sessionCookie);
			}
			// 连接
			httpConn.connect();

			// 如果音频数据不为空, 上传音频数据
			if (audioData != null && audioLength > 0) {
				// 在 httpConn 的输出流上， 打开 out
				httpConn.getOutputStream().write(audioData, 0, audioLength);
				// With a zero-length file nothing is written and the request goes out with an
				// empty body.
				httpConn.getOutputStream().flush();
			}

			// Reading the response code completes the request and waits for the server's reply.
			retcode = httpConn.getResponseCode();
			
			// 返回获取成功的结果
			if (retcode == 200) {
				// 获取cookie
				String cookieVal = "";
				String key = null;
				// Starts at index 1 because index 0 usually holds the status line with a null key,
				// which would end the loop at once.
				for (int i = 1; (key = httpConn.getHeaderFieldKey(i)) != null; i++) {
					if (key.equalsIgnoreCase("set-cookie")) {
						String cookieTmp = httpConn.getHeaderField(key);
						int sep = cookieTmp.indexOf(";");
						// Only the part before the first ';' is kept, so "SID=abc; Path=/" becomes
						// "SID=abc".
						cookieVal = sep >= 0 ? cookieTmp.substring(0, sep) : cookieTmp;
					} else if (key.equalsIgnoreCase("s2s_service_version")) {
					}
				}
				// 更新cookie值
				if (cookieVal.length() > 10) {
					// Values of 10 characters or fewer are ignored and the previous cookie stays;
					// "SID=abc" has 7.
					this.sessionCookie = cookieVal;
				}
				
				// 判断现已经拿到返回结果 并设置获取成功标识
				boolean isCompleted = false;
				// try-with-resources closes the reader and stream even if reading fails.
				try (InputStream inputStream = httpConn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"))) {
					String line = null;
					String result = "";
					while ((line = reader.readLine()) != null) {
						if (!isCompleted) {
							isCompleted = true;
						}
						// Lines are joined without newlines, so "a" and "b" become "ab".
						result = result + line;
					}
					// 给全局字段赋值
					this.result = result;
					
					// An empty body sends no message, so the UI gets no result in that case.
					if (isCompleted) {
						// 返回翻译结果
						Message msg = new Message();
						Bundle data = new Bundle();
						// 生成传递数据

						msg.setData(data);
						// 类型
						data.putString("result", this.result);
						// 添加更新界面的消息
						msg.what = 2;
						// 消息传递
						uiHandler.sendMessage(msg);
					}
				}
			}
		} catch (EOFException e) {
			// 抛出异常
			throw e;
		} catch (IOException e2) {
			// 抛出异常
			throw e2;
		} catch (Exception e3) {
			// 其他异常按请求失败处理
			retcode = 1;
		} finally {
			// Disconnects on every path, including rethrown exceptions.
			if (httpConn != null) {
				httpConn.disconnect();
				httpConn = null;
			}
		}

		// Any non-200 outcome, e.g. 500 or the internal 1, drops the session cookie before
		// throwing.
		if (retcode != 200) {
			this.sessionCookie = "";
			throw new IOException("HTTP retcode error: " + retcode);
		}
	}
}
