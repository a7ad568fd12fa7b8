/*
 * Converts 16-bit PCM audio to and from a stream of length-prefixed frames using the ZtCodec2
 * codec, and posts audio to an HTTP speech servlet. encode reads a file in 640-byte chunks and
 * writes each encoded frame after a one-byte length. decodeSynBytes parses that same layout back
 * into PCM, and encodeAlreadyEncoded feeds its output through the encoder again. postVoiceData
 * sends a byte range as a POST body and appends the response text to recoResult, which getResult
 * returns. The encoder handle is created in encode and freed by releaseEncoder, so
 * encodeAlreadyEncoded needs encode to have run first.
 */
package org.dralero.asrcloud;

import com.ztspeech.ztcodec.ZtCodec2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

public class ZTSpeechEncode
{
	/**
	 * Grows with every successful postVoiceData call and is never reset here, so results from
	 * several calls pile up.
	 */
	private String recoResult = "";
	private String serverAddr = "speech.example";
	private String serverPath = "/speechtrans/servlet?";
	private String asrParams =  "cs=APP_ID_PLACEHOLDER&un=sampleuser&csr=0";
	
	public static final String LANGUAGE_MANDARIN = "ch";		// 中文
	public static final String LANGUAGE_ENGLISH = "en";		// 英文
	
	public final String LANGUAGE_CH_EN = "chen";
	public final String LANGUAGE_EN_CH = "ench";
	
	/**
	 * 640 bytes hold 320 samples, the chunk size encode reads and the PCM size decodeSynBytes
	 * emits per frame.
	 */
	private final int FRAME_LENGTH = 640;
	
	private ZtCodec2 ztCodec = new ZtCodec2();
	/**
	 * Native encoder handle, where 0 means none exists; releaseEncoder relies on this to avoid
	 * destroying a handle twice.
	 */
	private long encoder = 0;
	long decoder;

	protected void finalize() throws Throwable
	{
		this.releaseEncoder();
		super.finalize();
	}
	
	public String getResult() {
		return recoResult;
	}
	
	// little-endian 16-bit PCM bytes to samples
	protected short[] byteArray2ShortArray(byte[] bytes, int offset, int length)
	{
		short[] shorts = new short[length/2];
		
		int j = 0;
		while( (offset+1) < bytes.length && length > 1 ){
			// The low byte is masked so it stays unsigned, and the high byte keeps its sign; for
			// example, 0x34 then 0xFE gives 0x34 + (-2)*256 = -460 (0xFE34). A trailing odd byte
			// is dropped.
			shorts[j] = (short) ( (short)(bytes[offset] & 0xFF) 
			             + ((short)bytes[offset+1])*256 );
			offset += 2;
			length -= 2;
			j++;
	    }
		return shorts;
	}
	
	
	protected byte[] shortArray2ByteArray(short[] shorts, int offset, int length)
	{
		// Writes the low byte first, so 0x1234 becomes 0x34, 0x12; bytes past the end of shorts
		// stay zero.
		byte[] bytes = new byte[length*2];
		
		int j = 0;
		while( offset < shorts.length && length > 0 ){
			bytes[j] = (byte)( shorts[offset] 
			         & 0x00FF);
			bytes[j+1] = (byte)( shorts[offset] 
				         >>> 8);
			offset++;
			length--;
			j += 2;
	    }
		return bytes;
	}
	
	protected void releaseEncoder()
	{
		if(encoder != 0){
			ztCodec.destroyEncoder(encoder);
			encoder = 0;
		}
	}
	
	public byte[] encodeAlreadyEncoded(byte[] p_encoded)
	{
		// The decoded PCM is encoded again frame by frame with the encoder field, so encode must
		// have created it first.
		byte[] bytes = decodeSynBytes(p_encoded);
		if (bytes == null) return null;
		System.out.println(p_encoded.length);
		// buffer.array() returns the whole backing array, so the result is 10000256 bytes long
		// whatever the number of frames written.
		ByteBuffer buffer = ByteBuffer.allocate(10000256);
		byte[] encoded = null;
		
		short[] frame = byteArray2ShortArray(bytes,0,bytes.length);
		encoded = new byte[256];
		
		int nByte = 0;
		// Copies 320 samples per frame; copyOfRange pads the last slice with zeros when fewer
		// samples remain.
		for (int at = 0; at < frame.length; at += 320) {
			nByte = ztCodec.encode(encoder, Arrays.copyOfRange(frame, at, at + 320), 0, encoded);
			buffer.put((byte) nByte);
			buffer.put(encoded, 0, nByte);
		}
		
		return buffer.array();
	}
		
