/*
 * Stand-in only so that HashUtil and EncryptedFileStore compile. The project hides its digest algorithm
 * name, hex pad and file keys behind this decoder; neither the decoder nor the encoded values are in the
 * source, and none is written here. decode always throws, so the digests and the file store cannot run.
 */
package com.dorvavia.rcqd.mju.strings;

public class StringDecoder {
    private static final StringDecoder instance = new StringDecoder();

    public static StringDecoder getInstance() {
        return instance;
    }

    public String decode(String encoded) {
        throw new UnsupportedOperationException("the hidden strings are not in the source");
    }
}
