/*
 * Serializable pair of a base URL string and a string-to-string map, stored by reference from the
 * two-argument constructor or the setters.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;
import java.util.HashMap;

//小程序根URL Bean
public class RootUrlInfo implements Serializable {
        private static final long serialVersionUID = 4007076136545259776L;
        private String rootBasicUrl="";
        /**
         * Starts null, so getOpMap returns null until a map is supplied, while the URL starts as
         * an empty string.
         */
        private HashMap<String,String> opMap=null;

        public RootUrlInfo() {
        }
        public RootUrlInfo(String rootBasicUrl,HashMap<String,String> opMap) {
            this.rootBasicUrl = rootBasicUrl;
            this.opMap=opMap;
        }
        public String getRootBasicUrl() {
            return rootBasicUrl;
        }

        public void setRootBasicUrl(String rootBasicUrl) {
            this.rootBasicUrl = rootBasicUrl;
        }
        public HashMap<String,String> getOpMap() {
            return opMap;
        }

        public void setOpMap(HashMap<String,String> opMap) {
            this.opMap = opMap;
        }
    }
