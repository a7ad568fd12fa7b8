package com.elritra.tts;

import android.os.Handler;

import com.ztspeech.ztcodec.ZtCodec2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client for a remote text-to-speech service. One synthesis runs at a time on a background thread,
 * and its result is posted to the Handler given to the constructor.
 */
public class SpeechSynthesizer
{	
	public static final int SUCCESS_CODE = 200;
	public static final int ERROR_CODE = 202;
	public static final int NO_DATA_CODE = 204;
	
	public static final int IO_ERROR_CODE = 206;
	
	public static final String LANGUAGE_CHINESE = "ch";
	public static final String LANGUAGE_ENGLISH = "en";
	
	public static final String GENDER_MALE = "m";
	public static final String GENDER_FEMALE = "f";
	
	
	
	String  synText = "";

	byte[] synResultWave;
		
	Handler resultHandler;	//接收合成结果的Handler
	
	/**
	 * Set by synthesize/synthesizeWave and cleared only by the worker thread after it has posted
	 * its message. The server, path and language setters are ignored while it is true.
	 */
	boolean isWorking; //此值表示是否已经有线程正在工作了
	
	
	ZtCodec2 codec = new ZtCodec2(); //编解码类变量
	
	long decoder = 0;	//解码器
	
	
	/**
	 * Size in bytes of one decoded frame: 320 16-bit samples, written as 640 little-endian bytes.
	 */
	private final int FRAME_LENGTH = 640; //一帧长度

	Runnable	worker;  //内部合成线程

	private final int MAX_SYN_TIME = 600;

	private String serverAddr = "web1.tts-server.example:8080";
	private String serverPath = "/speechtrans/servlet?";
	private String ttsParams = "t=t2s&cs=YOUR_CLIENT_ID&un=YOUR_USER_NAME&sc=opu";
	
	
	private String language; 
	private String gender;
	private float speed = 1;

	
	byte []inputWave = new byte[256];
	boolean inputIsWave = false;
	
	/**
	 * 构造函数
	 * @param aResultHandler 对外的合成线程通信的Handler 
	 */
	public SpeechSynthesizer(
			Handler aResultHandler) {
		
		// The same Runnable instance is reused for every run, so it reads its input from this
		// object's fields at start time.
		worker = new SynthesisTask(this);
		
		resultHandler = aResultHandler;
		setServerAddr(serverAddr);
		setServerPath(serverPath);
		setLanguage(LANGUAGE_CHINESE);
	}
	
	@Override
	protected void finalize() throws Throwable {
		releaseDecoder();
		super.finalize();
	}
	
	/**
	 * 设置服务器地址，在工作时不可调用
	 * @param aServerAddr 服务器地址（主机名加端口）
	 */
	public void setServerAddr(String aServerAddr) {
		
		if(!isWorking)
			serverAddr = aServerAddr;
	}
	
	/**
	 * 设置服务路径，在工作时不可调用
	 * @param aServerPath　服务器访问路径　一般为　/speechtrans/servlet?
	 */
	public void setServerPath(String aServerPath)
	{
		if(!isWorking)
			serverPath = aServerPath;
	}
	
	/**
	 * 设置合成目标语言，在工作时不可调用
	 * @param aLanguage 合成文字所用的语言: 中文: ch 英文: en
	 */
	public void setLanguage(String aLanguage)
	{
		if(!isWorking)
			language = aLanguage;
	}
	
		
	/**
	 * 获取当前支持语音性别
	 * @return “m” or “f”
	 */
	public String getGender()
	{
		return gender;
	}
	
	/**
	 * 设置合成语音性别
	 * @param aValue m or f
	 */
	public void setGender(String aValue)
	{
		gender = aValue;
	}

	/**
	 * 获得当前语音合成语速
	 * @return 当前设置的语速值。
	 */
	public float getSpeed()
	{
		return speed;
	}

