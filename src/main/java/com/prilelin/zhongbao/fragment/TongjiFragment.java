/*
 * Shows the statistics page: a money summary plus dubbing figures for a chosen time range, both
 * fetched from the server through DataIndexPresenter. initData reloads the app settings, sends the
 * request with the current timetype, sends users with no login to the login screen, and shows or
 * hides the data area by display mode. The response arrives in onSuccess, which stores it in info
 * and fills the money and dubbing views through HandlePageData and then HandleDubData. The tab
 * listeners change index and timetype together before fetching again. Pull-to-refresh and the
 * TongjiRefresh EventBus event both rerun initData.
 */
package com.prilelin.zhongbao.fragment;

import android.Manifest;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.tongji.DataIndexInfo;
import com.prilelin.zhongbao.bean.tongji.DubDataInfo;
import com.prilelin.zhongbao.contract.DataIndexContract;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.presenter.DataIndexPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventHome;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of DataIndexContract; its MultiPresenter wraps one DataIndexPresenter,
 * whose results come back through onSuccess and onError.
 */
public class TongjiFragment extends BaseMvpFragment<MultiPresenter> implements DataIndexContract.View {


    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab_today)
    TextView tab_today;
    @BindView(R.id.tab_month)
    TextView tab_month;
    @BindView(R.id.tab_lastmonth)
    TextView tab_lastmonth;
    @BindView(R.id.tab_total)
    TextView tab_total;
    @BindView(R.id.ll_sy)
    LinearLayout ll_sy;

    @BindView(R.id.tv_canwithdraw)
    TextView tv_canwithdraw;
    @BindView(R.id.tv_totalsettlement)
    TextView tv_totalsettlement;
    @BindView(R.id.tv_withdrawed)
    TextView tv_withdrawed;
    @BindView(R.id.tv_onroadmoney)
    TextView tv_onroadmoney;

    @BindView(R.id.tv_dubclipcount)
    TextView tv_dubclipcount;
    @BindView(R.id.tv_dubclipreject)
    TextView tv_dubclipreject;
    @BindView(R.id.tv_dubclipaudit)
    TextView tv_dubclipaudit;
    @BindView(R.id.tv_dubtime)
    TextView tv_dubtime;
    @BindView(R.id.tv_dubaudittime)
    TextView tv_dubaudittime;
    @BindView(R.id.tv_addonroadmoney)
    TextView tv_addonroadmoney;
    @BindView(R.id.tv_addsettlement)
    TextView tv_addsettlement;
    @BindView(R.id.tv_jsmx)
    TextView tv_jsmx;
    @BindView(R.id.tv_txmx)
    TextView tv_txmx;
    @BindView(R.id.tv_ztmx)
    TextView tv_ztmx;
    @BindView(R.id.tv_fcmx)
    TextView tv_fcmx;
    @BindView(R.id.tv_tx)
    TextView tv_tx;
    @BindView(R.id.ll_py)
    LinearLayout ll_py;
    @BindView(R.id.layout_sy_wrz)
    LinearLayout layout_sy_wrz;
    @BindView(R.id.layout_sy_wsy)
    LinearLayout layout_sy_wsy;
    @BindView(R.id.tv_syrz)
    TextView tv_syrz;
    @BindView(R.id.tv_sy)
    TextView tv_sy;

    /**
     * Selected tab, 0 to 3, always set together with timetype, which is index plus one as a
     * string. It is read only in HandleDubData, so the tab highlight and label prefix change when
     * the response arrives, not at the click.
     */
    private int index = 0;

    private DataIndexPresenter dataIndexPresenter;
    /**
     * Last successful response; null until the first reply with code 0, and both Handle methods
     * return early while it is null.
     */
    private DataIndexInfo info = null;
    /**
     * Used for every navigation here, from ShowUI and from the click listeners; it stays null
     * until dealBeforeInitView runs.
     */
    private CommandHelper helper = null;
    /**
     * Value sent as the "timetype" request item; the default "1" matches index 0, the today tab.
     */
    private String timetype = "1";

    /**
     * Refreshed on every initData call so that a changed display mode applies on the next reload.
     */
    private AppSettingInfo appSettingInfo = null;

    /**
     * Runs on the main thread because it touches views through initData; only the TongjiRefresh
     * type reloads, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage married) {
        if (married.messagetype == EventMessage.EventType.TongjiRefresh) {
            initData();
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void dealBeforeInitView() {
        // Built with the host activity so that navigation calls start from it.
        helper  = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView() {
        // Paired with the unregister in onDestroy; greenrobot EventBus throws if the same
        // subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        // Lets ImmersionBar adjust the toolbar for the status bar so the title does not sit under
        // it.
        ImmersionBar.setTitleBar(hostactivity, toolbar);
        center_title.setText("统计");

        // Both cards get the same look: a white fill, 10dp corners and a translucent 10dp shadow
        // with no offset.
        ShadowDrawable.setShadowDrawable(ll_sy, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10)
                , Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);


        ShadowDrawable.setShadowDrawable(ll_py, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10)
                , Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);

    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initData() {
        // May be null, in which case the visibility switch below is skipped and the views keep
        // their current state.
        appSettingInfo = application.getAppSettingInfo();

        // The request is sent before the visibility is decided, so data is fetched even when the
        // data area ends up hidden.
        getdataindex();
        ShowUI();

        if(appSettingInfo != null){
            // Mode "2" shows the data only when issoundcert is "1" and otherwise shows
            // layout_sy_wrz. Mode "3" shows it only when hastrypass is "1" and otherwise shows
            // layout_sy_wsy. Any other mode leaves visibility untouched, and each branch changes
            // only its own placeholder.
            if(appSettingInfo.getDatapagedisplaymode().equalsIgnoreCase("2")) { //试音展示数据
                // GetUserInfo is called again for each check instead of once; a null user, or a
                // null or empty flag, counts as not passed.
                if(application.GetUserInfo(hostactivity) != null && StringUtility.isNotNull(application.GetUserInfo(hostactivity).getIssoundcert()) &&
                        application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("1")) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    layout_sy_wrz.setVisibility(View.GONE);
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    layout_sy_wrz.setVisibility(View.VISIBLE);
                }

            }else if(appSettingInfo.getDatapagedisplaymode().equalsIgnoreCase("3")) { //通过才展示数据
                if(application.GetUserInfo(hostactivity) != null && StringUtility.isNotNull(application.GetUserInfo(hostactivity).getHastrypass()) &&
                        application.GetUserInfo(hostactivity).getHastrypass().equalsIgnoreCase("1")) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    layout_sy_wsy.setVisibility(View.GONE);
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    layout_sy_wsy.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Reruns the whole initData rather than just the request; onSuccess and onError end the
        // spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        // Tabs map as today 0 and "1", this month 1 and "2", last month 2 and "3", total 3 and
        // "4"; each one only refetches and does not reread the settings or the login state.
        tab_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                timetype = "1";
                getdataindex();
            }
        });

        tab_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                timetype = "2";
                getdataindex();
            }
        });

        tab_lastmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                timetype = "3";
                getdataindex();
            }
        });

        tab_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 3;
                timetype = "4";
                getdataindex();
            }
        });

        // The toast explains that the dubbing time shown is the initial length and can differ
        // after review removes blank sections.
        tv_dubtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToAst.ShowToast(hostactivity, "仅为初始时长，审核后会扣除空白时间段，会有差异");
            }
        });

        // Each detail link passes its own number to ToCaiwuDetailActivity: tv_jsmx 1, tv_txmx 0,
        // tv_ztmx 2, tv_fcmx 3.
        tv_jsmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToCaiwuDetailActivity(1);
            }
        });

        tv_txmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToCaiwuDetailActivity(0);
            }
        });

        tv_ztmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToCaiwuDetailActivity(2);
            }
        });

        tv_fcmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToCaiwuDetailActivity(3);
            }
        });

        tv_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToSettleActivity();
            }
        });

        // Permissions come first; the voice certification screen opens only from
        // requestPermissionsSuccess.
        tv_syrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        // Posts the same tab switch event, tab 1, that ShowUI sends for users who are not logged
        // in.
        tv_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
            }
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // The field is assigned inside the call so getdataindex can reach the concrete presenter
        // directly; it is null until createPresenter runs.
        presenter.addPresenter(dataIndexPresenter = new DataIndexPresenter());
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tongji;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // Only stops the refresh and load-more indicators; the texts keep whatever data they last
        // showed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseObjectBean<DataIndexInfo> t) {
        // Code 0 means success; any other code, or a null reply, leaves info and the texts
        // unchanged, but the indicators are still stopped below.
        if(t != null && t.getCode() == 0){
            info = t.getData();
            HandlePageData();

        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties RxJava subscriptions to the fragment's ON_DESTROY so requests still pending are
        // disposed of with it.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Sets each money line, then colors just the amount. The span runs from the label length to
     * length minus one so the trailing "元" is left out. For example "可结算收益：12.5元" has 11
     * characters, and the span [6,10) covers "12.5".
     */
    private void HandlePageData(){
        if(info == null)
            return;

        // getMoneydata is not null-checked, unlike getDubdata in HandleDubData.
        tv_canwithdraw.setText("可结算收益：" + info.getMoneydata().getCanwithdraw()  + "元");
        tv_totalsettlement.setText("总结算收益：" + info.getMoneydata().getTotalsettlement() + "元");
        tv_withdrawed.setText("已结算收益：" + info.getMoneydata().getWithdrawed() + "元");
        tv_onroadmoney.setText("在途收益：" + info.getMoneydata().getOnroadmoney() + "元");

        // length() is read after the setText above, so the span end matches the text just set.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv_canwithdraw.getText());
        stringBuilder.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_canwithdraw.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_canwithdraw.setText(stringBuilder);


        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(tv_totalsettlement.getText());
        stringBuilder2.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_totalsettlement.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_totalsettlement.setText(stringBuilder2);


        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder(tv_withdrawed.getText());
        stringBuilder3.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_withdrawed.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_withdrawed.setText(stringBuilder3);


        SpannableStringBuilder stringBuilder4 = new SpannableStringBuilder(tv_onroadmoney.getText());
        // "在途收益：" is one character shorter than the other three labels, hence the start offset 5.
        stringBuilder4.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),5,
                tv_onroadmoney.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_onroadmoney.setText(stringBuilder4);

        HandleDubData();
    }

    /**
     * Highlights the selected tab, then writes the seven dubbing lines, each prefixed with the
     * range name.
     */
    private void HandleDubData(){
        if(info == null)
            return;

        // Without dubbing data the method returns before restyling the tabs, so the old highlight
        // stays even though timetype has changed.
        if(info.getDubdata() == null)
            return;

        DubDataInfo dubDataInfo = info.getDubdata();

        // Every prefix is two characters, so the fixed span offsets below hold for every tab; an
        // index outside 0 to 3 keeps "今日" and leaves the tab styles alone.
        String pre_flag = "今日";
        if(index == 0){
            tab_today.setBackgroundResource(R.drawable.btn_tab_s);
            tab_month.setBackground(null);
            tab_lastmonth.setBackground(null);
            tab_total.setBackground(null);

            tab_today.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
            tab_month.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_lastmonth.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_total.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));

        }else if(index == 1){
            pre_flag = "本月";
            tab_today.setBackground(null);
            tab_month.setBackgroundResource(R.drawable.btn_tab_s);
            tab_lastmonth.setBackground(null);
            tab_total.setBackground(null);

            tab_today.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_month.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
            tab_lastmonth.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_total.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
        }else if(index == 2){
            pre_flag = "上月";
            tab_today.setBackground(null);
            tab_month.setBackground(null);
            tab_lastmonth.setBackgroundResource(R.drawable.btn_tab_s);
            tab_total.setBackground(null);

            tab_today.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_month.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_lastmonth.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
            tab_total.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
        }else if(index == 3){
            pre_flag = "总计";
            tab_today.setBackground(null);
            tab_month.setBackground(null);
            tab_lastmonth.setBackground(null);
            tab_total.setBackgroundResource(R.drawable.btn_tab_s);

            tab_today.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_month.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_lastmonth.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
            tab_total.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
        }

        tv_dubclipcount.setText(pre_flag + "配音片段：" + dubDataInfo.getDubclipcount() );
        tv_dubclipreject.setText(pre_flag + "驳回片段：" + dubDataInfo.getDubclipreject() );
        tv_dubclipaudit.setText(pre_flag + "通过审核片段：" + dubDataInfo.getDubclipaudit() );
        // dubtime must be a decimal integer string of milliseconds; Long.parseLong throws
        // NumberFormatException otherwise, and DateUtility formats the value.
        tv_dubtime.setText(pre_flag + "配音时长：" + DateUtility.getTimeFromMillisSeconds(Long.parseLong(dubDataInfo.getDubtime())) );
        tv_dubaudittime.setText(pre_flag + "通过审核时长：" + DateUtility.getTimeFromMillisSeconds(Long.parseLong(dubDataInfo.getDubaudittime())) );
        tv_addonroadmoney.setText(pre_flag + "新增在途收益：" + dubDataInfo.getAddonroadmoney() + "元");
        tv_addsettlement.setText(pre_flag + "新增结算收益：" + dubDataInfo.getAddsettlement() + "元");


        // These spans run to the full length, so unlike the money lines a trailing "元" is colored
        // too. Offset 6 suits the labels of four characters plus the prefix, and 8 suits those of
        // six.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv_dubclipcount.getText());
        stringBuilder.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_dubclipcount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubclipcount.setText(stringBuilder);


        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(tv_dubclipreject.getText());
        stringBuilder2.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_dubclipreject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubclipreject.setText(stringBuilder2);


        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder(tv_dubclipaudit.getText());
        stringBuilder3.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),8,
                tv_dubclipaudit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubclipaudit.setText(stringBuilder3);


        SpannableStringBuilder stringBuilder4 = new SpannableStringBuilder(tv_dubtime.getText());
        stringBuilder4.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),6,
                tv_dubtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubtime.setText(stringBuilder4);

        SpannableStringBuilder stringBuilder5 = new SpannableStringBuilder(tv_dubaudittime.getText());
        stringBuilder5.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),8,
                tv_dubaudittime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubaudittime.setText(stringBuilder5);


        SpannableStringBuilder stringBuilder6 = new SpannableStringBuilder(tv_addonroadmoney.getText());
        stringBuilder6.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),8,
                tv_addonroadmoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_addonroadmoney.setText(stringBuilder6);

        SpannableStringBuilder stringBuilder7 = new SpannableStringBuilder(tv_addsettlement.getText());
        stringBuilder7.setSpan(new ForegroundColorSpan(hostactivity.getResources().getColor(R.color.color_777777)),8,
                tv_addsettlement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_addsettlement.setText(stringBuilder7);
    }

    /**
     * Builds a JSON body holding only timetype, signs it under the action name "getdataindex", and
     * hands the parameters and body to the presenter. The reply arrives later in onSuccess or
     * onError, not as a return value.
     */
    private void getdataindex(){

        JsonBean bean = new JsonBean();
        bean.addjsonitem("timetype", timetype);

        String jsonstring = bean.getjsonstring();
        String requestparams = SignUtility.GetRequestParams(hostactivity,"getdataindex",jsonstring);
        dataIndexPresenter.getdataindex(hostactivity, requestparams,SignUtility.getbody(jsonstring));
    }

    private void ShowUI(){
        // A userid of "0" counts as not logged in, the same as having no user; the fragment then
        // opens login and switches the home tabs, but initData still goes on to toggle visibility.
        if(application.GetUserInfo(hostactivity) == null || application.GetUserInfo(hostactivity).getUserid().equalsIgnoreCase("0")){
            helper.ToLoginActivity();
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no more TongjiRefresh events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void requestPermission() {
        // Request code 100 links this request to the two annotated callbacks below; all five
        // permissions are requested in one batch.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to PermissionGen, which calls requestPermissionsSuccess or
        // requestPermissionsFail for code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess(){
        // Records state 1 in LocalData on success; the failure path records 2.
        LocalData.getInstance(hostactivity).setWritePermissionState(1);


        helper.ToVoiceCertStepActivity();
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail(){
        LocalData.getInstance(hostactivity).setWritePermissionState(2);


        // Shown from the center of the host activity whenever any of the five permissions is
        // denied; no navigation follows.
        PermissionPopUp popUp = new PermissionPopUp(hostactivity);
        popUp.ShowPopupFromCenter(hostactivity);
    }
}
