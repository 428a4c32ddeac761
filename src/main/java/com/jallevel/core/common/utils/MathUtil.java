/*
 * Byte and string conversions for hex, bit and BCD forms, plus dp and px conversions from the
 * screen density. The bit helpers build on each other: changeBitByIndex writes a byte as an
 * eight-character bit string with byte2bits, edits one character and reads it back with bit2byte.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

public class MathUtil {
	/**
	 * byte[]转16进制字符串
	 * 
	 * @param b
	 *            byte[]
	 * @return 16进制字符串
	 */
	public static String bytesToHexString(byte[] b) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input returns null, not an empty string.
		if (b == null || b.length <= 0) {
			return null;
		}
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps a negative byte into 0-255, so -1 gives ff rather than
			// ffffffff; values below 16 get a leading 0, so 5 gives 05.
			int v = b[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	public static String bytesToString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// Appends each byte's signed decimal value with no separator, so {1, -2, 30} gives
			// 1-230.
			ret += (int) (b[i]);
		}
		return ret;
	}

	/**
	 * 16进制字符串转byte[],每两个字符组成一个字节
	 * 
	 * @param stringValue
	 * @return
	 */
	public static byte[] hexStringToBytes(String stringValue) {
		if (stringValue == null || stringValue.equals("")) {
			return null;
		}
		stringValue = stringValue.toUpperCase();
		// An odd length drops the last character, so ABC gives the single byte 0xAB.
		int length = stringValue.length() / 2;
		char[] hexChars = stringValue.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The even character supplies the high nibble and the next one the low: 3F gives 0x30
			// | 0x0F = 0x3F.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 16进制字符串转byte[],每个字符转成一个字节
	 * 
	 * @param stringValue
	 * @return
	 */
	public static byte[] hexStringToBytes1(String stringValue) {
		if (stringValue == null || stringValue.equals("")) {
			return null;
		}
		stringValue = stringValue.toUpperCase();
		char[] hexChars = stringValue.toCharArray();
		byte[] d = new byte[hexChars.length];
		for (int i = 0, len = hexChars.length; i < len; i++) {
			// Each character becomes its own 0-15 value, so 1A gives {1, 10}.
			d[i] = charToByte(hexChars[i]);
		}
		return d;
	}

	/**
	 * A character outside 0-9 and A-F gives -1; callers upper-case first so lowercase hex letters
	 * match.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * 把字节转换成字符串
	 * 
	 * @param b
	 * @return String
	 */
	public static String byteToBit(byte b) {
		return "" + (int) ((b >> 7) & 0x1) + (int) ((b >> 6) & 0x1)
				+ (int) ((b >> 5) & 0x1) + (int) ((b >> 4) & 0x1)
				+ (int) ((b >> 3) & 0x1) + (int) ((b >> 2) & 0x1)
				+ (int) ((b >> 1) & 0x1) + (int) ((b >> 0) & 0x1);
	}

	/**
	 * 把字符串(比如：0100)转换成byte
	 * 
	 * @param bString
	 * @return byte
	 */
	public static byte BitToByte(String bString) {
		if (bString == null) {
			return 0;
		}
		// Only 8 or 4 characters are accepted; any other length returns 0.
		if (bString.length() != 8 && bString.length() != 4) {
			return 0;
		}
		if (bString.length() == 8) {
			if (bString.charAt(0) == '0') {
				return (byte) Integer.parseInt(bString, 2);
			} else {
				// A leading 1 marks a negative byte: 11111111 parses as 255, and subtracting 256
				// gives -1.
				return (byte) (Integer.parseInt(bString, 2) - 256);
			}
		} else {
			return (byte) Integer.parseInt(bString, 2);
		}
	}

	/**
	 * 把字节转换成8位二进制字符串
	 * 
	 * @param b
	 * @return
	 */
	public static String byte2bits(byte b) {
		int z = b;
		// Setting bit 8 forces at least nine binary digits so the last eight keep their leading
		// zeros: 5 becomes 100000101 and yields 00000101; a negative byte sign-extends to 32
		// digits whose last eight are its bits.
		z |= 256;
		String str = Integer.toBinaryString(z);
		int len = str.length();
		return str.substring(len - 8, len);
	}

	/**
	 * 把二进制字符串转换成byte
	 * 
	 * @param b
	 * @return
	 */
	public static byte bit2byte(String b) {
		byte result = 0;
		for (int i = b.length() - 1, j = 0; i >= 0; i--, j++) {
			// Adds each digit times 2^j from the right; the compound assignment narrows every
			// partial sum to byte, so 00000101 gives 5 and 11111111 wraps from 255 to -1.
			result += (Byte.parseByte(b.charAt(i) + "")) * Math.pow(2, j);
		}
		return result;
	}

	/**
	 * 改变字节中一个位置为 setIndex 位置,值为 value
	 * 
	 * @param b
	 * @param setIndex
	 * @param value
	 * @return
	 */
	public static byte changeBitByIndex(byte b, int setIndex, char value) {
		if (value != '1' && value != '0') {
			throw new Error("value\u5fc5\u987b\ufffd?1\u6216\ufffd??0");
		}
		String bStr = byte2bits(b);
		StringBuffer sb = new StringBuffer(bStr);
		// setIndex counts from the most significant bit, so index 0 is bit 7.
		sb.setCharAt(setIndex, value);
		return bit2byte(sb.toString());
	}

	/**
	 * 改变字节中 setIndex 位置的值,true 为 1,false 为 0
	 * 
	 * @param b
	 * @param setIndex
	 * @param value
	 * @return byte
	 */
	public static byte changeBitByIndex(byte b, int setIndex, boolean value) {
		return changeBitByIndex(b, setIndex, value ? '1' : '0');
	}

	/**
	 * hex bdc to byte
	 * 
	 * @param value
	 * @return
	 */
	public static byte hexBDC2Byte(byte value) {
		try {
			// Reads the byte's hex digits as decimal: 0x25 gives "25" and then 25; a digit A-F or
			// a negative byte fails to parse and returns 0.
			String hexStr = Integer.toHexString(value);
			int va = Integer.parseInt(hexStr);
			return (byte) va;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 十进制值转为十六进制值
	 * 
	 * @param value
	 * @return
	 */
	public static byte byte2Hex(byte value) {
		// Packs a decimal 0-99 into two nibbles: 25 gives 2*16 + 5 = 0x25.
		return (byte) (((value / 10) * 16) + value % 10);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 11 dp at density 1.5
		// is 16.5, plus 0.5 gives 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way in reverse: 17 px at density 1.5 is about 11.33, plus 0.5 gives 11.
		return (int) (pxValue / scale + 0.5f);
	}
}
