/*
 * Sends UTF-8 text to an HTTP server in a POST request and returns the raw response body as bytes.
 * postTextData rebuilds its URL on each call from the server, path, fixed parameters, language,
 * gender and speed fields, so setters change only later requests. tranlsteFile calls postTextData
 * once per line of a text file and writes each line with its response to another file. main runs
 * one sample request and then a file.
 */
package org.dralero.asrcloud;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DKTranslate
{	
	public static final int SYN_RESULT = 200;
	public static final int SYN_ERROR = 202;
	
	/**
	 * The language codes are sent as the io query parameter of each request.
	 */
	public static final String LANGUAGE_ENGLISH = "ench";
	public static final String LANGUAGE_MANDARIN = "chen";
	public static final String GENDER_MALE = "m";
	public static final String GENDER_FEMALE = "f";
	
	
	private byte[] synResultWave;
	private String synText = "";
	private String gender;
	private boolean isWorking; //此值表示是否已经有线程正在工作了
	
	
	private long decoder = 0;	//解码器
	
	
	private final int FRAME_LENGTH = 640; //一帧长度
	private final int MAX_SYN_TIME = 600;

	private String serverAddr = "s2s11.translate-server.example";
	private String serverPath = "/speechtrans/servlet?";
	private String ttsParams = "t=t2t&cs=YOUR_CLIENT_ID&un=YOUR_USER_NAME&sc=opu";
	private String language;
	private float speed = 1.f;

	
	
	public DKTranslate() {

		setLanguage(LANGUAGE_MANDARIN);
	}
	
	
	public void setServerAddr(String aServerAddr) {
		
		if(!isWorking)
			serverAddr = aServerAddr;
	}
	
	public void setServerPath(String aServerPath)
	{
		if(!isWorking)
			serverPath = aServerPath;
	}
	

	public void setLanguage(String aLanguage)
	{
		if(!isWorking)
		language = aLanguage;
	}
	
		
	public String getGender()
	{
		return gender;
	}
	
	public void setGender(String aValue)
	{
		gender = aValue;
	}

	public float getSpeed()
	{
		return speed;
	}


	/**
	 * Clamps to the range 0.5 to 2.0: 3.0 becomes 2.0, 0.1 becomes 0.5, and 1.2 stays 1.2.
	 */
	public void setSpeed(float aValue)
	{
		if(aValue<0.5)
			aValue = 0.5f;
		else if(aValue>2.0)
			aValue = 2.0f;
		
		speed = aValue;
	}

	
	
	public boolean isWorking() {
		return isWorking;
	}
	
	
	/**
	 * Reads one byte at a time until read returns -1, collecting them in a growing buffer so the
	 * length need not be known first; an empty stream gives an empty array.
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException
    {
         ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
         
         while( true )
         {
             int ch = is.read();
             
             if( ch != -1 )
             {
                 bytestream.write( ch );
             }
             else
             {
                 break;
             }
         }
         
         byte[] imgdata = bytestream.toByteArray();
         bytestream.close();
         return imgdata;
    }

	public byte[] postTextData(String text) throws IOException { 
		byte[]data = text.getBytes("utf-8");
		String strURL = "http://" + serverAddr + serverPath + ttsParams + "&io=" + language;
		if (gender != null) {

			strURL += "&g=" + gender;
		}
		// The spd parameter is sent only when speed is not 1, so default requests leave it out; a
		// speed of 1.5 adds "&spd=1.5".
		if(speed!=1.f)
			strURL += "&spd=" + speed;
		URL url = new URL(strURL);
		System.out.println(strURL);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);  //可以写数据
			connection.setDoInput(true);  //可以读数据
			connection.setRequestMethod("POST");
			
			// The fixed length counts UTF-8 bytes, not characters, and must equal what is written
			// below: "今天" is 2 characters but 6 bytes.
			connection.setFixedLengthStreamingMode(data.length); //文本长度，将文本写入服务器
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			connection.setRequestProperty("Content-Length", String.valueOf(data.length));
			connection.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setUseCaches(false);  //通知服务器端不要启用缓存
			
			connection.connect();
			if (data != null && data.length > 0) {
				OutputStream outputStream = connection.getOutputStream();
				outputStream.write(data, 0, data.length);
				outputStream.flush();
			}
			
			// Any status other than 200 becomes an IOException naming the code, so no body is
			// read.
			int responseCode = connection.getResponseCode();

			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP error: " + responseCode);
			}
			
			// Header keys are scanned from index 1 until the first null key. A Content-Length
			// value that is not a number throws NumberFormatException, which is not an
			// IOException.
			int idx = 1;
			int dataLength = 0; 
			while(true){
				String filename = connection.getHeaderFieldKey(idx);
				if(filename==null)
					break;
				if (filename.equalsIgnoreCase("Content-Length"))
				{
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
			
			
			//connection 为Http连接，由于重定向问题，一个url地址可以对应多个Http连接, Http连接自动跟随重定向过程，connection可以获得最终的Http连接
			
			InputStream inStream = null;
			
			// The inner finally closes the stream and the outer one disconnects, whether reading
			// ends normally or throws.
			try {
				inStream = connection.getInputStream();
				return InputStreamToByte(inStream);
				
			} finally {
				if(inStream!=null)
					inStream.close();
			}
		} finally {
			connection.disconnect();
		}
	}
	
	
	/**
	 * Packs each short as two bytes, low byte first: 0x1234 becomes 0x34 then 0x12. The result
	 * always has len*2 bytes; if frame ends before len values are read, the remaining bytes stay
	 * 0.
	 */
	protected byte[]shortArray2ByteArray(short[]frame,int index,int len)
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
	 * Sets the language once, so every line uses it. Each response is turned into text with the
	 * platform default charset. Any exception is printed and ends the run, and the nested finally
	 * blocks close the writer before the reader.
	 */
	public void tranlsteFile(String srcFileName, String dstFileName,String language)
	{
		try {
			BufferedReader  inputStream = new BufferedReader(new FileReader(srcFileName));
			try {
			BufferedWriter outputStream = new BufferedWriter(new FileWriter(dstFileName));
			try {
			 String line; 
			 setLanguage(language);
			 int i =0;
	         while ((line = inputStream.readLine()) != null) {
	             byte[]content = postTextData(line);
	             System.out.println(i+"  "+line+"\t"+new String(content));
	             outputStream.write(line+"\t"+new String( content));
	             outputStream.newLine();
	             i++;
	         }
	         
			} finally {
	         outputStream.close();
			}
			} finally {
	         inputStream.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * postTextData can throw NumberFormatException, which the IOException catch here does not
	 * handle.
	 */
	public static void main(String[] args) {
		
		DKTranslate translate = new DKTranslate();
		
		
		try {
			translate.setLanguage(DKTranslate.LANGUAGE_MANDARIN);
			byte[]buff = translate.postTextData("今天的天气很好");
			System.out.println(new String(buff));
			
			translate.tranlsteFile("task/ench.txt", "target/ench.txt",DKTranslate.LANGUAGE_ENGLISH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