	/**
	 * 设置语音合成语速，值可在0.5～2.0之间，否则默认最近的合法值
	 * @param aValue  值在0.5～2.0之间
	 */
	public void setSpeed(float aValue)
	{
		// Clamps the speed to the range 0.5 to 2.0. For example, 3.0 becomes 2.0 and 0.1 becomes
		// 0.5.
		if(aValue<0.5)
			aValue = 0.5f;
		else if(aValue>2.0)
			aValue = 2.0f;
		
		speed = aValue;
	}

	
	/**
	 * 是否正在合成线程中
	 * @return true 正在合成线程中，false 合成已完成，可开始下一次合成
	 */
	public boolean isWorking() {
		return isWorking;
	}
	
	
	/**
	 * 开始合成，合成完成事件消息发送到给定的Handle实例，其中包括了合成结果。<br><br>
	 * 合成结果以byte数组形式存在于消息响应对象的Obj中。如果消息的what为
	 * 成功的（值为{@link #SUCCESS_CODE}），那么直接调用getSynResultWave
	 * 即可得到数据内容；如果出现错误，那么消息的arg1中包括了错误信息的原因：
	 * 如果是合成结果为空，那么错误值为NO_DATA_CODE。举例如下：
	 * <blockquote><pre>
	 * 	public void handleMessage(Message msg) //Message消息为固定的表单类型，
	 * 	{
	 * 		switch (msg.what)
	 * 		{
	 * 		case ttsEngine.SUCCESS_CODE://按成功的方式获取数据，直接取Obj域中的数据
	 * 			Log.d("Speech Synthesizer", "Success");
	 * 			byte []synthesizedWave = (byte []) msg.obj;
	 * 			/根据synthesizedWave进行放音或导入文件等动作/
	 *      enableSythesizing();
	 * 			break ;
	 * 		case ttsEngine.ERROR_CODE://出现错误，其中arg1中包括了错误值
	 *      Log.d("Speech Synthesizer", "Error " + msg.arg1 );
	 *      if(msg.arg1==ttsEngine.NO_DATA_CODE)
	 *      {
	 *        //当检测到NO_DATA_CODE时，说明合成后的结果没有任何语音内容
	 *        //可根据状态距不同种情况进行处理
	 *     ...
	 *      }
	 *      enableSythesizing();//可以开始下一次合成
	 * 		    break;
	 * 		}
	 *   }
	 * </pre></blockquote>
	 * 
	 * @param aText 目标合成的文本内容
	 * @return true 可以开始合成（当前没有合成在进行），false 不可以开始此次调用的合成，
	 * 				必须等待前次合成完成提示信息出现后，才能再次开始合成。
	 */
	public boolean synthesize(String aText) //返回当前是否可以进行新的合成
	{
		// A new request is rejected while another run is active or when the text is null or empty.
		// In that case no message will be posted.
		if((isWorking)||(aText==null)||(aText.length()==0)) //放音中不允许调用播放 
			return false;
		
		synText = aText;
		synResultWave = null;
		// isWorking must be set before the thread starts, so that a second call made right away is
		// rejected.
		isWorking = true;
		inputIsWave = false;
		new Thread(worker).start();
		
		return true;		
	}
	
	/**
	 * 开始合成，合成完成事件消息发送到给定的Handle实例，其中包括了合成结果。<br><br>
	 * 此方法和synthesize(String aText)通过对输入的判断，来决定是要从网络端获得合成音后进行解压缩，
	 * 还是直接将输入的音频进行解压缩
	 * 
	 * @param waveData 目标合成的音频内容
	 * @return true 可以开始合成（当前没有合成在进行），false 不可以开始此次调用的合成，
	 * 				必须等待前次合成完成提示信息出现后，才能再次开始合成。
	 */
	public boolean synthesizeWave(byte[] waveData) //返回当前是否可以进行新的合成
	{
		// Same guard as synthesize. On success, waveData is handed to the decoder as it is, with
		// no network call.
		if((isWorking)||(waveData==null)||(waveData.length==0)) //放音中不允许调用播放 
			return false;
				
		inputWave = waveData;
		synResultWave = null;
		isWorking = true;
		inputIsWave = true;
		new Thread(worker).start();
		
		return true;		
	}
		
	
	/**
	 * 用于监听合成结果数据，通过监听在前面设定的Handler的对应消息响应，来得到合成的语音数据流
	 * 语音数据流的格式为16bits PCM格式，正常合成出的数据在尾端可能会有几个byte的0值。 
	 * @return 经过解压缩的合成语音数据流。
	 */
	public byte[] getSynResultWave() {
		return synResultWave;
	}
	
	
	
