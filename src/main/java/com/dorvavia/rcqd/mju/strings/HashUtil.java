/*
 * Produces lowercase hex digests of a file's contents or of a string's default-charset bytes,
 * using an algorithm name decoded on each call. digestFile memory-maps the file and formats the
 * result with bytesToHex; digestString formats inline and prefixes single-digit bytes with a
 * decoded pad.
 */
package com.dorvavia.rcqd.mju.strings;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	public static String digestFile(File file) {
		String result = null;
		try (FileInputStream in = new FileInputStream(file); FileChannel ch = in.getChannel()) {
			MappedByteBuffer buffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest messagedigest = MessageDigest.getInstance(StringDecoder.getInstance().decode(EncodedStrings.DIGEST_ALGORITHM));
			messagedigest.update(buffer);
			result = bytesToHex(messagedigest.digest());
		} catch (Exception ex) { }
		return result;
	}

	public static String digestString(String str) {
		byte[] buffer = str.getBytes();
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance(StringDecoder.getInstance().decode(EncodedStrings.DIGEST_ALGORITHM));
			messagedigest.update(buffer);
		} catch (NoSuchAlgorithmException e) { }
		byte[] digest = messagedigest.digest();
		StringBuilder hexstr = new StringBuilder();
		String shaHex = "";
		for (int i = 0; i < digest.length; i++) {
			shaHex = Integer.toHexString(digest[i] & 0xFF);
			if (shaHex.length() == 1) {
				hexstr.append(StringDecoder.getInstance().decode(EncodedStrings.HEX_PAD)).append(Integer.toHexString(digest[i] & 0xFF));
			} else {
				hexstr.append(Integer.toHexString(digest[i] & 0xFF));
			}
		}
		return hexstr.toString();
	}

	/**
	 * Each byte is masked to 0-255 and written as two digits: 0x0A gives "0a", and -1 becomes 255
	 * and gives "ff". An empty array returns null rather than an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes.length == 0) {
			return null;
		}
		StringBuilder buffer = new StringBuilder();
		for (int offset = 0; offset < bytes.length; offset++) {
			String hex = Integer.toHexString(bytes[offset] & 0xFF);
			if (hex.length() < 2) {
				buffer.append(0);
			}
			buffer.append(hex);
		}
		return buffer.toString();
	}
}
