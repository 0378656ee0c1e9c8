/*
 * Shows the third of four step pages: a shadowed card, a "3/4" counter with its first character
 * coloured, and a tip and content text from a StepInfo. The StepInfo goes in through the
 * constructor and is also kept in the arguments under "info", which HandlePageData reads back
 * during initData. The base class calls dealAfterInitView to style the card and initData to fill
 * the texts. The remaining hooks do nothing.
 */
package com.prilelin.zhongbao.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.usercenter.StepInfo;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class Step3Fragment extends BaseMvpFragment<MultiPresenter> {

    /**
     * Set by the StepInfo constructor. After the system recreates the fragment it stays null until
     * HandlePageData reads the arguments.
     */
    private StepInfo info=null;

    /**
     * Assigned by Step3Fragment_ViewBinding from the fragment_step layout. They are
     * package-visible so that class can write them directly.
     */
    @BindView(R.id.tv_pagenum)
    TextView tv_pagenum;
    @BindView(R.id.ll_voicecertstep)
    LinearLayout ll_voicecertstep;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_content)
    TextView tv_content;


    /**
     * Empty constructor kept so the system can recreate the fragment; the StepInfo then comes from
     * the arguments.
     */
    public Step3Fragment() {
    }


    /**
     * The StepInfo is also saved in the arguments, which the system keeps when it recreates the
     * fragment.
     */
    public Step3Fragment(StepInfo stepInfo){
        info=stepInfo;
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", stepInfo);
        setArguments(bundle);
    }

    @Override
    public void dealAfterInitView() {
        // Both size arguments are 10 dp converted to pixels through hostactivity, so the card
        // scales with density. This requires hostactivity to be set already.
        ShadowDrawable.setShadowDrawable(ll_voicecertstep, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);
    }

    @Override
    protected void initData() {
        // getText() right after this returns "3/4". The span from index 0 to 1 therefore colours
        // only the "3", and "/4" keeps the view's own colour.
        tv_pagenum.setText("3/4");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        stringBuilder.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(stringBuilder);

        HandlePageData();

    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter<>(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        // This is the layout shared with Step1Fragment and Step2Fragment, so its ids must keep
        // matching all three bindings.
        return R.layout.fragment_step;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams wrapped with this converter end at the fragment's ON_DESTROY, not when only its
        // view goes away.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void HandlePageData() {
        // A recreated fragment reads its StepInfo back from the arguments. With no StepInfo the tip
        // and content keep their layout text.
        if (getArguments() != null)
            info = (StepInfo) getArguments().getSerializable("info");
        if (info == null)
            return;

        tv_tip.setText(info.getTip());
        tv_content.setText(info.getContent());
    }

}
