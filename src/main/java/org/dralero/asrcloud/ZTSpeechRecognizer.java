/*
 * Collects PCM audio on a queue and runs a worker thread, started by start(), that cuts it into
 * 640-byte frames, encodes each one (OPUS with a one-byte length prefix, or raw PCM8) into
 * encodeBuffer, and POSTs that buffer over HTTP once it reaches postPackageLength. The last post
 * of a session adds z=1. Response text is appended to recoResult. A session cookie taken from
 * Set-Cookie is sent back on later posts. inputVoice and stop set endQueue, and the worker ends
 * once the queue is drained, releases its encoder and clears isWorking. Most setters do nothing
 * while isWorking is true. recoFile drives a whole session for a .wav or .pcm file and blocks
 * until it ends.
 */
package org.dralero.asrcloud;

import com.ztspeech.ztcodec.ZtCodec2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

// Speech recognizer posting voice data to a recognition server over HTTP
public class ZTSpeechRecognizer
{
	public static final String SPEECHCODEC_PCM8 = "pc8";	// raw PCM
	public static final String SPEECHCODEC_OPUS = "opu";	// compressed OPUS
	public static final String LANGUAGE_MANDARIN = "ch";
	public static final String LANGUAGE_ENGLISH = "en";
	public static final String SERVICETYPE_SPEECHRECO = "sr";
	public static final String SERVICETYPE_SPEECHTRANS = "s2t";
	public static final String SERVICETYPE_SPEECHNLP = "s2n";
	
	public static final int 	RECO_RESULT = 100;
	public static final int 	RECO_STOP = 101;
	public static final int 	RECO_ERROR = 102;
	public static final int 	VAD_START = 103;
	public static final int 	VAD_STOP = 104;
	public static final int 	VAD_NOVOICE = 105;

	/**
	 * Filled by inputVoice on the caller's thread and drained by the worker; each element is the
	 * caller's bytes copied into a new array.
	 */
	ConcurrentLinkedQueue<byte[]> waveQueue = new ConcurrentLinkedQueue<byte[]>();
	/**
	 * isWorking goes true in start and false when the worker ends; endQueue means no more input
	 * will follow.
	 */
	boolean isWorking, endQueue;
	private String speechCodec, language, serviceType, recoResult = "";
	/**
	 * Covers connecting, uploading and reading the whole response; it is set only when a post
	 * completes without an exception.
	 */
	public long lastReqTime;	// duration of the last request, unit: ms

	ZtCodec2 ztCodec = new ZtCodec2();
	/**
	 * Native handle from createEncoder; 0 means none, which releaseEncoder checks before
	 * destroying.
	 */
	long encoder = 0;
	private final int FRAME_LENGTH = 640;	// input wave frame size in bytes
	private byte[] waveFrameBuffer = new byte[FRAME_LENGTH];
	private byte[] encodeFrameBuffer = new byte[256];	// OPUS voice codec
	/**
	 * Encoded bytes collect here until postPackageLength; its backing array is passed straight to
	 * postVoiceData.
	 */
	ByteBuffer encodeBuffer;
	/**
	 * Fill level of waveFrameBuffer, kept across procVoice calls so that a partial frame is
	 * completed by the next input.
	 */
	int waveBufPos;	// position for encoding
	private int postPackageLength = 10000;	// the post data package size in bytes

	private String serverAddr = "asr.service.example";
	private String serverPath = "/speechtrans/servlet?";
	private String asrParams = "cs=CLIENT_ID&un=USER_NAME&csr=0";	// client id, user name
	private String asrModel = "";
	public final String LANGUAGE_CH_EN = "chen";
	public final String LANGUAGE_EN_CH = "ench";

	private boolean vadEnabled = false;	// vad function is disabled by default
	int vadVoiceFrameNum = 0;
	/**
	 * Reset at each session start; once true, the worker stops draining and skips its closing
	 * post.
	 */
	boolean vadStopDetected = false;
	Runnable runnable;
	private Thread recoThread;
	/**
	 * The name=value part of the last accepted Set-Cookie header, sent on later posts and cleared
	 * on a non-200 reply.
	 */
	private String sessionCookie = "";
	
