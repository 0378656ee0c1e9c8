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

    public static String GetRequestParams(Context context, String url, String postparam) {

        CustumApplication custumApplication = ((CustumApplication) context.getApplicationContext());
        String userid = custumApplication.GetUserInfo(context).getUserid();
        Long timestamp = System.currentTimeMillis() / 1000;
        String mediacode = AppUtility.getMediaCode(context);
        String apiversionid = custumApplication.GetApiVersionId(context);
        String appversionid = AppUtility.getVersionName(context);
        String appkey = custumApplication.GetWWYAppKey(context);
        String appsecret = custumApplication.GetWWYAppSecret(context);
        Map<String, String> map = new HashMap<>();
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
        String sign = GetSign(map, appsecret);
        String url_return = url + "/" + apiversionid + "/" + userid + "/" + mediacode + "/" + appversionid + "/" + timestamp + "/" + appkey + "/" + sign;
        return url_return;
    }

    public static String GetSign(Map<String, String> paramsa, String appSecret) {
        String ret = GetSortMap(paramsa) + appSecret;
        return Md5Utility.md5_32_lower(ret);
    }

    private static String GetSortMap(Map<String, String> paramsmap) {
        StringBuffer dubi = new StringBuffer();
        try {
            List<String> te = new ArrayList<String>();
            Iterator<Map.Entry<String, String>> entris = paramsmap.entrySet().iterator();
            while (entris.hasNext()) {
                Map.Entry<String, String> entry = entris.next();
                te.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            Collections.sort(te);//将"参数名=值"按字典序升序排列

            for (int i = 0; i < te.size(); i++) {
                dubi.append(te.get(i) + "&");//将数值用&连起来
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dubi.deleteCharAt(dubi.length() - 1);//删除最后一个&
        return dubi.toString();
    }


    public static okhttp3.RequestBody getbody(String json) {
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }
}
