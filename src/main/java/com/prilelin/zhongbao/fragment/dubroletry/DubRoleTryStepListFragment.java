/*
 * Shows one step of a paged role-trial list: a page counter, the role name and text, and optional
 * mood and remark notes. The values arrive in the fragment's arguments bundle, which
 * dealBeforeInitView copies into fields. initData then draws the counter and calls HandlePageData,
 * which fills the text and decides which note rows and which spacing to show. The loading and
 * error callbacks are left empty.
 */
package com.prilelin.zhongbao.fragment.dubroletry;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.ClipInfo;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class DubRoleTryStepListFragment extends BaseMvpFragment<MultiPresenter> {


    @BindView(R.id.ll_voicecertstep)
    LinearLayout ll_voicecertstep;
    @BindView(R.id.tv_pagenum)
    TextView tv_pagenum;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.ll_notes)
    LinearLayout ll_notes;
    @BindView(R.id.ll_mood)
    LinearLayout ll_mood;
    @BindView(R.id.ll_clipremark)
    LinearLayout ll_clipremark;
    @BindView(R.id.tv_mood)
    TextView tv_mood;   //情绪
    @BindView(R.id.tv_clipremark)
    TextView tv_clipremark;  //注意


    /**
     * Null until the arguments are read; while it stays null, HandlePageData returns early and
     * leaves every view untouched.
     */
    private ClipInfo info = null;
    private int page;
    private String mood;
    private String clipremark;
    /**
     * Total page count shown after the slash; the default of 1 is replaced from the arguments in
     * dealBeforeInitView.
     */
    private int size = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubroletrystep;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void dealBeforeInitView() {
        // Requires an arguments bundle, since a null from getArguments() would throw here; the
        // clip info is stored under the key fragment.
        info = (ClipInfo) getArguments().getSerializable("fragment");
        // page and size are unboxed from Serializable, so both keys must be present: a missing key
        // yields null, and the int cast then throws NullPointerException.
        page = (int) getArguments().getSerializable("page");
        mood = (String) getArguments().getSerializable("mood");
        clipremark = (String) getArguments().getSerializable("clipremark");
        size = (int) getArguments().getSerializable("size");
    }

    @Override
    public void dealAfterInitView() {
        // Decorates the step card through ShadowDrawable with a white fill and a translucent black
        // shadow colour, passing two 10dp values converted to pixels for the host activity and two
        // zeros.
        ShadowDrawable.setShadowDrawable(ll_voicecertstep, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(hostactivity, 10), 0, 0);

    }

    @Override
    protected void initData() {
        tv_pagenum.setText(page + "/" + size);

        // Rewraps the counter text so its first character can be coloured; for page 3 of 5 the
        // text is "3/5", and the span over index 0 to 1 gives only the "3" the color_EE5916
        // colour.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(builder);


        HandlePageData();
    }


    private void HandlePageData() {
        if (info == null) return;
        tv_tip.setText(info.getRolename());
        tv_content.setText(info.getRolecontent());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_tip.getLayoutParams();

        // The whole notes block is hidden only when both mood and clipremark are empty; in that
        // case the tip row gets a top margin instead of sitting at zero.
        if (!StringUtility.isNotNull(mood) && !StringUtility.isNotNull(clipremark)) {
            ll_notes.setVisibility(View.GONE);
            // Scales 32 units of a 1280-pixel-tall reference screen to the real screen height; on
            // a 1920-pixel screen that is 32 * 1920 / 1280 = 48 px. Multiplying before the integer
            // division keeps the result from being truncated to zero.
            layoutParams.topMargin = 32 * DisplayUtility.getScreenRealHeight(hostactivity) / 1280;
        } else {
            ll_notes.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        }
        // Setting the params again applies the changed margin to the layout.
        rl_tip.setLayoutParams(layoutParams);


        // Each note row is shown only when its own text is present, so with only a mood set, the
        // notes block is visible but the remark row stays gone.
        if (StringUtility.isNotNull(mood)) {
            tv_mood.setText(mood);
            ll_mood.setVisibility(View.VISIBLE);
        } else {
            ll_mood.setVisibility(View.GONE);
        }

        if (StringUtility.isNotNull(clipremark)) {
            tv_clipremark.setText(clipremark);
            ll_clipremark.setVisibility(View.VISIBLE);
        } else {
            ll_clipremark.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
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

    /**
     * Ties RxJava subscriptions that use this converter to the fragment's lifecycle, disposing
     * them at ON_DESTROY.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                        this, Lifecycle.Event.ON_DESTROY));
    }
}
