/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. encode and decode supply the class-level key, while encodeDeal and
 * decodeDeal accept any key string, turn it into a key through getRawKey and use the same fixed IV
 * string. A value therefore only decodes with the key it was encoded with. Both Deal methods catch
 * every exception and return null.
 */
package com.oblenix.vehicle.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des 加密解密
 **/
public class DescUtils {
    private static final String ALGORITHM = "DES";		//定义 加密算法
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    // 密钥
    private static final String key = "12345678";
    private static final String IVPARAMETERSPEC = "12345678";
    /**
     * 生成actualKey
     */
    private static Key getRawKey(String key) throws Exception {
        // DESKeySpec reads the first 8 bytes of the key's default-charset bytes, so a shorter key
        // throws, and the Deal methods turn that into a null result.
        DESKeySpec spec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyfactory.generateSecret(spec);
    }

    /**
     * 初始化key 进行加密
     */
    public static String encode(String data) {
        return encodeDeal(key, data.getBytes());
    }

    /**
     * 加密处理
     */
    public static String encodeDeal(String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IVPARAMETERSPEC.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, getRawKey(key), iv);
            byte[] encryptedData = cipher.doFinal(data);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);	//编码为Base64
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * 初始化code 进行解密
     */
    public static String decode(String code) {
        // Base64.DEFAULT accepts the line breaks that encodeToString with DEFAULT inserts, so
        // output from encode round-trips here. This decode call sits outside any try, so an
        // exception from it leaves the method.
        byte[] data = Base64.decode(code,Base64.DEFAULT);	//Base64解码
        return decodeDeal(key, data);
    }

    /**
     * 解密操作
     */
    public static String decodeDeal(String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IVPARAMETERSPEC.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, getRawKey(key), iv);
            byte[] decryptedData = cipher.doFinal(data);
            return new String(decryptedData);
        } catch (Exception exception) {
        }
        return null;
    }
}
