package com.prilelin.zhongbao.utility;

/**
 * EventBus message asking the pages that show some data to load it again.
 */
public class EventMessage {

    public enum EventType {
        AccountRefresh,
        DubTryRefresh,
        DubTaskRefresh,
        DubRejectRefresh,
        DubInviteRefresh,
        TongjiRefresh,
        TjmxRefresh,
        DkmxRefresh,
        GuangchangRefresh
    }

    public EventType messagetype;

    public EventMessage(EventType messagetype) {
        this.messagetype = messagetype;
    }
}
