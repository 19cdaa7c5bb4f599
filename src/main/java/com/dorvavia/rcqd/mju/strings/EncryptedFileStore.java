/*
 * Reads whole files into memory and writes them back, optionally through a two-key XOR transform.
 * The single lazily built instance decodes both keys once; saveFile chains readFile, xorCipher and
 * writeFile, and writeFile stages its output in a sibling .tmp file before swapping it in.
 */
package com.dorvavia.rcqd.mju.strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptedFileStore {

	private static EncryptedFileStore instance = null;

	private byte[] primaryKey = null;
	private byte[] secondaryKey = null;

	private EncryptedFileStore() {
		this.initKeys(StringDecoder.getInstance().decode(EncodedStrings.PRIMARY_KEY), StringDecoder.getInstance().decode(EncodedStrings.SECONDARY_KEY));
	}

	public static EncryptedFileStore getInstance() {
		if (instance == null) {
			instance = new EncryptedFileStore();
		}
		return instance;
	}

	private void initKeys(String primaryKey, String secondaryKey) {
		this.primaryKey = primaryKey.getBytes();
		this.secondaryKey = secondaryKey.getBytes();
	}

	/* storeMode:1 - encrypt ; other - copy as is */
	public void saveFile(String path, String fileName, int storeMode) throws IOException {
		// The whole source is read before anything is written, so path and fileName may name the
		// same file.
		byte[] srcBytes = this.readFile(path);
		if (storeMode == 1) {
			this.writeFile(fileName, this.xorCipher(srcBytes));
		} else {
			this.writeFile(fileName, srcBytes);
		}
	}

	/* writes beside the target first, so a failed write keeps the old file */
	public void writeFile(String path, byte[] src) throws IOException {
		File finalFile = new File(path);
		File tempFile = new File(path + ".tmp");
		try (OutputStream os = new FileOutputStream(tempFile)) {
			os.write(src);
		}
		if (finalFile.exists()) {
			finalFile.delete();
		}
		// If the rename fails, the old target has already been deleted and the new bytes remain
		// only in the .tmp file.
		if (!tempFile.renameTo(finalFile)) {
			throw new IOException("cannot replace " + path);
		}
	}

	public byte[] readFile(String path) throws IOException {
		File srcFile = new File(path);
		byte[] srcBytes = null;
		try (InputStream is = new FileInputStream(srcFile)) {
			srcBytes = new byte[is.available()];
			is.read(srcBytes);
		}
		return srcBytes;
	}

	public byte[] xorCipher(byte[] src) {
		int secondaryKeyLength = secondaryKey.length;
		if (src == null) {
			return null;
		} else {
			byte[] resBuffer = new byte[src.length];
			for (int i = 0; i < src.length; i++) {
				// XOR is its own inverse, so applying xorCipher twice restores the input. Both
				// keys repeat cyclically: with a 3-byte secondary key and a 5-byte primary key,
				// byte 7 meets secondaryKey[1] here and primaryKey[2] below.
				resBuffer[i] = (byte) (src[i] ^ secondaryKey[i % secondaryKeyLength]);
			}
			int primaryKeyLength = primaryKey.length;
			for (int i = 0; i < resBuffer.length; i++) {
				resBuffer[i] ^= primaryKey[i % primaryKeyLength];
			}
			return resBuffer;
		}
	}
}
