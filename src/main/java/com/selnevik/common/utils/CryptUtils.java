/*
 * Decrypts a Base64 AES payload back into UTF-8 text, and lets any key, IV, padding or Base64
 * error reach the caller.
 */
package com.selnevik.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ad config's transport encoding: Base64 text of AES/CBC/PKCS5Padding cipher text. The key's UTF-8 bytes are
 * zero-padded (or cut) to 16 bytes.
 */
public final class CryptUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptUtils() {
    }

    public static String decrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV bytes are used as given, and CBC requires exactly 16 of them or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES"),
                new IvParameterSpec(iv.getBytes(UTF8)));
        // A wrong key usually shows up here as a padding error from doFinal.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF8);
    }
}
