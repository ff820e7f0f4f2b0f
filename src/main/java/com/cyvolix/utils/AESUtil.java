/*
 * Encrypts a string into bytes and decrypts bytes back into a string with AES in ECB mode with
 * PKCS5 padding, using a key made from a string's bytes.
 */
package com.cyvolix.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    public static byte[] encrypt(String content, String skey) {
        byte[] buff = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the string's bytes in the platform default charset, and AES accepts only
            // 16, 24 or 32 bytes, so another length makes init throw.
            SecretKeySpec keyspec = new SecretKeySpec(skey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec);
            buff = cipher.doFinal(content.getBytes("utf-8"));
        } catch (Exception e) {
            // Any failure, including a null argument or a bad key length, is printed and the
            // method returns null, so callers must check for null.
            e.printStackTrace();
        }
        return buff;
    }


    public static String decrypt(byte[] byteArray, String skey) {
        String str = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keyspec = new SecretKeySpec(skey.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keyspec);
            byte[] result = cipher.doFinal(byteArray);
            str = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
