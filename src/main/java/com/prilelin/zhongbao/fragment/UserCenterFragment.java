/*
 * Runs the user-center screen: it sends three signed requests (user-center data, app settings and
 * a user-hash check) and shows the user's profile and earnings and dubbing statistics. Settings
 * and user data cached on `application` decide which data rows are visible, and taps open other
 * screens through `helper`. `createPresenter` bundles the three presenters into one
 * `MultiPresenter`, and the fragment implements all three View contracts so each presenter reports
 * back here. `onSuccess` stores the user and calls `HandlePageData`, which fills the views and
 * merges the result into the cached user; the settings and hash callbacks update caches and post
 * EventBus events. The fragment registers with EventBus in `dealAfterInitView` and unregisters in
 * `onDestroy`, and an `AccountRefresh` event or a pull-to-refresh reruns `initData`.
 */
package com.prilelin.zhongbao.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.AppSettingContract;
import com.prilelin.zhongbao.contract.CheckUserHashContract;
import com.prilelin.zhongbao.contract.UserCenterInfoContract;
import com.prilelin.zhongbao.popup.VoiceCertHintPopUp;
import com.prilelin.zhongbao.presenter.AppSettingPresenter;
import com.prilelin.zhongbao.presenter.CheckUserHashPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserCenterInfoPresenter;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventHome;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.imageview.RoundedImageView;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class UserCenterFragment extends BaseMvpFragment<MultiPresenter> implements UserCenterInfoContract.View, AppSettingContract.View, CheckUserHashContract.View {
    @BindView(R.id.tv_lxkf)
    TextView tv_lxkf;//联系客服
    @BindView(R.id.tv_syrz)
    TextView tv_syrz;//声音认证
    @BindView(R.id.tv_xtsz)
    TextView tv_xtsz;//系统设置
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_regtime)
    TextView tv_regtime;
    @BindView(R.id.iv_userhead)
    RoundedImageView iv_userhead;
    @BindView(R.id.tv_canwithdraw)
    TextView tv_canwithdraw;
    @BindView(R.id.tv_totalsettlement)
    TextView tv_totalsettlement;
    @BindView(R.id.tv_todaydubclipcount)
    TextView tv_todaydubclipcount;
    @BindView(R.id.tv_todaydubtime)
    TextView tv_todaydubtime;
    @BindView(R.id.tv_totaldubclipcount)
    TextView tv_totaldubclipcount;
    @BindView(R.id.tv_totaldubtime)
    TextView tv_totaldubtime;
    @BindView(R.id.tv_dubrolecnt)
    TextView tv_dubrolecnt;
    @BindView(R.id.tv_rolesettlement)
    TextView tv_rolesettlement;
    @BindView(R.id.tv_cwmx)
    TextView tv_cwmx;// 财务明细
    @BindView(R.id.tv_fcrw)
    TextView tv_fcrw;//分成任务
    @BindView(R.id.tv_pytj)
    TextView tv_pytj;//配音统计

    @BindView(R.id.viewline_cwmx)
    View viewline_cwmx;
    @BindView(R.id.viewline_fcrw)
    View viewline_fcrw;
    @BindView(R.id.viewline_pytj)
    View viewline_pytj;
    @BindView(R.id.viewline_smrz)
    View viewline_smrz;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_cjwt)
    TextView tv_cjwt;//常见问题
    @BindView(R.id.tv_smrz)
    TextView tv_smrz;//身份认证

    @BindView(R.id.tv_exitapp)
    TextView tv_exitapp;//退出登录

    /**
     * Latest user-center data, stays null until the first successful response; after
     * `HandlePageData` it points to the merged cached object, so its `issoundcert` comes from the
     * cache.
     */
    private UserInfo userinfo = null;
    /**
     * Navigation helper used by every click listener and by `ShowUI`; created in
     * `dealBeforeInitView`.
     */
    private CommandHelper helper = null;
    private UserCenterInfoPresenter userCenterInfoPresenter = null;
    /**
     * Copy of the app settings cached on `application`, read in `initData` to choose which data
     * rows are visible.
     */
    private AppSettingInfo appSettingInfo = null;
    /**
     * Each presenter is also kept in its own field so the request methods can call its typed
     * method directly rather than through the `MultiPresenter`.
     */
    private AppSettingPresenter appSettingPresenter = null;
    private CheckUserHashPresenter checkUserHashPresenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void dealBeforeInitView() {
        // Listeners and `ShowUI` call `helper` without a null check, so it has to exist before
        // they run.
        helper = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView() {
        //注册消息
        EventBus.getDefault().register(this);

        // Heights are scaled from a 1280-pixel-tall reference. Multiplying before dividing keeps
        // integer precision: 450/1280 alone would truncate to 0. With a real height of 2560 and a
        // status bar of 96, this gives 450*2560/1280 + 96 = 996 px.
        LinearLayout.LayoutParams ll_top_LayoutParams = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
        ll_top_LayoutParams.height = 450 * DisplayUtility.getScreenRealHeight(hostactivity) / 1280 + DisplayUtility.getStatusBarHeight(hostactivity);
        ll_top.setLayoutParams(ll_top_LayoutParams);

        LinearLayout.LayoutParams ll_head_LayoutParams = (LinearLayout.LayoutParams) ll_head.getLayoutParams();
        // Adds the status bar height so the head row starts below it. With the same 2560/96
        // screen, the margin is 28*2560/1280 + 96 = 152 px.
        ll_head_LayoutParams.topMargin = 28 * DisplayUtility.getScreenRealHeight(hostactivity) / 1280 + DisplayUtility.getStatusBarHeight(hostactivity);
        ll_head.setLayoutParams(ll_head_LayoutParams);

        LinearLayout.LayoutParams ll_info_LayoutParams = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
        // Scaled only, with no status bar term: 34*2560/1280 = 68 px on a 2560-pixel screen.
        ll_info_LayoutParams.topMargin = 34 * DisplayUtility.getScreenRealHeight(hostactivity) / 1280;
        ll_info.setLayoutParams(ll_info_LayoutParams);

        LinearLayout.LayoutParams ll_bottom_LayoutParams = (LinearLayout.LayoutParams) ll_bottom.getLayoutParams();
        // A negative top margin pulls the bottom card upward so it overlaps the block above it.
        // For example, -60*2560/1280 = -120 px.
        ll_bottom_LayoutParams.topMargin = -60 * DisplayUtility.getScreenRealHeight(hostactivity) / 1280;
        ll_bottom.setLayoutParams(ll_bottom_LayoutParams);

        //ll_bottom
        ShadowDrawable.setShadowDrawable(ll_bottom, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(hostactivity, 10),
                Color.parseColor("#10000000"),
                DisplayUtility.dip2px(hostactivity, 10), 0, 0);

        // Uses the same arguments as `ll_bottom`, so the logout button's shadow matches the card.
        ShadowDrawable.setShadowDrawable(tv_exitapp, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(hostactivity, 10),
                Color.parseColor("#10000000"),
                DisplayUtility.dip2px(hostactivity, 10), 0, 0);
    }

    @Override
    protected void initData() {
        // The three calls only start requests; their results arrive later in
        // `onSuccessAppSetting`, `onSuccess` and `onSuccessCheckUserHash`. `ShowUI` may send a
        // logged-out user to the login screen, but the code below still runs.
        getappsetting();
        getusercenterinfo();
        ShowUI();
        // The hash check is sent only when a cached user exists and its `userhash` is non-empty.
        if (application.GetUserInfo(hostactivity) != null && StringUtility.isNotNull(application.GetUserInfo(hostactivity).getUserhash())) {
            checkuserhash(application.GetUserInfo(hostactivity).getUserhash());
        }

        // `onSuccessAppSetting` updates the cache but never these views. The visibility below
        // therefore follows whatever settings are cached when this line runs, and a newly received
        // mode only shows on a later `initData`.
        appSettingInfo = application.getAppSettingInfo();
        // Display modes: null settings or "0" leave visibility untouched. "1" hides the data rows
        // only when `isaudit` is "0". "2" shows them only when the cached user's `issoundcert` is
        // "1". "3" shows them only when `hastrypass` is "1". Any other mode changes nothing. For
        // example, mode "2" with `issoundcert` "0" hides every row listed.
        if (appSettingInfo == null || appSettingInfo.getAccountdatadisplaymode().equalsIgnoreCase("0")) {

        } else if (appSettingInfo.getAccountdatadisplaymode().equalsIgnoreCase("1")) {
            // When `isaudit` is not "0", mode "1" leaves every row as it was and does not re-show
            // rows hidden earlier.
            if (appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                tv_canwithdraw.setVisibility(View.GONE);
                tv_totalsettlement.setVisibility(View.GONE);
                tv_todaydubclipcount.setVisibility(View.GONE);
                tv_todaydubtime.setVisibility(View.GONE);
                tv_dubrolecnt.setVisibility(View.GONE);
                tv_rolesettlement.setVisibility(View.GONE);
                viewline_cwmx.setVisibility(View.GONE);
                viewline_fcrw.setVisibility(View.GONE);
                tv_cwmx.setVisibility(View.GONE);
                tv_fcrw.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
                viewline_smrz.setVisibility(View.GONE);
                viewline_pytj.setVisibility(View.GONE);
                tv_smrz.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
            }
        } else if (appSettingInfo.getAccountdatadisplaymode().equalsIgnoreCase("2")) {
            // The user is re-read from the cache on each call, so a user just replaced by
            // `onSuccessCheckUserHash` is used on the next refresh.
            if (application.GetUserInfo(hostactivity) != null && StringUtility.isNotNull(application.GetUserInfo(hostactivity).getIssoundcert()) && application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("1")) {
                tv_canwithdraw.setVisibility(View.VISIBLE);
                tv_totalsettlement.setVisibility(View.VISIBLE);
                tv_todaydubclipcount.setVisibility(View.VISIBLE);
                tv_todaydubtime.setVisibility(View.VISIBLE);
                tv_dubrolecnt.setVisibility(View.VISIBLE);
                tv_rolesettlement.setVisibility(View.VISIBLE);
                viewline_cwmx.setVisibility(View.VISIBLE);
                viewline_fcrw.setVisibility(View.VISIBLE);
                tv_cwmx.setVisibility(View.VISIBLE);
                tv_fcrw.setVisibility(View.VISIBLE);
                tv_pytj.setVisibility(View.VISIBLE);
                viewline_smrz.setVisibility(View.VISIBLE);
                viewline_pytj.setVisibility(View.VISIBLE);
                tv_smrz.setVisibility(View.VISIBLE);
                tv_pytj.setVisibility(View.VISIBLE);
            } else {
                tv_canwithdraw.setVisibility(View.GONE);
                tv_totalsettlement.setVisibility(View.GONE);
                tv_todaydubclipcount.setVisibility(View.GONE);
                tv_todaydubtime.setVisibility(View.GONE);
                tv_dubrolecnt.setVisibility(View.GONE);
                tv_rolesettlement.setVisibility(View.GONE);
                viewline_cwmx.setVisibility(View.GONE);
                viewline_fcrw.setVisibility(View.GONE);
                tv_cwmx.setVisibility(View.GONE);
                tv_fcrw.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
                viewline_smrz.setVisibility(View.GONE);
                viewline_pytj.setVisibility(View.GONE);
                tv_smrz.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
            }

        } else if (appSettingInfo.getAccountdatadisplaymode().equalsIgnoreCase("3")) {
            if (application.GetUserInfo(hostactivity) != null && StringUtility.isNotNull(application.GetUserInfo(hostactivity).getHastrypass()) && application.GetUserInfo(hostactivity).getHastrypass().equalsIgnoreCase("1")) {
                tv_canwithdraw.setVisibility(View.VISIBLE);
                tv_totalsettlement.setVisibility(View.VISIBLE);
                tv_todaydubclipcount.setVisibility(View.VISIBLE);
                tv_todaydubtime.setVisibility(View.VISIBLE);
                tv_dubrolecnt.setVisibility(View.VISIBLE);
                tv_rolesettlement.setVisibility(View.VISIBLE);
                viewline_cwmx.setVisibility(View.VISIBLE);
                viewline_fcrw.setVisibility(View.VISIBLE);
                tv_cwmx.setVisibility(View.VISIBLE);
                tv_fcrw.setVisibility(View.VISIBLE);
                tv_pytj.setVisibility(View.VISIBLE);
                viewline_smrz.setVisibility(View.VISIBLE);
                viewline_pytj.setVisibility(View.VISIBLE);
                tv_smrz.setVisibility(View.VISIBLE);
                tv_pytj.setVisibility(View.VISIBLE);
            } else {
                tv_canwithdraw.setVisibility(View.GONE);
                tv_totalsettlement.setVisibility(View.GONE);
                tv_todaydubclipcount.setVisibility(View.GONE);
                tv_todaydubtime.setVisibility(View.GONE);
                tv_dubrolecnt.setVisibility(View.GONE);
                tv_rolesettlement.setVisibility(View.GONE);
                viewline_cwmx.setVisibility(View.GONE);
                viewline_fcrw.setVisibility(View.GONE);
                tv_cwmx.setVisibility(View.GONE);
                tv_fcrw.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
                viewline_smrz.setVisibility(View.GONE);
                viewline_pytj.setVisibility(View.GONE);
                tv_smrz.setVisibility(View.GONE);
                tv_pytj.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected MultiPresenter createPresenter() {
        // Passing `this` lets the wrapper attach the fragment as the view for each presenter added
        // below; all three must be added for their callbacks to reach this class.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userCenterInfoPresenter = new UserCenterInfoPresenter();
        appSettingPresenter = new AppSettingPresenter();
        checkUserHashPresenter = new CheckUserHashPresenter();
        multiPresenter.addPresenter(userCenterInfoPresenter);
        multiPresenter.addPresenter(appSettingPresenter);
        multiPresenter.addPresenter(checkUserHashPresenter);
        return multiPresenter;
    }

    @Override
    protected void initListener() {
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToUserUpdateActivity();
            }
        });

        // A pull reruns all of `initData`, including the visibility rules. The spinner is stopped
        // in `onSuccess` or `onError` of the user-center request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        tv_cwmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToCaiwuDetailActivity(0);
            }
        });

        tv_syrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint popup appears only when user data has loaded and `issoundcert` is
                // present and not "1". If `userinfo` is still null or the field is empty, the tap
                // goes straight to the voice-cert screen.
                if (userinfo != null && StringUtility.isNotNull(userinfo.getIssoundcert()) && !userinfo.getIssoundcert().equalsIgnoreCase("1")) {//未声音认证
                    new VoiceCertHintPopUp(hostactivity, null).ShowPopupFromCenter(hostactivity);
                } else {
                    helper.ToVoiceCertActivity();
                }
            }
        });

        tv_exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only navigates; nothing in this class clears the cached user here.
                helper.ToLoginActivity();
            }
        });

        tv_cjwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToFAQActivity();
            }
        });

        tv_lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToKeFuActivity();
            }
        });
        tv_xtsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToSettingActivity();
            }
        });
        tv_smrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToUserIdentityActivity();
            }
        });

        tv_fcrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToFcrwActivity();
            }
        });

        tv_pytj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToTongjiActivity();
            }
        });

    }

    private void getusercenterinfo() {
        // Each request method builds its JSON body once and passes the same string to both
        // `GetRequestParams` (with the method name) and `getbody`, so the params and the body come
        // from one source.
        String jsonstr = StringUtility.getjsonstr("");
        String params = SignUtility.GetRequestParams(hostactivity, "getusercenterinfo", jsonstr);
        userCenterInfoPresenter.getusercenterinfo(hostactivity, params, SignUtility.getbody(jsonstr));
    }

    private void getappsetting() {
        String json = "";

        String params = SignUtility.GetRequestParams(hostactivity, "getappsetting", json);
        appSettingPresenter.getappsetting(hostactivity, params, SignUtility.getbody(json));
    }

    private void checkuserhash(String userhash) {
        JsonBean jsonBean = new JsonBean();
        // The body carries a single `userhash` item.
        jsonBean.addjsonitem("userhash", userhash);
        String json = jsonBean.getjsonstring();
        String params = SignUtility.GetRequestParams(hostactivity, "checkuserhash", json);
        checkUserHashPresenter.checkuserhash(hostactivity, params, SignUtility.getbody(json));
    }

    private void ShowUI() {
        // A missing cached user, or a `userid` of "0", counts as logged out. The user is then sent
        // to login and an `EventHome` Tab event carrying 1 is posted. Because `onVisible` calls
        // this method too, the check repeats every time the fragment becomes visible.
        if (application.GetUserInfo(hostactivity) == null || application.GetUserInfo(hostactivity).getUserid().equalsIgnoreCase("0")) {
            helper.ToLoginActivity();
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
            return;
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the `register` call in `dealAfterInitView`; without it, EventBus would
        // keep delivering `AccountRefresh` events to a destroyed fragment.
        super.onDestroy();
        //反注册消息
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments switched by show/hide still get `onResume` while hidden, so only the visible,
        // attached one reacts.
        if (isAdded() && !isHidden()) {
            //相当于Fragment的onResume
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show/hide switching does not call `onResume` or `onPause`, so this callback stands in
        // for them.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //相当于Fragment的onResume
            onVisible();
        } else {
            //相当于Fragment的onPause
            onHidden();
        }
    }

    private void onVisible() {
        ShowUI();
    }

    @Override
    public void onPause() {
        // Only a fragment that is actually visible treats the pause as becoming hidden.
        if (isVisible()) {
            //相当于Fragment的onPause
            onHidden();
        }
        super.onPause();
    }

    private void onHidden() {

    }


    @Override
    public void onSuccess(BaseObjectBean<UserInfo> userInfoBaseObjectBean) {
        // Only code 0 counts as success and triggers the view update. On any other code, the
        // refresh and load-more indicators are still stopped so the spinner never hangs.
        if (userInfoBaseObjectBean != null && userInfoBaseObjectBean.getCode() == 0) {
            userinfo = userInfoBaseObjectBean.getData();
            HandlePageData();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        // A failed request leaves the views and `userinfo` unchanged and only ends the refresh
        // animation.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Binds presenter subscriptions to this fragment's lifecycle so they are disposed at
        // `ON_DESTROY` and their callbacks stop touching views.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Each text view is set only when its field is non-empty, so a blank field keeps the text from
     * the layout or from the previous response.
     */
    private void HandlePageData() {
        if (userinfo == null) {
            return;
        }

        if (StringUtility.isNotNull(userinfo.getHeadimg())) {
            GlideUtils.load(userinfo.getHeadimg(), iv_userhead, R.mipmap.avatar);
        }
        if (StringUtility.isNotNull(userinfo.getNickname())) {
            tv_nickname.setText("昵称：" + userinfo.getNickname());
        }
        if (StringUtility.isNotNull(userinfo.getRegtime())) {
            tv_regtime.setText("加入时间：" + userinfo.getRegtime());
        }

        if (StringUtility.isNotNull(userinfo.getCanwithdraw())) {
            tv_canwithdraw.setText("可结算收益：" + userinfo.getCanwithdraw() + "元");
        }

        if (StringUtility.isNotNull(userinfo.getTotalsettlement())) {
            tv_totalsettlement.setText("总结算收益：" + userinfo.getTotalsettlement() + "元");
        }
        if (StringUtility.isNotNull(userinfo.getTodaydubclipcount())) {
            tv_todaydubclipcount.setText("今日配音片段：" + userinfo.getTodaydubclipcount());
        }

        if (StringUtility.isNotNull(userinfo.getTodaydubtime())) {
            // `Long.parseLong` requires the dub time fields to be decimal strings of milliseconds,
            // which `DateUtility` then formats for display.
            tv_todaydubtime.setText("今日配音时长：" +
                    DateUtility.getTimeFromMillisSeconds(Long.parseLong(userinfo.getTodaydubtime())));
        }
        if (StringUtility.isNotNull(userinfo.getTotaldubclipcount())) {
            tv_totaldubclipcount.setText("累计配音片段：" + userinfo.getTotaldubclipcount());
        }
        if (StringUtility.isNotNull(userinfo.getTotaldubtime())) {
            tv_totaldubtime.setText("累计配音时长：" +
                    DateUtility.getTimeFromMillisSeconds(Long.parseLong(userinfo.getTotaldubtime())));
        }
        if (StringUtility.isNotNull(userinfo.getDubrolecnt())) {
            tv_dubrolecnt.setText("参与分成角色：" + userinfo.getDubrolecnt() + "个");
        }
        if (StringUtility.isNotNull(userinfo.getRolesettlement())) {
            tv_rolesettlement.setText("分成角色结算：" + userinfo.getRolesettlement() + "元");
        }

        // Copies only these thirteen fields onto the cached user. The cached object's other
        // fields, such as the `userhash`, `issoundcert` and `hastrypass` read elsewhere in this
        // class, keep their existing values.
        UserInfo newinfo = application.GetUserInfo(hostactivity);
        newinfo.setUserid(userinfo.getUserid());
        newinfo.setNickname(userinfo.getNickname());
        newinfo.setHeadimg(userinfo.getHeadimg());
        newinfo.setSex(userinfo.getSex());
        newinfo.setRegtime(userinfo.getRegtime());
        newinfo.setCanwithdraw(userinfo.getCanwithdraw());
        newinfo.setTotalsettlement(userinfo.getTotalsettlement());
        newinfo.setTodaydubclipcount(userinfo.getTodaydubclipcount());
        newinfo.setTodaydubtime(userinfo.getTodaydubtime());
        newinfo.setTotaldubclipcount(userinfo.getTotaldubclipcount());
        newinfo.setTotaldubtime(userinfo.getTotaldubtime());
        newinfo.setDubrolecnt(userinfo.getDubrolecnt());
        newinfo.setRolesettlement(userinfo.getRolesettlement());
        userinfo = newinfo;

        // Stores the merged object so other screens and the next `initData` see the fresh numbers.
        application.SetUserInfo(userinfo);

        refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccessAppSetting(BaseObjectBean<AppSettingInfo> appSettingInfoBaseObjectBean) {
        // The cache is replaced only when the response carries data. The two events then tell the
        // home and square screens to re-read the new settings.
        if (appSettingInfoBaseObjectBean != null && appSettingInfoBaseObjectBean.getCode() == 0
                && appSettingInfoBaseObjectBean.getData() != null) {
            application.setAppSettingInfo(appSettingInfoBaseObjectBean.getData());
            //通知首页更新
            EventBus.getDefault().post(new EventHome(EventHome.EventType.TabRefresh));
            //通知广场刷新
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.GuangchangRefresh));
        }
    }

    @Override
    public void onSuccessCheckUserHash(BaseObjectBean<UserInfo> userInfoBaseObjectBean) {
        if (userInfoBaseObjectBean != null && userInfoBaseObjectBean.getCode() == 0) {
            // Unlike the merge in `HandlePageData`, this replaces the whole cached user with the
            // response. The next `initData` then uses its `issoundcert` and `hastrypass` for
            // visibility.
            application.SetUserInfo(userInfoBaseObjectBean.getData());
            //通知首页更新
            EventBus.getDefault().post(new EventHome(EventHome.EventType.TabRefresh));
            //通知广场刷新
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.GuangchangRefresh));
        }
    }

    // This method will be called when a event was post
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        // `AccountRefresh` reruns every request and the visibility rules. Delivery on the main
        // thread lets `initData` touch views directly.
        if (eventMsg.messagetype == EventMessage.EventType.AccountRefresh) {
            initData();
        }
    }
}