	/**************************************************************************************
	 * 	
	 *  以下为合成过程中需要使用的方法
	 * 	
	 **************************************************************************************/
	
	private static final int MAX_RETRIES = 5;


	/**
	 * text:  The text sent to the server, must not be null.
	 * retry: The number of retries already made
	 * return: null if no data was received, byte[] value if normal result received.
	 * 			返回null会在合成线程中变成NO_DATA_CODE
	 */
	protected byte[] postTextData(String text, int retry) throws IOException {
		byte[] data = text.getBytes("utf-8");
		// The speed is always appended here, even at its default value of 1.0.
		String strURL = "http://" + serverAddr + serverPath + ttsParams + "&i=" + language;
		if (gender != null) {
			strURL += "&g=" + gender;
		}
		strURL += "&spd=" + speed;

		OutputStream out = null;
		InputStream inStream = null;
		URL url = new URL(strURL);
		//connection 为Http连接，由于重定向问题，一个url地址可以对应多个Http连接, Http连接自动跟随重定向过程，connection可以获得最终的Http连接
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);  //可以写数据
			connection.setDoInput(true);  //可以读数据
			connection.setRequestMethod("POST");
			connection.setFixedLengthStreamingMode(data.length); //文本长度，将文本写入服务器
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			connection.setRequestProperty("Content-Length", String.valueOf(data.length));
			connection.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setUseCaches(false);  //通知服务器端不要启用缓存
			
			connection.connect();
			if (data != null && data.length > 0) {
				out = connection.getOutputStream();
				out.write(data, 0, data.length);
				out.flush();
			}
			