	public void encode(String inputFile, String outputFile) throws IOException 
	{
		// Skips 44 header bytes for .wav and .amr input, the size of a canonical WAV header, while
		// .pcm is read from its first byte.
		int offset = 44;
		
		
		if (inputFile.endsWith(".wav")) offset = 44;
		else if (inputFile.endsWith(".pcm")) offset = 0;
		else if (inputFile.endsWith(".amr")) offset = 44;
		else throw new IOException("Not supported file type: " + inputFile);
		
		FileInputStream in = new FileInputStream(inputFile);
		byte[] bytes = new byte[640];
		
		if (offset > 0) in.read(bytes, 0, offset);
		
		
		encoder = ztCodec.createEncoder();
		
		FileOutputStream fos = new FileOutputStream(outputFile);
		byte[] enc = null;
		short[] frame = null;
		int nByte = 0;
		
		ByteBuffer buffer = ByteBuffer.allocate(1000256);
		
		// A short final read yields nByte/2 samples, so the last frame handed to the encoder can
		// be smaller than 320 samples.
		while((nByte = in.read(bytes)) > 0){
			
			frame = byteArray2ShortArray(bytes,0,nByte);

			enc = new byte[256];
			nByte = ztCodec.encode(encoder, frame, 0, enc);
		
			// each frame is written as one length byte followed by the encoded bytes
			buffer.put((byte) nByte);
			buffer.put(enc, 0, nByte);
			
		}
		// Only the bytes up to position are written, not the whole 1000256-byte buffer.
		fos.write(buffer.array(), 0, buffer.position());
		System.out.println("压缩后大小："+buffer.position());
		buffer.rewind();
		
		in.close();
		System.out.println(this.getResult()+"~~~~~~");
	
		fos.close();
	}
	
	public byte[] decodeSynBytes(byte[] p_byteAll)
	{
		// A new decoder is created on each call as a local variable, separate from the decoder
		// field.
		long decoder = ztCodec.createDecoder();
		byte[] bytes = new byte[256];
		int nCount = 0;
		
		int synBytePos = 0;
		short[] shortBuf = new short[320];
		int byteNum = 0;

		//第一步：获取合成音瞬时帧数
		for (int index=0; index<p_byteAll.length;)
		{
			synBytePos = index;
			synBytePos = synBytePos + 1;
			byteNum = p_byteAll[index] & 0xFF;
			System.out.println("synBytePos==="+synBytePos);
			System.out.println("byteNum==="+byteNum);
			System.out.println("synBytes.length==="+p_byteAll.length);
			if (byteNum > 0 && (synBytePos+byteNum) <= p_byteAll.length)
			{
				
				index = synBytePos + byteNum;
				nCount += 1;
			}else{		    	  
				break;
			} 
		}
		
		// 第二步：逐帧解码
		int synFrameCount = 640 * nCount; //返回所需要的合成音瞬时帧数总长，单位是byte.
		int totalBufPos = 0;
		byte[] synbBuf = new byte[synFrameCount];
		if (nCount > 0)
		{
	    	 
	    	  int index=0;
	    	  while(index<p_byteAll.length){
	    		  synBytePos = index;
	    		  synBytePos = synBytePos + 1;
	    		  byteNum = p_byteAll[index] & 0xFF;

	    		  if (byteNum > 0 && (synBytePos+byteNum) <= p_byteAll.length)
	    		  {
	    			  
	    			  index = synBytePos + byteNum;

	    			  System.arraycopy(p_byteAll, synBytePos, bytes, 0, byteNum);
	    			  
	    			  ztCodec.decode(decoder, bytes, byteNum, shortBuf);
	    			  
	    			  byte[] rawBytes = null;
	    			  // All 320 samples in shortBuf are copied for every frame, so the output
	    			  // length is always 640 × nCount.
	    			  rawBytes = shortArray2ByteArray(shortBuf,0,320);
	    			  System.arraycopy(rawBytes, 0, synbBuf, totalBufPos, rawBytes.length);
	    			  
	    			  totalBufPos+=rawBytes.length;
	    			  
	    		  }else{		    	  
	    			  break;
	    		  } 
	    	  }
	    	  
	    	  return synbBuf;
	      }else{
		    	  
	    	  // Returns null when the very first length byte is zero or overruns the input.
	    	  return null;
		}
	}
	
