/*
 * Stand-in only so that HashUtil and EncryptedFileStore compile: the encoded values are not in the source,
 * so each name holds nothing (see StringDecoder).
 */
package com.dorvavia.rcqd.mju.strings;

public class EncodedStrings {
    public static final String DIGEST_ALGORITHM = null;
    public static final String HEX_PAD = null;
    public static final String PRIMARY_KEY = null;
    public static final String SECONDARY_KEY = null;
}
