/*
 * Builds the order parameter string for an Alipay payment, signs content with an RSA private key
 * and supplies the sign_type parameter. The key is created on first use and kept Base64-encoded in
 * default shared preferences, so every later signature uses the same key.
 */
package com.tordalia.app.alipay;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.apai.xfinder4personal.jiashihuoban.R;
import com.tordalia.app.MyApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtil {

    /**
     * Each value is wrapped in double quotes and inserted as given; partner and seller come from
     * string resources through MyApplication.appContext.
     */
    public static String getOrderInfo(String subject, String body, String price, String orderId) {
        Context context = MyApplication.appContext;
        return "partner=\"" + context.getString(R.string.alipay_partner) + "\"&seller_id=\"" + context.getString(R.string.alipay_seller)
                + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
    }

    public static String sign(String content) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
        try {
            // On first use only, generates a 1024-bit pair and stores just the PKCS#8 private key;
            // commit writes synchronously, so the read below sees it.
            if (!settings.contains("rsa_private_key")) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                byte[] key = generator.generateKeyPair().getPrivate().getEncoded();
                settings.edit().putString("rsa_private_key", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            }
            byte[] key = Base64.decode(settings.getString("rsa_private_key", ""), Base64.NO_WRAP);
            Signature signature = Signature.getInstance("SHA1withRSA");
            // Signs the UTF-8 bytes with SHA1withRSA and returns unwrapped Base64; any security
            // failure becomes an IllegalStateException.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
