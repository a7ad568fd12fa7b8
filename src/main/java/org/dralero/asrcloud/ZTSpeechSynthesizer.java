/*
 * Sends text by HTTP POST on a worker thread started by start(text). It reads back a byte stream
 * of length-prefixed OPUS frames and decodes each frame into 640 bytes of 16-bit PCM. The result
 * is kept in synResultWave and, when a file path is set, written to that file. Language, gender
 * and speed go into the request query. isWorking blocks a second start until the run ends, and
 * each run creates its own native decoder and releases it when done.
 */
package org.dralero.asrcloud;

import com.ztspeech.ztcodec.ZtCodec2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Speech Synthesizer
// rules:
// 1.Language, Gender and Speed should be set properly before start(...) called.
public class ZTSpeechSynthesizer
{
	public static final int		SYN_RESULT = 200;
	public static final int		SYN_ERROR = 202;
	public static final String	GENDER_MALE = "m";
	public static final String	GENDER_FEMALE = "f";
	public static final String 	LANGUAGE_MANDARIN = "ch";
	public static final String 	LANGUAGE_ENGLISH = "en";

	ZtCodec2 ztCodec = new ZtCodec2();
	/**
	 * Native handle from createDecoder; 0 means none, which releaseDecoder checks.
	 */
	long decoder = 0;
	private final int FRAME_LENGTH = 640;	// bytes per decoded speech frame
	private final int MAX_SYN_TIME = 600;

	private String serverAddr = "asr.service.example";
	private String serverPath = "/speechtrans/servlet?";
	private String ttsParams = "t=t2s&cs=CLIENT_ID&un=USER_NAME&sc=opu";	// serviceType, clientId, userName,speechCodec
	private String language;
	boolean isWorking;
	private float speed = 1.0f;	// default as 1.0
	private String gender;
	/**
	 * Null while a run is in progress and after a run that produced no frames.
	 */
	byte[] synResultWave; 
	String synText = "";
	private String filePath;	// PCM .wav file path
	
