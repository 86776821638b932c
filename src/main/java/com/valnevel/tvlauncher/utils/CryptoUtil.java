package com.valnevel.tvlauncher.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 128-bit key that is the MD5 of the key string (UTF-8); the cipher
 * text travels as Base64 (NO_WRAP).
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keySpec(String key) throws Exception {
        // MD5 always gives 16 bytes, so a key string of any length yields an AES-128 key.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, "AES");
    }

    /** Returns the Base64 cipher text of text, or "" if it cannot be encrypted. */
    public static String encrypt(String text, String key) {
        try {
            // ECB uses no IV, so the same text and key always give the same cipher text.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Real cipher text is never empty, because padding makes at least 16 bytes. ""
            // therefore marks a failure.
            return "";
        }
    }

    /**
     * Returns the plain text of a Base64 cipher text made by encrypt. Callers pass stored
     * preferences that are still empty before the first server answer: an empty or undecodable
     * text gives "".
     */
    public static String decrypt(String text, String key) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Bad Base64 and padding errors both land in the catch and give "".
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
