package com.ztspeech.ztcodec;

/**
 * JNI bindings. The long values are native context handles, and each created context must be
 * passed to its destroy method exactly once.
 */
public class ZtCodec2 {
	
	static{
		// Loads the native library when the class is first used. If it is missing, class
		// initialization fails.
		System.loadLibrary("ztcodec2");
	}
	
	/**
	 * 申请一个解码上下文
	 */
	public native long createDecoder();
	/**
	 * 申请一个编码上下文
	 */
	public native long createEncoder();
	/**
	 * 解码
	 * @param decoder
	 * @param inpu 输入的变长数据
	 * @param inputLen 为输入的变长数据长度
	 * @param output 输出的定长数据
	 * @return 返回输出数据的个数
	 */
	public native int decode(long decoder, byte[] inpu, int inputLen,
			short[] output);
	/**
	 * 编码
	 * @param encoder
	 * @param input
	 * @param inputLen
	 * @param output
	 */
	public native int encode(long encoder, short[] input, int inputLen,
			byte[] output);
	
	/**
	 * 释放解码上下文
	 * @param decoder
	 */
	public native void destroyDecoder(long decoder);
	/**
	 * 释放编码上下文 
	 * @param encoder
	 */
	public native void destroyEncoder(long encoder);
}