			int responseCode = 0;
			try {
				responseCode = connection.getResponseCode();
			} catch (EOFException e) {
				// The retry count rises on each EOF while reading the status line. After
				// MAX_RETRIES (5) resends, the EOFException is passed to the caller.
				if (++retry > MAX_RETRIES) {
					throw e;
				}

				// 读取响应时遇到EOF，重新发送请求
				return postTextData(text, retry);
			}

			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP error: " + responseCode);
			}
			
			// Header index 0 is the status line, so key lookup starts at 1.
			int idx = 1;
			int dataLength = 0; 
			while(true){ //从这里开始，目标地址已经重定向向了最终的HTTP地址
				String filename = connection.getHeaderFieldKey(idx);
				if(filename==null)
					break;
				if (filename.equalsIgnoreCase("Content-Length"))
				{
					// Content-Length is capped at 2,100,000 bytes, and a negative value is treated
					// as 0. A value that is not a number throws NumberFormatException, which
					// SynthesisTask reports as an error.
					dataLength = Integer.valueOf(connection.getHeaderField(filename));
					if(dataLength<0)  //没读到数据，可能说明服务器有些问题
						dataLength = 0;
					else if(dataLength>2100000)  //约2M bytes
						dataLength = 2100000;
				}
				else if(filename.equalsIgnoreCase("set-cookie"))
				{
					String str = connection.getHeaderField(filename);	
					int index = str.indexOf(";");
					if(index>=0)
						str = str.substring(0, index);
				}else if(filename.equalsIgnoreCase("s2s_service_version"))
				{
				}
				idx++;
			}
			// With no usable length, a 2,100,000-byte buffer is allocated and then trimmed to what
			// was actually read.
			if(dataLength==0) //在找不到ContentLength的情况下，使用最大值
				dataLength = 2100000;
			
			inStream = connection.getInputStream();
			try {
				byte buf[] = new byte[dataLength];	
				int offset = 0;
				int count = 0;
				
				while(offset<buf.length){
					int b = inStream.read();
					if(b==-1)
					{
						break;
					}
										
					buf[offset] = (byte) b;
					offset++;
					count++;
				}
				
				// A short read is copied into an exact-size array. Zero bytes read returns null,
				// which the worker reports as NO_DATA_CODE.
				if(count!=buf.length)
				{
					if(count==0)
					{
						buf = null;
					}
					else
					{
						byte[]tmpBuf = new byte[count];
						System.arraycopy(buf, 0, tmpBuf, 0, count);
						buf = tmpBuf;
					}
				}	
				return buf;
			} finally {
				inStream.close();
			}
		} finally {
			connection.disconnect();
		}
	}
	
	
	/**
	 * 将编码数据解码，在语音合成中，返回数据中解码后可能会出现尾端的0
	 */
	protected byte[] decodeFrames(long decoder,byte[]encodedFrames)
	{
		byte[] inputFrame = new byte[256];
		short[] out_frame = new short[FRAME_LENGTH/2];
		int count = 0;
		int rawDataInd = 0;
		int encDataInd = 0;
		
		
		// The first pass only counts packets, so the output can be sized exactly. For example, 3
		// packets give 3*640 = 1920 bytes.
		while (encDataInd<encodedFrames.length) {
			int b = encodedFrames[encDataInd++];
			if(b<=0) //长度必须大于0
				break;

			if(encDataInd+b>encodedFrames.length) //数据出现越界，则停止结束处理
				break;
			
			count++;
			encDataInd += b;
	
		}
		
		byte[]overThresholdFrame = null;
		rawDataInd = 0;
		encDataInd = 0;
		
		if(count>0)
		{
			overThresholdFrame = new byte[FRAME_LENGTH*count];
			while (encDataInd<encodedFrames.length) {
				int b = encodedFrames[encDataInd++];
				if(b<=0)
					break;
	
				if(encDataInd+b>encodedFrames.length) //数据出现越界，则停止结束处理
					break;
				
				System.arraycopy(encodedFrames, encDataInd, inputFrame, 0, b);
				
				int decodeNum = codec.decode(decoder, inputFrame, b, out_frame);
				// The returned sample count is not checked, so each frame always contributes a
				// full 640 bytes.
				if(decodeNum!=FRAME_LENGTH/2){
				}
				
				byte[]outframeBarray = shortArrayToByteArray(out_frame, 0, FRAME_LENGTH/2);
				System.arraycopy(outframeBarray, 0, overThresholdFrame, rawDataInd*FRAME_LENGTH, FRAME_LENGTH);
				
				rawDataInd++;
				encDataInd += b;
		
			}	
	
		}
		return overThresholdFrame;
		
	}
	
	/**
	 * Writes len shorts as little-endian byte pairs starting at index. The loop stops early at the
	 * end of the array, leaving the rest of the output as zeros.
	 */
	protected byte[] shortArrayToByteArray(short[]frame,int index,int len)
	{
		byte[] data = new byte[len*2];
		int ind2 =0;
		for (int i = index; i < frame.length&&len>0; i++) {
			data[ind2] = (byte)(frame[i]&0xff);ind2++;
			data[ind2] = (byte)((frame[i]>>>8)&0xff);ind2++;
			len--;
		}
		return data;
	}

	/**
	 * 如果解码器存在，就进行内存清理
	 */
	protected void releaseDecoder() {
		// A zero handle means no decoder is held. Resetting it to zero keeps finalize and a second
		// call from releasing the same decoder twice.
		if(decoder!=0)
		{
			codec.destroyDecoder(decoder);
			decoder = 0;
		}
	}
}
