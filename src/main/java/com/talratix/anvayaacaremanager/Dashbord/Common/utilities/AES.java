package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    public static final String TAG = AES.class.getSimpleName();
    private static SecretKeySpec secretKey;

    /**
     * Key with which message needs to be encrypted
     */
    private static final String secretKeyString = "YOUR_SECRET_KEY";


    private static void setKey() {
        MessageDigest sha = null;
        try {
            byte[] key = secretKeyString.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to encrypt the strToEncrypt
     *
     * @param strToEncrypt it holds the string which needs to be encrypted
     * @return the Base64 encoded cipher text, or null on failure
     */
    public static String encrypt(String strToEncrypt) {
        try {
            setKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("ERROR", e.getLocalizedMessage());
            AppLogger.Logger.error(TAG, "Error while encrypting: " + e.toString());
        }
        return null;
    }

    /**
     * This method is used to decrypt the strToEncrypt
     *
     * @param strToEncrypt holds the string which needs to be decrypted
     * @return the plain text, or null on failure
     */
    public static String decrypt(String strToEncrypt) {
        try {
            setKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.decode(strToEncrypt, 0)));
        } catch (Exception e) {
            Log.e("ERROR", e.getLocalizedMessage());
            AppLogger.Logger.error(TAG, "Error while decrypting: " + e.toString());
        }
        return null;
    }
}
