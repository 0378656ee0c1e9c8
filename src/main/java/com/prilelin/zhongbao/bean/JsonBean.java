/*
 * Builds a JSON object string from string pairs using fastjson.
 */
package com.prilelin.zhongbao.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonBean {


    private Map<String, String> valuemap;

    public JsonBean() {
        valuemap=new HashMap<>();
    }

    /**
     * First value for a key wins; repeats are ignored, and returning this allows chaining.
     */
    public JsonBean addjsonitem(String key, String val){
        if(!valuemap.containsKey(key)){
            valuemap.put(key,val);
        }
        return this;
    }

    public String getjsonstring(){
        // No entries gives "" rather than "{}".
        if(valuemap==null||valuemap.size()==0){
            return "";
        }
        String jsonString = JSONObject.toJSONString(valuemap);
        return jsonString;
    }
}
