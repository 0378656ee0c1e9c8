/*
 * Hosts the app's five bottom tabs, each backed by a fragment in the R.id.content container that
 * is created only when its tab is first shown. On the first window focus it loads the current user
 * and the message list, requests update info, and checks the stored user hash. Clicks on the five
 * tab layouts and EventHome tab events both go through tabSelected, which highlights one tab and
 * then lets selectedFragment hide every known fragment and show or add the chosen one in one
 * transaction. Server replies come back through onSuccess and onSuccessCheckUserHash, and the
 * EventBus registration made in dealAfterInitView is undone in onDestroy.
 */
package com.prilelin.zhongbao.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.AppUpdateInfoContract;
import com.prilelin.zhongbao.contract.CheckUserHashContract;
import com.prilelin.zhongbao.fragment.MessageFragment;
import com.prilelin.zhongbao.fragment.ServiceFragment;
import com.prilelin.zhongbao.fragment.SquareFragment;
import com.prilelin.zhongbao.fragment.TaskFragment;
import com.prilelin.zhongbao.fragment.UserCenterFragment;
import com.prilelin.zhongbao.popup.AppExitPopUp;
import com.prilelin.zhongbao.popup.AppUpdatePopUp;
import com.prilelin.zhongbao.presenter.AppUpdateInfoPresenter;
import com.prilelin.zhongbao.presenter.CheckUserHashPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.EventHome;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseMvpActivity<MultiPresenter> implements View.OnClickListener,AppUpdateInfoContract.View,CheckUserHashContract.View {

    @BindView(R.id.ll_rw)
    LinearLayout ll_rw;

    @BindView(R.id.ll_gc)
    LinearLayout ll_gc;

    @BindView(R.id.ll_service)
    LinearLayout ll_service;

    @BindView(R.id.ll_message)
    LinearLayout ll_message;

    @BindView(R.id.ll_zh)
    LinearLayout ll_zh;

    @BindView(R.id.iv_dot)
    ImageView iv_dot;

    /**
     * Each fragment field stays null until its tab is first shown, or until restoreFragments
     * adopts an instance the manager already holds; once set, later selections show it instead of
     * adding another.
     */
    private TaskFragment renwuFragment;  //任务

    private SquareFragment guangchangFragment;  //广场

    private ServiceFragment serviceFragment;   //服务

    private MessageFragment messageFragment;   //消息

    private UserCenterFragment usercenterFragment;   //用户中心

    /**
     * Lets initData run once, on the first time the window gains focus.
     */
    private Boolean isload=true;

    private long firstTime = 0;

    private AppUpdateInfoPresenter appUpdateInfoPresenter=null;

    private CheckUserHashPresenter checkUserHashPresenter=null;

    /**
     * Set only when an update reply with code 0 arrives; onKeyDown checks it to choose what the
     * back key does.
     */
    private AppUpdatePopUp appUpdatePopUp=null;

    /**
     * Built in dealAfterInitView, so initData and onSuccessCheckUserHash rely on that having run
     * first; used to open the login screen.
     */
    private CommandHelper helper=null;

    private UserInfo userInfo=null;

    /**
     * Messages fetched with "0"; whether the list has entries decides if iv_dot is shown.
     */
    private List<SystemMessageInfo> list=null;

    @Override
    protected MultiPresenter createPresenter() {
        // The two presenters are kept in fields so getappupdateinfo and checkuserhash can call
        // them directly, and are also added to the MultiPresenter returned to the base activity.
        MultiPresenter presenter = new MultiPresenter(this);
        appUpdateInfoPresenter=new AppUpdateInfoPresenter();
        checkUserHashPresenter=new CheckUserHashPresenter();
        presenter.addPresenter(appUpdateInfoPresenter);
        presenter.addPresenter(checkUserHashPresenter);
        return presenter;
    }



    /**
     * Runs on the main thread, so it may touch views. Tab switches to home.index, TabRefresh only
     * re-reads the user, and TabMessageRefresh reloads the list and toggles the dot; other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHomeThread(EventHome home) {
        if(home.messagetype== EventHome.EventType.Tab){
            tabSelected(home.index);
        }else if(home.messagetype== EventHome.EventType.TabRefresh){
            //刷新界面
            InitTabUI();
        }
        else if(home.messagetype== EventHome.EventType.TabMessageRefresh){
            //刷新界面
            list = SystemMessageInfo.getSystemMessageList(this,"0");
            if(list!=null && list.size()>0){
                iv_dot.setVisibility(View.VISIBLE);
            }else{
                iv_dot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // No user, or a userid of "0" in any letter case, opens tab 1; any other user opens tab 0.
        if(application.GetUserInfo(this)==null || application.GetUserInfo(this).getUserid().equalsIgnoreCase("0")){
            //初始化界面
            tabSelected(1);
        }else{
            //初始化界面
            tabSelected(0);
        }
    }

    @Override
    public void dealAfterInitView() {
        //注册订阅
        EventBus.getDefault().register(this);
        // The helper must exist before initData runs, which happens later, on first focus.
        helper=new CommandHelper(this,null);
    }

    /**
     * 刷新用户信息
     */
    private void InitTabUI(){
        userInfo=application.GetUserInfo(this);
    }

    @Override
    protected void initData() {
        userInfo=application.GetUserInfo(this);
        list = SystemMessageInfo.getSystemMessageList(this,"0");
        // The update check is sent whether or not a user is logged in.
        getappupdateinfo();
        // A stored hash is sent to the server for checking; with no user or an empty hash the
        // login screen opens at once, and the rest of this method still runs.
        if(userInfo!=null && StringUtility.isNotNull(userInfo.getUserhash())){
            checkuserhash(userInfo.getUserhash());
        }else{
            helper.ToLoginActivity();
        }
        InitTabUI();
        // A null list counts as empty, so the dot appears only when at least one message came
        // back.
        if(list!=null && list.size()>0){
            iv_dot.setVisibility(View.VISIBLE);
        }else{
            iv_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ll_rw.setOnClickListener(this);
        ll_gc.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_zh.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before initData so later focus changes, such as a popup closing, do
        // not load everything again.
        if(hasFocus && isload){
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Index mapping: ll_rw 0, ll_gc 1, ll_service 2, ll_message 3, ll_zh 4; tabSelected and
        // selectedFragment use the same numbers.
        switch (v.getId()){
            case R.id.ll_gc:
                tabSelected(1);
                break;
            case R.id.ll_message:
                tabSelected(3);
                break;
            case R.id.ll_rw:
                tabSelected(0);
                break;
            case R.id.ll_service:
                tabSelected(2);
                break;
            case R.id.ll_zh:
                tabSelected(4);
                break;
            default:
                break;
        }
    }



    /**
     * Example: first going from tab 0 to tab 3 hides the task fragment and adds a new message
     * fragment; going back to 0 hides the message fragment and shows the task one, so both keep
     * their state because nothing is replaced. A position outside 0 to 4 hides everything and
     * shows nothing.
     */
    private void selectedFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        // 1.获取一个Fragment事务对象实例，一次fragment变化操作对应一个fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        // Pick up fragments the manager restored after recreation.
        restoreFragments(fm);

        // 2.隐藏当前fragment
        hideFragment(transaction);

        // 3.显示&添加Fragment实例对象
        switch (position) {
            case 0:
                if (renwuFragment == null) {
                    renwuFragment = new TaskFragment();
                    transaction.add(R.id.content, renwuFragment);
                } else {
                    transaction.show(renwuFragment);
                }
                break;
            case 1:
                if (guangchangFragment == null) {
                    guangchangFragment = new SquareFragment();
                    transaction.add(R.id.content, guangchangFragment);
                } else {
                    transaction.show(guangchangFragment);
                }
                break;
            case 2:
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.content, serviceFragment);
                } else {
                    transaction.show(serviceFragment);
                }
                break;
            case 3:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.content, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 4:
                if (usercenterFragment == null) {
                    usercenterFragment= new UserCenterFragment();
                    transaction.add(R.id.content, usercenterFragment);
                } else {
                    transaction.show(usercenterFragment);
                }
                break;
        }

        // 4.提交事务
        transaction.commit();

    }

    /**
     * After the activity is recreated, the manager still holds the old fragments while the fields
     * are null; adopting them here keeps selectedFragment from adding a second copy on top. Only
     * null fields are filled, and the first matching instance of each type wins.
     */
    private void restoreFragments(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (renwuFragment == null && f instanceof TaskFragment) {
                renwuFragment = (TaskFragment) f;
            } else if (guangchangFragment == null && f instanceof SquareFragment) {
                guangchangFragment = (SquareFragment) f;
            } else if (serviceFragment == null && f instanceof ServiceFragment) {
                serviceFragment = (ServiceFragment) f;
            } else if (messageFragment == null && f instanceof MessageFragment) {
                messageFragment = (MessageFragment) f;
            } else if (usercenterFragment == null && f instanceof UserCenterFragment) {
                usercenterFragment = (UserCenterFragment) f;
            }
        }
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {

        // Only fragments already created are hidden; since these hides and the following show or
        // add share one transaction, a single tab's fragment is visible after the commit.
        if (renwuFragment != null) {
            transaction.hide(renwuFragment);
        }
        if (guangchangFragment != null) {
            transaction.hide(guangchangFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (usercenterFragment != null) {
            transaction.hide(usercenterFragment);
        }
    }

    /**
     * All five highlights are cleared before one is set, so positions 0 to 4 leave exactly one tab
     * selected and any other value leaves none.
     */
    private void tabSelected(int position) {
        ll_rw.setSelected(false);
        ll_gc.setSelected(false);
        ll_service.setSelected(false);
        ll_message.setSelected(false);
        ll_zh.setSelected(false);
        switch (position) {
            case 0:
                ll_rw.setSelected(true);
                break;
            case 1:
                ll_gc.setSelected(true);
                break;
            case 2:
                ll_service.setSelected(true);
                break;
            case 3:
                ll_message.setSelected(true);
                break;
            case 4:
                ll_zh.setSelected(true);
                break;
            default:
                break;
        }
        selectedFragment(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key down: with the update popup showing, the activity finishes and the event
        // still goes to super; otherwise an exit popup opens and the event is consumed by
        // returning true. Other keys and key-up go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (appUpdatePopUp!=null && appUpdatePopUp.isShowing()){
                    //当前更新框
                    finish();
                }else{
                    //不是更新界面
                    AppExitPopUp exitPopUp=new AppExitPopUp(this,null);
                    exitPopUp.ShowPopupFromCenter(this);
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSuccess(BaseObjectBean<AppUpdateInfo> data) {
        // A null reply or any code other than 0 shows nothing; the popup is kept so onKeyDown can
        // see whether it is showing.
        if(data!=null && data.getCode()==0){
            appUpdatePopUp = new AppUpdatePopUp(this, null,data.getData());
            appUpdatePopUp.ShowPopupFromCenter(this);
        }
    }

    @Override
    public void onSuccessCheckUserHash(BaseObjectBean<UserInfo> data) {
        // A null reply does nothing; code 0 stores the returned user in the application, and any
        // other code opens the login screen.
        if(data!=null){
            if(data.getCode()==0){
                application.SetUserInfo(data.getData());
            }else{
                helper.ToLoginActivity();
            }
        }
    }

    /**
     * 获取应用更新信息
     */
    private void getappupdateinfo(){
        // The same data string is passed both to GetRequestParams, with the method name
        // "getappupdateinfo", and to getbody for the request body.
        String datastr=StringUtility.getjsonstr("");
        String RequestParams=SignUtility.GetRequestParams(HomeActivity.this,"getappupdateinfo",datastr);
        RequestBody body=SignUtility.getbody(datastr);
        appUpdateInfoPresenter.getappupdateinfo(this,RequestParams,body);
    }

    /**
     * 验证用户hash
     */
    private void checkuserhash(String userhash){
        JsonBean jsonBean=new JsonBean();
        // userhash is the only item in the JSON sent for the check.
        jsonBean.addjsonitem("userhash",userhash);
        String datastr=jsonBean.getjsonstring();
        String RequestParams=SignUtility.GetRequestParams(HomeActivity.this,"checkuserhash",datastr);
        RequestBody body=SignUtility.getbody(datastr);
        checkUserHashPresenter.checkuserhash(this,RequestParams,body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注消订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }
}
