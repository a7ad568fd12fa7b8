/*
 * Static helpers for converting addresses and integers to and from bytes and hex text, formatting
 * times, sending handler messages, encoding bitmaps as JPEG and bonding Bluetooth devices.
 * encodeHexStr and decodeHexStr go through the private encodeHex and decodeHex, which use the
 * hexChars table and toDigit. intToByte and longToByte build on int2byte. No state is kept apart
 * from the shared date format and the hex table.
 */
package com.selvifen.lfy.devices.utils;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Utils {

	/**
	 * Shared by every formatSetTime call and formats in the default time zone.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

	/**
	 * convert ipv4
	 */
	public static String convertIntIpAddress(int ip) {
		//format the ip
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 把01:23:45:67:89:AB序列的字符串转换成byte
	 */
	public static byte[] convertMacAddrToBytes(String addr) {
		// Both colons and dots split the string, so 01:23:45:67:89:AB and 01.23.45.67.89.AB parse
		// the same way. Any count other than six groups throws.
		String[] macaddr = addr.split(":|\\.");
		if (macaddr == null || macaddr.length != 6) {
			throw new RuntimeException("Mac 格式出错" + addr);
		}
		byte[] mac = new byte[6];
		for (int i = 0; i < mac.length; i++) {
			// Each group is read as hex: AB gives 171, which the cast stores as -85. Non-hex text
			// throws NumberFormatException.
			mac[i] = (byte) Integer.parseInt(macaddr[i], 16);
		}
		return mac;
	}

	/**
	 * 把192.168.1.1序列的字符串转换成byte
	 */
	public static byte[] convertIpToBytes(String addr) {
		String[] ipaddr = addr.split(":|\\.");
		if (ipaddr == null || ipaddr.length != 4) {
			throw new RuntimeException("IP 格式出错" + addr);
		}
		byte[] ip = new byte[ipaddr.length];
		for (int i = 0; i < ip.length; i++) {
			// Each group is read as decimal: 192 becomes byte -64 after the cast, and values above
			// 255 keep only their low 8 bits.
			ip[i] = (byte) Integer.parseInt(ipaddr[i]);
		}
		return ip;
	}

	/**
	 * 发送消息
	 */
	public static final void sendMsgByHandler(int what, Handler handler, Bundle bundle) {
		// The bundle becomes the message data, and the message is queued on the handler's looper
		// with the given what.
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Only the low 32 bits of value survive the int cast.
	 */
	public static byte[] longToByte(long value, int num) {
		// 将long转换成int
		int l = (int) value;
		return intToByte(l, num);
	}

	public static byte[] intToByte(int value, int num) {
		int i = num;
		byte[] abyte0 = new byte[i];
		// Copies the first num bytes of the big-endian int2byte result, so num 2 with 0x12345678
		// gives {0x12, 0x34}. A num above 4 makes arraycopy throw.
		System.arraycopy(int2byte(value), 0, abyte0, 0, abyte0.length);
		return abyte0;
	}

	/**
	 * Lower case, two characters per byte: {0x0A, 0xFF} gives 0aff.
	 */
	public static String encodeHexStr(byte[] value) {
		return new String(encodeHex(value));
	}

	/**
	 * Either letter case is accepted because Character.digit reads both. An odd-length string
	 * throws when the last pair is read.
	 */
	public static byte[] decodeHexStr(String value) {
		return decodeHex(value.toCharArray());
	}

	/**
	 * 字节数组转整型
	 */
	public static int byte2Int(byte[] values) {
		int result = 0;
		if (values.length == 1) {//一个八位
			result = values[0] & 0xFF;
		} else if (values.length == 2) {//两个字节
			// Two bytes are read low byte first: {0x34, 0x12} gives 0x1234.
			result = values[0] & 0xFF | (values[1] & 0xFF) << 8;
		} else if (values.length == 3) {//三个字节
			// Three and four bytes are read high byte first, as int2byte writes them: {0x12, 0x34,
			// 0x56} gives 0x123456.
			result = (values[0] & 0xFF) << 16 | (values[1] & 0xFF) << 8 | values[2] & 0xFF;
		} else if (values.length == 4) {//四个字节
			// A leading byte of 0x80 or more gives a negative result: four 0xFF bytes give -1.
			result = (values[0] & 0xFF) << 24 | (values[1] & 0xFF) << 16 | (values[2] & 0xFF) << 8 | values[3] & 0xFF;
		} else {
			// Empty arrays also reach this branch.
			throw new RuntimeException("byte length > 4 or < 1");
		}
		return result;
	}

	/**
	 * 整型转字节数组
	 */
	public static byte[] int2byte(int value) {
		byte[] result = new byte[4];
		int size = result.length;
		for (int i = 0; i < size; i++) {
			// Big-endian: when i is 0 the shift is 24, so 0x12345678 gives {0x12, 0x34, 0x56,
			// 0x78}.
			result[i] = (byte) ((value >> (size - 1 - i) * 8) & 0xFF);
		}
		return result;
	}

	/**
	 * print the byte[] for test to hex string
	 */
	public static String byte2HexString(byte[] b) {
		String hstr = null;
		// Both null and empty input return null rather than an empty string.
		if ((b == null) || (b.length == 0)) {
			return hstr;
		}

		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// The 0x prefix is written once, before the first byte: {0x01, 0xAB} gives 0x01ab.
			if (i == 0)
				strBuffer.append("0x");
			String s = Integer.toHexString(b[i] & 0xFF);
			// Pads single-digit values so that each byte takes two characters.
			if (s.length() < 2) {
				strBuffer.append(0);
			}
			strBuffer.append(s);
		}
		hstr = strBuffer.toString();
		return hstr;
	}

	/**
	 * 格式化日期
	 */
	public static String formatSetTime(long mTime) {
		return dateFormat.format(new Date(mTime));
	}

	public static String bytes2HexStr(byte[] src) {
		String hex;
		StringBuilder builder;
		// Unlike byte2HexString, empty input gives an empty string here; only null gives null.
		if (src == null) {
			hex = null;
		} else {
			int size = src.length;
			if (size > 0) {
				builder = new StringBuilder();
				for (int i = 0; i < size; i++) {
					// Integer.toHexString sign-extends and does not pad, so 0x0A gives a and 0xFF
					// gives ffffffff. Byte boundaries are not marked in the result.
					builder.append(Integer.toHexString(src[i]));
				}
				hex = builder.toString();
			} else {
				hex = "";
			}
		}
		return hex;
	}

	public static boolean removeBond(Class btClass, BluetoothDevice btDevice)
			throws Exception {
		// Looks up removeBond on btClass by reflection and invokes it on btDevice. Lookup or
		// invocation failures surface through the declared Exception.
		Method removeBondMethod = btClass.getMethod("removeBond");
		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	public static boolean createBond(Class btClass, BluetoothDevice btDevice)
			throws Exception {
		// Same reflective pattern as removeBond, calling createBond instead.
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/**
	 * Every state other than bonded or bonding, including unknown values, is reported as
	 * BOND_NONE.
	 */
	public static String parseBluetoothDeviceState(int state) {
		String stateStr = "BOND_NONE";
		if (state == BluetoothDevice.BOND_BONDED) {
			stateStr = "BOND_BONDED";
		}else if (state == BluetoothDevice.BOND_BONDING) {
			stateStr = "BOND_BONDING";
		}
		return stateStr;
	}

	/**
	 * Indexed by a 4-bit nibble, 0 to 15.
	 */
	private static final char[] hexChars = { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };

	private static char[] encodeHex(byte[] value) {
		char[] result = new char[value.length << 1];
		for (int i = 0, j = 0; i < value.length; i++) {
			// The high nibble is written first, so 0x3C writes 3 then c. Masking before the
			// unsigned shift keeps negative bytes within 0 to 15.
			result[j++] = hexChars[(value[i] & 0xf0) >>> 4];
			result[j++] = hexChars[value[i] & 0xf];
		}
		return result;
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG at quality 100; the JPEG format keeps no alpha channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	private static byte[] decodeHex(char[] hexChars) {
		byte[] result = new byte[hexChars.length >> 1];
		// i counts output bytes and j counts input characters, with j advancing two per byte, so
		// 1f decodes to 31.
		for (int i = 0, j = 0; j < hexChars.length; i++) {
			int f = toDigit(hexChars[j], j) << 4;
			j++;
			f = f | toDigit(hexChars[j], j);
			j++;
			result[i] = (byte) (f & 0xff);
		}
		return result;
	}

	private static int toDigit(char ch, int index) {
		int digit = Character.digit(ch, 16);
		// Character.digit returns -1 for a character that is not hex. The index in the message is
		// that character's position in the input.
		if (digit == -1) {
			throw new RuntimeException("Illegal hexadecimal character " + ch
					+ " at " + index);
		}
		return digit;
	}
}
