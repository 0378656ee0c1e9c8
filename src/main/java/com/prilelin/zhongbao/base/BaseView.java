/*
 * Callbacks a presenter uses to show loading, report errors and tie streams to the view's
 * lifecycle.
 */
package com.prilelin.zhongbao.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
