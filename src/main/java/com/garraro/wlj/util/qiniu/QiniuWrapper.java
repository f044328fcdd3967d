/*
 * Uploads a local file through the Qiniu SDK to the app's own server instead of Qiniu's hosts. The
 * upload host is derived from AppConfig.SERVER_URL, and an upload token is signed locally for the
 * given key. The SDK's completion callback is then turned into the two-method listener. If making
 * the token fails, failure is reported at once, before any network call. Otherwise the listener
 * fires from the SDK callback.
 */
package com.garraro.wlj.util.qiniu;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.util.LogUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.UrlSafeBase64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 七牛图片上传：图片以key为名上传到后台服务的upload，之后在SERVER_URL + "pictures/" + key可取到
 */
public class QiniuWrapper {

    private static final String BUCKET = "wlj";
    private static final String ACCESS_KEY = "wlj-app";
    private static final String SECRET_KEY = "wlj-app-upload";
    /** 上传凭证有效期(秒) */
    private static final long TOKEN_EXPIRES = 3600;

    /**
     * Exactly one of the two methods is called for each uploadPic call.
     */
    public interface OnUploadSuccess {
        void onUploadSuccess();

        void onUploadFailed();
    }

    /**
     * 上传图片，同名(key)图片会被覆盖
     */
    public void uploadPic(String filePath, String key, final OnUploadSuccess listener) {
        // 不向七牛上报上传统计
        com.qiniu.android.collect.Config.isRecord = false;
        // These are SDK-wide statics, so setting them here turns statistics off for every later
        // upload in the process, not just this one.
        com.qiniu.android.collect.Config.isUpload = false;
        boolean https = AppConfig.SERVER_URL.startsWith("https://");
        String upHost = AppConfig.SERVER_URL.substring(https ? "https://".length() : "http://".length()) + "upload";
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{upHost}))
                .useHttps(https)
                .build();
        String token;
        try {
            // A JSON or crypto error ends the upload here and calls onUploadFailed on the caller's
            // thread.
            token = getUploadToken(key);
        } catch (JSONException | GeneralSecurityException e) {
            LogUtil.e("QiniuWrapper.class->uploadPic()->" + e);
            listener.onUploadFailed();
            return;
        }
        // The final null means no UploadOptions, so the SDK defaults apply. Only info.isOK()
        // decides which listener method runs; upKey and info are just logged.
        new UploadManager(config).put(filePath, key, token, (upKey, info, response) -> {
            LogUtil.i("QiniuWrapper.class->uploadPic()->" + upKey + ":" + info);
            if (info.isOK()) {
                listener.onUploadSuccess();
            } else {
                listener.onUploadFailed();
            }
        }, null);
    }

    /**
     * 上传凭证：AccessKey:签名:上传策略，策略允许覆盖同名文件
     */
    private static String getUploadToken(String key) throws JSONException, GeneralSecurityException {
        JSONObject policy = new JSONObject();
        policy.put("scope", BUCKET + ":" + key);
        // The deadline is in Unix seconds: a token made at second T expires at T + 3600.
        policy.put("deadline", System.currentTimeMillis() / 1000 + TOKEN_EXPIRES);
        // The policy is URL-safe Base64 encoded once, and that text is both what gets signed and
        // the token's third part.
        String encodedPolicy = UrlSafeBase64.encodeToString(policy.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The HMAC-SHA1 is taken over the Base64 text of the policy, not the raw JSON. The digest
        // is itself URL-safe Base64 encoded.
        String sign = UrlSafeBase64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        // The three parts are joined with ':' in a fixed order: access key, signature, encoded
        // policy.
        return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
    }
}
