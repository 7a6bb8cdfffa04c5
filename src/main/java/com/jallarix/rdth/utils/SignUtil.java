/*
 * Encrypts and decrypts short strings with AES in CBC mode using fixed key and IV bytes, storing
 * the ciphertext as Base64 text and reading it back. Both directions get a fresh Cipher from
 * cipher, and any failure is logged and reported as an empty string.
 */
package com.jallarix.rdth.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存账号和密码时的 AES 加解密,密文为 Base64 文本。空串(或 null)原样返回空串。
 */
public class SignUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Both arrays are 16 bytes, which selects AES-128 and matches the IV length the AES block size
     * requires.
     */
    private static final byte[] KEY = "rdth@jallarix#16".getBytes(UTF_8);
    private static final byte[] IV = "rdth-iv-00000016".getBytes(UTF_8);

    public static String getAESEncodeString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] result = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(UTF_8));
            // NO_WRAP keeps the text on one line; decoding must use the same flag.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密失败(内容不是本类加密的)时返回空串
     */
    public static String getAESDecodeString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] result = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(result, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is made on each call, because a Cipher holds state and is not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
