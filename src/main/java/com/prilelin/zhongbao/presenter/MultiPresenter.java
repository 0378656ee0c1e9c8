/*
 * Lets one view drive several presenters. Each added presenter is attached to the view given at
 * construction, and detaching this presenter detaches all of them.
 */
package com.prilelin.zhongbao.presenter;

import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MultiPresenter<V extends BaseView> extends BasePresenter<V> {
    private List<BasePresenter> presenterList = new ArrayList<>();
    private V view;

    public MultiPresenter(V view) {
        this.view = view;
    }

    /**
     * Attachment happens at add time, so add presenters only once the constructor's view is ready.
     */
    public final <P extends BasePresenter<V>> void addPresenter(P... presenter) {
        for (P p : presenter) {
            p.attachView(view);
            presenterList.add(p);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        for (BasePresenter basePresenter : presenterList) {
            basePresenter.detachView();
        }
    }
}
