/*
 * Builds the signed parameter map for API requests. getParams copies the non-null entries, adds
 * sessionId and a millisecond timestamp, then passes that map to sign and stores the digest under
 * "sign". The secret comes from a string resource read through DataManagementCenter.mAppContext,
 * so that context must be set before any request is built.
 */
package quataza.app.com.util;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import business.com.datarepository.repository.DataManagementCenter;
import quataza.app.com.R;

/**
 * 接口参数签名：去掉空值，加上 sessionId（有登录时）和时间戳，
 * 再对按参数名排序的 "名=值" 串加上密钥（设置 api_sign_key）做 MD5，结果放在 sign 中。
 */
public class SignUtils {

    public static HashMap<String, String> getParams(Map<String, String> params, String sessionId) {
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value are dropped, so null never turns into "null" in the
                // signed text. Empty strings are kept and signed.
                if (e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            result.put("sessionId", sessionId);
        }
        // The timestamp goes in before signing, so it is covered by the digest and every call
        // yields a different sign.
        result.put("timestamp", String.valueOf(System.currentTimeMillis()));
        result.put("sign", sign(result, DataManagementCenter.mAppContext.getString(R.string.api_sign_key)));
        return result;
    }

    /** MD5（大写十六进制）of "k1=v1&k2=v2...&key=secret"，参数按名排序，不含 sign 本身 */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive natural order. For example, {b=2, a=1} plus
        // timestamp t gives "a=1&b=2&timestamp=t&key=" followed by the secret.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // A sign entry is skipped, so a map that already holds its signature hashes the same
            // as one without it.
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02X always writes two
                // uppercase digits. The 16-byte digest therefore gives 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