	public ZTSpeechSynthesizer()
	{
		runnable = new Runnable()
		{
			@Override
			public void run()
			{
				decoder = ztCodec.createDecoder();
				try
				{
					byte[] returnBytes = postTextData(synText);
					System.out.println(returnBytes == null ? 0 : returnBytes.length);
					if (returnBytes != null && returnBytes.length > 0)
					{
						synResultWave = decodeSynBytes(decoder, returnBytes);
						
						// Written only when decoding gave frames and the path is non-empty; the
						// PCM bytes are written as they are, with no header added.
						if(synResultWave != null && (getFilePath() != null) && !getFilePath().equals(""))
						{
							FileOutputStream streamWriter = new FileOutputStream(getFilePath());
							
							streamWriter.write(synResultWave);
							streamWriter.close();
						}
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				} catch (RuntimeException e)
				{
					// Both kinds of failure are printed, and the decoder is still released and
					// isWorking cleared.
					e.printStackTrace();
				}
				releaseDecoder();
				isWorking = false;
			}
		};
		setLanguage(LANGUAGE_MANDARIN);
	}

	@Override
	protected void finalize() throws Throwable
	{
		releaseDecoder();
		super.finalize();
	}

	public void setServerAddr(String serverAddr)
	{
		if (isWorking)
			return;
		this.serverAddr = serverAddr;
	}

	public void setServerPath(String serverPath)
	{
		if (isWorking)
			return;
		this.serverPath = serverPath;
	}
	

	public void setLanguage(String language)
	{
		if (isWorking)
			return;
		this.language = language;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}
	
	public float getSpeed()
	{
		return speed;
	}

	public void setSpeed(float speed)
	{
		// Clamps to the range 0.5 to 2, so 3 becomes 2 and 0.2 becomes 0.5.
		if (speed < 0.5)
			speed = (float) 0.5;
		else if (speed > 2) speed = 2;
		this.speed = speed;
	}

	public boolean isWorking()
	{
		return isWorking;
	}

	/**
	 * Rejects a call while a run is active or when the text is null or empty; the audio arrives
	 * later, once isWorking turns false.
	 */
	public boolean start(String text)
	{
		if (isWorking || text == null || text.length() == 0)
		{
			return false;
		}

		this.synText = text;
		synResultWave = null;
		isWorking = true;

		new Thread(runnable).start();
		return true;
	}

	Runnable runnable;

	public byte[] getSynResultWave()
	{
		return synResultWave;
	}

	protected byte[] postTextData(String text) throws IOException
	{
		byte[] bytesToText = text.getBytes("utf-8");
		String addr = "http://" + serverAddr + serverPath + ttsParams + "&i=" + language;
		System.out.println(addr);
		if (gender != null)
		{
			addr += "&g=" + gender;
		}
		// Speed is sent only when it differs from 1, for example &spd=1.5.
		if (speed != 1)
		{
			addr += "&spd=" + speed;
		}
		URL url = new URL(addr);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		try
		{
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode(bytesToText.length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Content-Length", String.valueOf(bytesToText.length));
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setUseCaches(false);
			conn.connect();
			if (bytesToText != null && bytesToText.length > 0)
			{
				conn.getOutputStream().write(bytesToText, 0, bytesToText.length);
				try
				{
					conn.getOutputStream().flush();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			int responseCode = conn.getResponseCode();
			if (responseCode != 200)
				throw new IOException("HTTP error: " + responseCode);
            int i=1;
            int contentLen = 0;
			while (true)
			{
				String headerName = conn.getHeaderFieldKey(i);
				if (headerName == null) break;
				if (headerName.equalsIgnoreCase("Content-Length"))
				{
					String field = conn.getHeaderField(headerName);
					// Content-Length sizes the receive buffer and is clamped to 0 through 2100000;
					// a non-numeric value throws NumberFormatException, which run catches.
					contentLen = Integer.valueOf(field);
					if (contentLen < 0) contentLen = 0;
					else if (contentLen > 2100000) contentLen = 2100000;
				} else if (headerName.equalsIgnoreCase("set-cookie"))
				{
					String fieldStr = conn.getHeaderField(headerName);
					int sep = fieldStr.indexOf(";");
					String newCookie = sep >= 0 ? fieldStr.substring(0, sep) : fieldStr;
				} else if (headerName.equalsIgnoreCase("s2s_service_version"))
				{
				}
				i++;
			}
			// A missing or zero length falls back to the largest buffer.
			if (contentLen == 0) contentLen = 2100000;
			int count = 0, j = 0;
			byte waveData[] = new byte[contentLen];
			InputStream inputStream = conn.getInputStream();
			try
			{
				while (count < waveData.length)
				{
					// Reads one byte at a time until end of stream or until the buffer is full; a
					// longer body is cut at the buffer size.
					int byteRead = inputStream.read();
					if (byteRead == -1) break;
					waveData[count] = (byte)byteRead;
					count ++;
					j ++;
				}
				// A full buffer is returned as it is, an empty body gives null, and anything else
				// is copied to an array of the exact length.
				if (j == waveData.length)
				{
					return waveData;
				}

				if (j == 0)
				{
					return null;
				}
				byte[] tmpData = new byte[j];
				System.arraycopy(waveData, 0, tmpData, 0, j);
				return tmpData;
			} finally
			{
				inputStream.close();
			}
		} finally
		{
			conn.disconnect();
		}
	}
	

	/**
	 * Uses two passes over the frames, each a length byte followed by that many bytes. The first
	 * pass counts the frames to size the output; the second decodes them. For example,
	 * [3,a,b,c,2,d,e] holds 2 frames and yields 1280 bytes. Parsing stops at a zero prefix or a
	 * truncated frame, and trailing bytes are dropped.
	 */
	protected byte[] decodeSynBytes(long decoderNum, byte[] ztEncodedSpeechData)
	{
		byte[] ztDecodedSpeechFrame = new byte[256];
		short[] pcmSpeechData = new short[FRAME_LENGTH/2];
		int encodedDataPos = 0;
		int tmpPos = 0;
		int tmpLen = 0;
		int pcmSpeechFrameNum = 0;
		
		while(encodedDataPos < ztEncodedSpeechData.length)
		{	// OPUS codec
			tmpPos = encodedDataPos;
			tmpLen = ztEncodedSpeechData[tmpPos++] & 0xFF;
			// The prefix is read unsigned, 1 to 255; a zero prefix or a frame running past the end
			// stops parsing.
			if (tmpLen <= 0 || (tmpPos + tmpLen) > ztEncodedSpeechData.length) break;
			
			encodedDataPos = tmpPos + tmpLen;
			pcmSpeechFrameNum ++;
		}
		if (pcmSpeechFrameNum <= 0) return null;

		byte[] decodedAudio = new byte[FRAME_LENGTH * pcmSpeechFrameNum];
		
		encodedDataPos = 0;
		tmpPos = 0;
		tmpLen = 0;
		pcmSpeechFrameNum = 0;
		
		while(encodedDataPos < ztEncodedSpeechData.length)
		{	// OPUS codec
			tmpPos = encodedDataPos;
			tmpLen = ztEncodedSpeechData[tmpPos++] & 0xFF;
			if (tmpLen <= 0 || (tmpPos + tmpLen) > ztEncodedSpeechData.length) break;
			
			System.arraycopy(ztEncodedSpeechData, tmpPos, ztDecodedSpeechFrame, 0, tmpLen);
			ztCodec.decode(decoderNum, ztDecodedSpeechFrame, tmpLen, pcmSpeechData);
			// Each frame adds exactly 640 bytes, the 320 decoded samples converted to
			// little-endian bytes.
			System.arraycopy(shortArray2ByteArray(pcmSpeechData, 0, pcmSpeechData.length), 0, decodedAudio, pcmSpeechFrameNum * FRAME_LENGTH, FRAME_LENGTH * 1);
			// Skips the prefix byte and the payload.
			encodedDataPos  += tmpLen + 1;
			pcmSpeechFrameNum ++;
		}
		return decodedAudio;
	}
	
	protected byte[] shortArray2ByteArray(short[] data, int offset, int length)
	{
		byte[] byteArray = new byte[length * 2];
		
		int j = 0;
		int count = length;
		while (offset < data.length && count > 0)
		{
			// Low byte first: 0x1234 becomes 0x34,0x12, and -1 becomes 0xFF,0xFF.
			byteArray[j] = (byte)(data[offset] & 0xFF);
			byteArray[j+1] = (byte)(data[offset] >>> 8);
			offset++;
			count--;
			j += 2;
		}
		return byteArray;
	}
	
	protected void releaseDecoder()
	{
		if (decoder != 0)
		{
			ztCodec.destroyDecoder(decoder);
			decoder = 0;
		}
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	public static void main(String[] args)
	{
		// Two synthesizers run at once on their own threads, each writing its own file; main
		// returns without waiting for them.
		ZTSpeechSynthesizer syn = new ZTSpeechSynthesizer();
		try {
			syn.setFilePath("./1.wav");
			syn.start("你好吗");
			ZTSpeechSynthesizer syn1 = new ZTSpeechSynthesizer();
			syn1.setFilePath("./2.wav");
			syn1.start("今天怎么样");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
