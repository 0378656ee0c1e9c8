package com.prilelin.zhongbao.bean;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: its position, the tab title and the fragment shown on it. The pager
 * adapters read title and fragment directly.
 */
public class FragmentBean {

    /**
     * Set by the caller; nothing here checks that it matches the page's real position.
     */
    public int id;
    public String title;
    public Fragment fragment;

    public FragmentBean(int id, String title, Fragment fragment) {
        this.id = id;
        this.title = title;
        this.fragment = fragment;
    }
}
