/*
 * The request classes call these stateless helpers once per body, and each call derives its key
 * again. processLight output therefore depends only on its three strings, while process output
 * also changes on every call because of its IV.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol's encoding. Both keys come from SHA-256 of the secret key and the salt.
 * process: AES/CBC/PKCS5 with a random IV before the cipher text, in Base64. processLight: the
 * bytes XORed with the key repeated, in Base64. Both are Base64 without line breaks.
 */
public class NativeDtLibrary {

    public String process(String data, String secretKey, String salt) {
        try {
            // A fresh random IV of 16 bytes, the AES block size, is made on each call, so the same
            // data encrypts to different text each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 of the 32 digest bytes are used, which makes this AES-128.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key(secretKey, salt), 16), "AES"),
                    new IvParameterSpec(iv));
            // String.valueOf turns null data into the text "null" instead of failing. Example: 20
            // UTF-8 bytes pad to 32 cipher bytes; adding the 16-byte IV gives 48 bytes, which
            // Base64 writes as 64 characters.
            byte[] encrypted = cipher.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String processLight(String data, String secretKey, String salt) {
        byte[] key = key(secretKey, salt);
        // Null data throws NullPointerException here, unlike in process.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The 32-byte key repeats, so byte 40 is XORed with key byte 8 (40 % 32). The output
            // is exactly as long as the input, and XORing again with the same key restores it.
            bytes[i] ^= key[i % key.length];
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Ad unit ids are kept as they are: nothing is decoded.
     */
    public String admobDecode(String unitId, Context context) {
        return unitId;
    }

    private static byte[] key(String secretKey, String salt) {
        try {
            // The two strings are joined before hashing, and the digest is always 32 bytes.
            return MessageDigest.getInstance("SHA-256").digest((secretKey + salt).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