	public void postVoiceData(byte[] p_buffer, int offset, int p_length, boolean hasMoreData, String p_uaURL)
			throws IOException {
		

		URL url;
		HttpURLConnection http;
		System.out.println(p_uaURL);
		// When more data follows, "&z=1" is added to the URL.
		if(hasMoreData)
			url = new URL(p_uaURL + "&z=1");
		else
			url = new URL(p_uaURL);
		
		http = (HttpURLConnection) url.openConnection();
		
		try {
				
				http.setConnectTimeout(5000);
				http.setReadTimeout(30000);
				
				http.setDoOutput(true);
				http.setDoInput(true);

				http.setRequestMethod("POST");
			
				// Fixed-length streaming expects exactly p_length body bytes, which are sent only
				// when p_buffer is non-null and p_length is positive.
				http.setFixedLengthStreamingMode(p_length);
				
				http.setRequestProperty("Content-Type",	"application/octet-stream");
				http.setRequestProperty("Content-Length", String.valueOf(p_length));
				http.setRequestProperty("Connection", "Keep-Alive");
				http.setRequestProperty("Charset", "UTF-8");
		
				http.setUseCaches(false);
				
				String sCookie = "";
				if(sCookie.length() > 0)
					http.setRequestProperty("Cookie", sCookie);
				
				http.connect();
			
				if(p_buffer != null && p_length > 0){
					
					http.getOutputStream().write( p_buffer, offset,	p_length);
					http.getOutputStream().flush();
				}
				
				int responseCode = http.getResponseCode();
				// A non-200 response throws before the body is read, so recoResult stays
				// unchanged.
				if(responseCode != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP error: " + responseCode);
					
				sCookie = "";
				String rawKey;
				// Header keys start at index 1 because index 0 of HttpURLConnection is the status
				// line. Only the name=value part before the first ';' of a set-cookie header is
				// kept.
				for(int i=1;(rawKey = http.getHeaderFieldKey(i)) != null;++i )	{
					
					if(rawKey.equalsIgnoreCase("set-cookie")) {
						sCookie = http.getHeaderField(rawKey);
						if (sCookie.indexOf(";") >= 0) sCookie = sCookie.substring(0, sCookie.indexOf(";"));
					}else if(rawKey.equalsIgnoreCase("s2s_service_version")) {
					}
				}			
				if(sCookie.length() > 10){ 
				}
				
				InputStream is = http.getInputStream();
				
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
					
					String temp;
					// Inserts "\n" between lines within one response, but the first line is joined
					// to any earlier result with no separator.
					boolean nNewLine = true;
					try {
					while((temp = br.readLine()) != null){
						
						if(nNewLine ) nNewLine = false;
						else recoResult += "\n";
						
						recoResult += temp;
					}
					
					} finally {
					br.close();
					}
				} finally {
					is.close();
				}
			
		} finally {
		
			 http.disconnect();
		}
		Date date = new Date();
	}
	/**
	 * Decodes the length-prefixed frames in hi.pcm back to PCM and posts the combined result with
	 * hasMoreData set.
	 */
	public static void main(String[] args) throws IOException {
		ZTSpeechEncode  encod=new ZTSpeechEncode();
		  
		  FileInputStream fis=new FileInputStream("hi.pcm");
		  File file = new File("hi.pcm");
		 
		  ByteBuffer buffer = ByteBuffer.allocate(1000256);
		  // Reads the file in chunks of half its size, and each chunk is parsed as its own frame
		  // stream.
		  byte[] buf=new byte[(int) file.length()/2];
		 while(fis.read(buf)>0){
		  	 buffer.put(encod.decodeSynBytes(buf));
		  	 System.out.println(encod.decodeSynBytes(buf).length);
		 }
		 System.out.println(buffer.position());
		
		  encod.postVoiceData(buffer.array(), 0,buffer.position(), true,"http://speech.example/speechtrans/servlet?cs=APP_ID_PLACEHOLDER&un=sampleuser&csr=0"+"&t=sr&sc=opu&i=ch");
		  System.out.println(encod.getResult());
		  fis.close();
	}
}
