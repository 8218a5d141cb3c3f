/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV built
 * once in the constructor from fixed strings, and carries the ciphertext as a lowercase hex
 * string. encrypt turns the cipher output into hex through bytesToHex, and decrypt reverses that
 * with hexToBytes before running the same cipher instance in decrypt mode. Both methods report
 * failure by logging and returning an empty string.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.util.Log;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbc {
    public static final String TAG = AesCbc.class.getSimpleName();

    private Cipher cipher;

    private IvParameterSpec ivspec;
    private SecretKeySpec keyspec;

    private String iv = "fedcba9876543210";

    private String key = "YOUR_AES_KEY_16B";
    /**
     * Key and IV bytes use the platform default charset; if getInstance fails here, cipher stays
     * null and both encrypt and decrypt then fail inside their try blocks, returning "".
     */
    public AesCbc() {
        ivspec = new IvParameterSpec(iv.getBytes());
        keyspec = new SecretKeySpec(key.getBytes(), "AES-256");

        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

    }

    public String encrypt(String clearText) {
        String encrypted = "";

        try {
            // The cipher is re-initialised on every call, so one instance can serve encrypt and
            // decrypt in any order.
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            encrypted = bytesToHex(cipher.doFinal(clearText.getBytes()));
        } catch (Exception e) {
            AppLogger.Logger.error(TAG, e.getMessage());
            Log.e("ERROR", e.getLocalizedMessage());
            encrypted = "";
        }
        return encrypted;
    }

    public String decrypt(String data) {

        String decrypted = "";

        try {
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] decryptedData = cipher.doFinal(hexToBytes(data));
            decrypted = new String(decryptedData);
        } catch (Exception e) {
            AppLogger.Logger.error(TAG, e.getMessage());
            Log.e("ERROR", e.getLocalizedMessage());
            decrypted = "";
        }
        return decrypted;


    }


    /**
     * Writes each byte as exactly two hex digits, adding a leading zero below 16, so 0x0A gives
     * "0a" and 0xFF gives "ff"; a null array gives null.
     */
    private static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            if ((data[i] & 0xFF) < 16)
                str = str + "0" + java.lang.Integer.toHexString(data[i] & 0xFF);
            else
                str = str + java.lang.Integer.toHexString(data[i] & 0xFF);
        }
        return str;
    }

    /**
     * Reads two characters per byte; null or a one-character string gives null, and an odd
     * trailing character is dropped, so "0aff1" gives {0x0A, 0xFF}.
     */
    private static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    private static String padString(String source) {
        char[] paddingChar = {' '};//Ox20
        int paddingChars = 16 - source.length() % 16;
        for (int i = 0; i < paddingChars; i++) {
            source += new String(paddingChar);
        }
        return source;
    }
}
