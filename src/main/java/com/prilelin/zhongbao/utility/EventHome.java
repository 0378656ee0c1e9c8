package com.prilelin.zhongbao.utility;

/**
 * EventBus message for the home page: switch to tab index (Tab), rebuild the tabs (TabRefresh) or
 * update the unread-message dot (TabMessageRefresh).
 */
public class EventHome {

    public enum EventType {
        Tab,
        TabRefresh,
        TabMessageRefresh
    }

    public EventType messagetype;
    public int index;

    public EventHome(EventType messagetype) {
        this.messagetype = messagetype;
    }

    public EventHome(EventType messagetype, int index) {
        this.messagetype = messagetype;
        this.index = index;
    }
}
