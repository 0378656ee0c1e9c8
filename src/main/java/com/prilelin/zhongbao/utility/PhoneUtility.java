/*
 * Reversibly encodes phone numbers. Encoding AES-encrypts the number with a key made by
 * Md5Utility.md5_32_lower from a fixed seed and adds a "ph_" prefix. Decoding reverses this.
 */
package com.prilelin.zhongbao.utility;

import com.prilelin.zhongbao.utility.encrypt.AES;

public class PhoneUtility {

    public static String getencodephone(String phone){
        String key = Md5Utility.md5_32_lower("PHONE_KEY_SEED_PLACEHOLDER");
        phone = AES.encrypt(phone, key);
        return "ph_" + phone;
    }
    public static String getdecodephone(String phone){
        // Purely numeric input, or input without the prefix, is treated as plain and returned
        // unchanged.
        if(!(StringUtility.isNumeric(phone))){
            if(phone.startsWith("ph_")){
                String key = Md5Utility.md5_32_lower("PHONE_KEY_SEED_PLACEHOLDER");
                phone = phone.replaceAll("ph_", "");
                phone = AES.decrypt(phone, key);
            }
        }
        return phone;
    }
}
