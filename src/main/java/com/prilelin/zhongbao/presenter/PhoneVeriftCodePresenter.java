/*
 * Requests a phone verification code and reports the outcome to the attached view. The model's
 * Flowable carries a BaseObjectBean whose payload is a String. After the RxScheduler transformer
 * and the view's auto-dispose binding, a result reaches onSuccessPhoneVerifyCode and a failure
 * reaches onError.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.contract.PhoneVerifyCodeContract;
import com.prilelin.zhongbao.model.PhoneVerifyCodeModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class PhoneVeriftCodePresenter extends BasePresenter<PhoneVerifyCodeContract.View> implements PhoneVerifyCodeContract.Presenter {

    private PhoneVerifyCodeContract.Model model = new PhoneVerifyCodeModel();

    @Override
    public void getphoneverifycode(Context context, String methodname, RequestBody requestBody) {
        if (!isViewAttached()) return;

        mView.showLoading();
        model.getphoneverifycode(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> objectBaseBean) throws Exception {
                        // Success goes to onSuccessPhoneVerifyCode, the hook views of this
                        // contract implement for the String-typed bean, before the indicator is
                        // hidden.
                        mView.onSuccessPhoneVerifyCode(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
