/*
 * Serializable bundle of settings describing how one web page is opened and shown, with every
 * field preset so a new instance works without any setter. Two getters add fallbacks: the current
 * address falls back to the starting address, and the root URL holder is recreated when null.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class WebUrlPara implements Serializable {
    private static final long serialVersionUID = 3973935754848938723L;

    
    public enum LinkOpenTypeEnum { 
        /**
    	 *内部连接
    	 */
    	Blank, 
    	/**
         *外部连接
         */
        Shelf
    };
    
    
    private String url = "http://portal.example/sc/index.aspx";
    private String headerSetting = "{back,close,share}";
    /**
     * New instances open links with Shelf unless setLinkOpenType changes it.
     */
    private LinkOpenTypeEnum linkOpenType = LinkOpenTypeEnum.Shelf;
    private String title = "";
    /**
     * These flags are Boolean objects, so setters accept null and unboxing a null getter result
     * would throw.
     */
    private Boolean updateTitleWhenLoad = true;
    private String currentUrl = "";
    private Boolean isPullDownToRefresh = false;
    private Boolean canUseCache = true;
    private Boolean showLoadingPopUp = false;
    private RootUrlInfo rootUrl=new RootUrlInfo();
    

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeaderSetting() {
        return headerSetting;
    }

    public void setHeaderSetting(String headerSetting) {
        this.headerSetting = headerSetting;
    }

    public LinkOpenTypeEnum getLinkOpenType() {
        return linkOpenType;
    }

    public void setLinkOpenType(LinkOpenTypeEnum linkOpenType) {
        this.linkOpenType = linkOpenType;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public String getTitle() {
        return title;
    }

    public void setUpdateTitleWhenLoad(Boolean updateTitleWhenLoad) {
        this.updateTitleWhenLoad = updateTitleWhenLoad;
    }

    public Boolean getUpdateTitleWhenLoad() {
        return updateTitleWhenLoad;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;

    }

    /**
     * An empty currentUrl falls back to url: a fresh instance, or one after setCurrentUrl(""),
     * returns the starting url.
     */
    public String getCurrentUrl() {
        if (currentUrl.equalsIgnoreCase("")) {
            return this.url;
        }
        return currentUrl;
    }

    public void setIsPullDownToRefresh(Boolean isPullDownToRefresh) {
        this.isPullDownToRefresh = isPullDownToRefresh;

    }

    public Boolean getIsPullDownToRefresh() {
        return isPullDownToRefresh;
    }

    public void setCanUseCache(Boolean canUseCache) {
        this.canUseCache = canUseCache;

    }

    public Boolean getCanUseCache() {
        return canUseCache;
    }
    
    public void setRootUrl(RootUrlInfo rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * A null stored through setRootUrl is replaced by an empty RootUrlInfo on the next read, so
     * this getter never returns null.
     */
    public RootUrlInfo getRootUrl() {
        if(rootUrl==null){
            rootUrl=new RootUrlInfo();
        }
        return this.rootUrl;
    }

    public void setShowLoadingPopUp(Boolean showLoadingPopUp) {
        this.showLoadingPopUp = showLoadingPopUp;

    }

    public Boolean getShowLoadingPopUp() {
        return showLoadingPopUp;
    }
}
