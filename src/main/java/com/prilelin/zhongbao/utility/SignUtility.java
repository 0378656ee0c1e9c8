/*
 * Builds signed request paths for the server API and JSON bodies for POST calls. GetRequestParams
 * gathers the user id, a timestamp, media code, API and app versions, the app key and an MD5 of
 * the post content. GetSign sorts these into a query string through GetSortMap, appends the app
 * secret and MD5s the result. The values and the signature are then joined with slashes after the
 * operation name.
 */
package com.prilelin.zhongbao.utility;

import android.content.Context;

import com.prilelin.zhongbao.base.CustumApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignUtility {

    public static String GetRequestParams(Context context, String opname, String postparam) {

        CustumApplication custumApplication = ((CustumApplication) context.getApplicationContext());
        String userid = custumApplication.GetUserInfo(context).getUserid();
        // Unix time in seconds, not milliseconds, both signed and placed in the path.
        long timestamp = System.currentTimeMillis() / 1000;
        String mediacode = AppUtility.getMediaCode(context);
        String apiversionid = custumApplication.GetApiVersionId(context);
        String appversionid = AppUtility.getVersionName(context);
        String appkey = custumApplication.GetWWYAppKey(context);
        String appsecret = custumApplication.GetWWYAppSecret(context);
        Map<String, String> map = new HashMap<>();
        // A null or empty post body is signed as the literal "blank" instead of a hash.
        if (StringUtility.isNotNull(postparam)) {
            map.put("postcontent", Md5Utility.md5_32_lower(postparam));
        } else {
            map.put("postcontent", "blank");
        }
        map.put("userid", userid);
        map.put("timestamp", String.valueOf(timestamp));
        map.put("mediacode", mediacode);
        map.put("apiversionid", apiversionid);
        map.put("appversionid", appversionid);
        map.put("appkey", appkey);
        // The secret is used only inside the signature and never appears in the returned path.
        String sign = GetSign(map, appsecret);
        return opname + "/" + apiversionid + "/" + userid + "/" + mediacode + "/" + appversionid + "/" + timestamp + "/" + appkey + "/" + sign;
    }

    public static String GetSign(Map<String, String> params, String appSecret) {
        String ret = GetSortMap(params) + appSecret;
        return Md5Utility.md5_32_lower(ret);
    }

    /**
     * Turns the map into "key=value" pairs, URL-encoding the values, and joins them after sorting.
     * For example, {b=2, a=x y} becomes "a=x+y&b=2".
     */
    private static String GetSortMap(Map<String, String> paramsmap) {
        StringBuffer query = new StringBuffer();
        try {
            List<String> pairs = new ArrayList<String>();
            Iterator<Map.Entry<String, String>> entries = paramsmap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                pairs.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            Collections.sort(pairs);//将"参数名=值"按字典序升序排列

            for (int i = 0; i < pairs.size(); i++) {
                query.append(pairs.get(i) + "&");//将数值用&连起来
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each pair was appended with a trailing "&", so the last character is always that
        // separator.
        query.deleteCharAt(query.length() - 1);//删除最后一个&
        return query.toString();
    }


    /**
     * Wraps a JSON string as an OkHttp body with a UTF-8 JSON media type.
     */
    public static okhttp3.RequestBody getbody(String json) {
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }
}