	public ZTSpeechRecognizer()
	{
		runnable = new Runnable()
		{
			@Override
			public void run()
			{
				encoder = ztCodec.createEncoder();
				waveBufPos = 0;
				// Rewinding sets the position to 0, so bytes left from an earlier session are
				// neither posted nor counted.
				encodeBuffer.rewind();
				vadVoiceFrameNum = 0;
				vadStopDetected = false;
				byte[] waveBuffer;
				boolean isEnd = false;
				
				try
				{
					while(true)
					{
						isEnd = false;
						while(!waveQueue.isEmpty() && !vadStopDetected)
						{
							waveBuffer = waveQueue.poll();
							// isEnd is set only when end was already marked and this poll took the
							// last chunk, so procVoice makes the final post with that chunk.
							if (endQueue && waveQueue.isEmpty()) isEnd = true;
							procVoice(waveBuffer, 0, waveBuffer.length, isEnd);
						}
						// Leaves only after the end was marked and the queue is empty; otherwise
						// it waits 20 ms and polls again.
						if ((waveQueue.isEmpty() && endQueue) || vadStopDetected) break;
						
						try
						{
							Thread.sleep(20);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					// If the last chunk was not flagged, for example when stop came after the
					// queue had emptied, the buffered bytes are posted here as the final package.
					if (!isEnd && !vadStopDetected) procVoice(null, 0, 0, true);	// end the session
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				releaseEncoder();
				isWorking = false;
			}
		};
		// setSpeechCodec allocates encodeBuffer, which the worker rewinds at the start of every
		// session.
		setServiceType(SERVICETYPE_SPEECHRECO);
		setSpeechCodec(SPEECHCODEC_OPUS);
		setLanguage(LANGUAGE_MANDARIN);
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		releaseEncoder();
		super.finalize();
	}
	
	public void setServerAddr(String serverAddr)
	{
		if (isWorking) return;
		this.serverAddr = serverAddr;
	}
	
	public void setServerPath(String serverPath)
	{
		if (isWorking) return;
		this.serverPath = serverPath;
	}

	public void setModel(String model)
	{
		if (isWorking) return;
		this.asrModel = model;
	}

	public void setServiceType(String serviceType)
	{
		this.serviceType = serviceType;
	}
	
	/**
	 * Changing the size reallocates the encode buffer through setSpeechCodec; while a session runs
	 * the size is left unchanged, as the buffer cannot grow then.
	 */
	public void setPostPackageSize(int size)	// unit: bytes
	{
		if (isWorking) return;
		postPackageLength = size;
		setSpeechCodec(speechCodec);
	}
	
	// the encode buffer keeps room for one more frame beyond the post package size
	public void setSpeechCodec(String speechCodec)
	{
		if (isWorking) return;
		// Example with the default 10000: OPUS gives 10256 bytes and PCM8 gives 10640. A post
		// happens as soon as the position reaches the package size, so one more frame always fits.
		// An unknown codec name leaves codec and buffer unchanged.
		if(speechCodec.equals(SPEECHCODEC_OPUS))
		{
			this.speechCodec = speechCodec;
			encodeBuffer = ByteBuffer.allocate(postPackageLength + 256);
		} else if (speechCodec.equals(SPEECHCODEC_PCM8))
		{
			this.speechCodec = speechCodec;
			encodeBuffer = ByteBuffer.allocate(postPackageLength + FRAME_LENGTH);
		}
	}
	
	public void setLanguage(String language)
	{
		if (isWorking) return;
		this.language = language;
	}

	
	public boolean isVadEnabled()
	{
		return vadEnabled;
	}

	public void setVadEnabled(boolean enabled)
	{
		if (isWorking) return;
		this.vadEnabled = enabled;
	}

	public boolean isWorking()
	{
		return isWorking;
	}

	/**
	 * Returns false if a session is already running; otherwise it clears the queue, the end flag
	 * and the result before starting a new thread.
	 */
	public boolean start()
	{
		if (!isWorking)
		{
			waveQueue.clear();
			endQueue = false;
			recoResult = "";
			isWorking = true;
			recoThread = new Thread(runnable);
			recoThread.start();
			return true;
		}
		return false;
	}
	
	/**
	 * Ignored when no session runs; a negative offset or length is clamped to 0, and the copy lets
	 * the caller reuse its array.
	 */
	public void inputVoice(byte[] pcmAudioData, int offset, int length, boolean isEnd)
	{
		if (!isWorking) return;
		if (offset < 0) offset = 0;
		if (length < 0) length = 0;
		
		byte[] waveBuffer = new byte[length];
		System.arraycopy(pcmAudioData, offset, waveBuffer, 0, length);
		waveQueue.add(waveBuffer);
		
		if (isEnd) endQueue = true;
	}
	
	// mark the end of input; the session ends once queued data is processed
	public void stop()
	{
		if (!isWorking) return;
		endQueue = true;
	}
	
	public String getResult()
	{
		return recoResult;
	}

	/**
	 * Runs on the worker thread; it appends whole frames to encodeBuffer and posts whenever the
	 * package size is reached.
	 */
	final void procVoice(byte[] pcmAudioData, int offset, int length, boolean isEnd) throws IOException
	{
		if (!isWorking) return;
		if (offset < 0) offset = 0;
		if (length < 0) length = 0;

		if (pcmAudioData == null){
			if (isEnd == true) postVoiceData(encodeBuffer.array(), 0, encodeBuffer.position(), true);
			return;
		}
		
		// Trims length to the bytes actually available after offset.
		if (offset + length > pcmAudioData.length) length = pcmAudioData.length - offset;
		
		while (true)
		{
			// encoding needs a full speech frame
			while (offset < pcmAudioData.length && length > 0)
			{
				// Example: with waveBufPos at 600 and 100 new bytes, 40 bytes fill the frame and
				// it is encoded. The other 60 start the next frame, and the loop exits below with
				// waveBufPos at 60.
				waveFrameBuffer[waveBufPos++] = pcmAudioData[offset++];
				length--;
				if (waveBufPos >= waveFrameBuffer.length) break;	// get a frame data, then encoding below
			}

			if (waveBufPos < waveFrameBuffer.length) break;	// partial frame is kept for the next call

			if (speechCodec.equals(SPEECHCODEC_OPUS))
			{	// do OPUS voice encoding
				// The 640-byte frame becomes 320 16-bit samples.
				int encodedLen = ztCodec.encode(encoder, byteArray2ShortArray(waveFrameBuffer, 0, waveFrameBuffer.length), 0, encodeFrameBuffer);
				// A one-byte length prefix before each encoded frame lets the receiver split the
				// stream.
				encodeBuffer.put((byte)encodedLen);
				encodeBuffer.put(encodeFrameBuffer, 0, encodedLen);
			} else if (speechCodec.equals(SPEECHCODEC_PCM8))
			{	// do original voice encoding
				encodeBuffer.put(waveFrameBuffer);
			}
			waveBufPos = 0;	// reset buf position for next encoding
			if(encodeBuffer.position() >= postPackageLength)
			{	// do voice data post to cloud
				postVoiceData(encodeBuffer.array(), 0, encodeBuffer.position(), false);
				// Rewind resets the position, so the next frames overwrite the bytes just posted.
				encodeBuffer.rewind();
			}
		}
		
		// The final post sends whatever is buffered, which may be zero bytes.
		if (isEnd == true) postVoiceData(encodeBuffer.array(), 0, encodeBuffer.position(), true);	// end the session
	}
	
	protected void postVoiceData(byte[] pcmAudioData, int offset, int length, boolean isEnd) throws IOException
	{
		Date time0 = new Date();
		String addr;
		if (isEnd == true)
		{	// final post
			// The final post's query adds z=1; both kinds add m=<model> only when a model is set.
			addr = "http://" + serverAddr + serverPath + asrParams + "&t=" + serviceType + "&sc="+ speechCodec + "&i=" + language;
			System.out.println(addr);
			if (asrModel != null && asrModel.length() > 0)
			{
				addr += "&m="+asrModel;
			}
			addr += "&z=1";
		} else
		{	// non-final post
			addr = "http://" + serverAddr + serverPath + asrParams + "&t=" + serviceType + "&sc="+ speechCodec + "&i=" + language;
			System.out.println(addr);
			if (asrModel != null && asrModel.length() > 0)
			{
				addr += "&m="+asrModel;
			}
		}
		URL url = new URL(addr);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		try
		{
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			// In fixed-length mode exactly length bytes must be written; with length 0 nothing is
			// written.
			conn.setFixedLengthStreamingMode(length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Content-Length", String.valueOf(length));
			conn.setRequestProperty("Connection", "Keep-Alive"); 
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setUseCaches(false);
			if (sessionCookie.length() > 0) conn.setRequestProperty("Cookie", sessionCookie);
			conn.connect();
			if (pcmAudioData != null && length > 0)
			{
				conn.getOutputStream().write(pcmAudioData, offset, length);
				conn.getOutputStream().flush();
			}
			int responseCode = conn.getResponseCode();
			// A non-200 reply drops the session cookie and throws, so nothing from that reply is
			// added to recoResult.
			if (responseCode != 200)
			{
				sessionCookie = "";
				throw new IOException("HTTP error: " + responseCode);
			}
			
			// Header keys are read from index 1 up to the first null key.
			int i=1;
			String encoding = "";
			while (true)
			{
				String headerName = conn.getHeaderFieldKey(i);
				if (headerName == null) break;
				if (headerName.equalsIgnoreCase("set-cookie"))
				{
					String fieldStr = conn.getHeaderField(headerName);
					int sep = fieldStr.indexOf(";");
					encoding = sep >= 0 ? fieldStr.substring(0, sep) : fieldStr;
				} else if (headerName.equalsIgnoreCase("s2s_service_version"))
				{
				}
				i++;
			}
			// A cookie value of 10 characters or fewer is ignored, and the previous cookie stays
			// in use.
			if (encoding.length() > 10) sessionCookie = encoding;

			InputStream inputStream = conn.getInputStream();
			try
			{
				BufferedReader r = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				try
				{
					boolean lineFirst = true;
					while (true)
					{
						String line = r.readLine();
						if (line == null) break;
						// Lines of one reply are joined with newlines, but each reply is appended
						// directly after the previous one with no separator.
						if (lineFirst) lineFirst = false;
						else recoResult += "\n";
						recoResult += line;
					} 
				} finally
				{
					r.close();
				}
			} finally
			{
				inputStream.close();
			}
		} finally
		{
			conn.disconnect();
		}
		lastReqTime = (new Date()).getTime() - time0.getTime();
	}
	
	protected short[] byteArray2ShortArray(byte[] data, int offset, int length)
	{
		short[] shortArray = new short[length/2];
		int dstPos = 0;
		while(offset+1 < data.length && length > 1)
		{
			// Little-endian: the low byte is taken unsigned and the high byte signed. For example,
			// 0x34,0x12 gives 0x1234, and 0xFF,0xFF gives 255 + (-1)*256 = -1.
			shortArray[dstPos] = (short)(((short)(data[offset] & 0xFF)) + ((short)data[offset+1]) * 256);
			offset += 2;
			length -= 2;
			dstPos++;
		} 
		
		return shortArray;
	}
	
	protected void releaseEncoder()
	{
		if (encoder != 0)
		{
			ztCodec.destroyEncoder(encoder);
			encoder = 0;
		}
	}
	
	/**
	 * Does nothing if a session is already running; otherwise it runs a whole session on this
	 * thread's data and returns once the worker has finished.
	 */
	public void recoFile(String filePath) throws IOException
	{
		if (isWorking) return;
		int headerSize = 0;
		if (filePath.endsWith(".wav")) headerSize = 44;
		else if (filePath.endsWith(".pcm")) headerSize = 0;
		else throw new IOException("Not supported file type: " + filePath);
		
		// start file recognition
		FileInputStream fis = new FileInputStream(filePath);
		if (fis != null)
		{
			this.start();
			int bytesRead;
			byte[] ioBuffer = new byte[16000];
			// Skips the 44-byte .wav header.
			if (headerSize > 0) bytesRead = fis.read(ioBuffer, 0, headerSize);
			while(true)
			{
				bytesRead = fis.read(ioBuffer);
				// A read shorter than 16000 bytes ends the loop; at end of file it returns -1,
				// which inputVoice clamps to an empty final chunk.
				if (bytesRead < ioBuffer.length)
				{
					break;
				} else
				{	// continous process for whole file
					inputVoice(ioBuffer, 0, ioBuffer.length, false);
				}
			}
			// process left data and mark the end of input, also when nothing is left
			inputVoice(ioBuffer, 0, bytesRead, true);
			
			// Polls every 100 ms until the worker exits, so getResult afterwards holds all posted
			// replies.
			while(recoThread.isAlive())
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			this.stop();
			fis.close();
		}
	}
	
	
	/**
	 * Recognizes decode.pcm in Mandarin and prints the text.
	 */
	public static void main(String[] args) throws IOException
	{
		ZTSpeechRecognizer reco = new ZTSpeechRecognizer();
		reco.setLanguage(LANGUAGE_MANDARIN);
		reco.recoFile("decode.pcm");
		System.out.println(reco.getResult()+"sssssss");
	}
}
