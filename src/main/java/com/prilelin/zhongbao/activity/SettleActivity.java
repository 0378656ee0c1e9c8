/*
 * Loads the user's identity status once the window first gains focus, then replaces the screen
 * with one of four layouts chosen by that status. The approved layout builds a two-page ViewPager
 * whose tab headers stay in sync both ways, and it fetches the withdrawable amount. It then checks
 * each withdrawal request before posting it. Every request runs in an AsyncTask whose result is
 * handled on the main thread. The amount reaches the screen through the callback Handler, which
 * stores it in usermoney, and after a successful withdrawal the amount is fetched again.
 */
package com.prilelin.zhongbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UserIdentityInfo;
import com.prilelin.zhongbao.fragment.tongji.DkmxFragment;
import com.prilelin.zhongbao.fragment.tongji.TjmxFragment;
import com.prilelin.zhongbao.popup.ApplyWithDrawPopUp;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SettleActivity extends AppCompatActivity {
    /**
     * Makes only the first focus gain trigger initData; nothing shown sets it back to true, so
     * later reloads come only from onActivityResult.
     */
    private Boolean isload = true;

    private CustumApplication application = null;
    /**
     * Used by the unverified and rejected layouts to open the identity certification screen.
     */
    private CommandHelper helper = null;

    //region//界面控件

    private View toolbar;
    /**
     * These view fields are shared by layouts: InitSettleUI and InitWrzUI assign them, while
     * InitWtgUI and InitAuditUI declare locals with the same names and leave the fields untouched.
     */
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView tv_smrz;
    private TextView tv_intro;
    private TextView tab_tjmx;
    private TextView tab_dkmx;
    /**
     * Bound only by InitSettleUI, which is the only layout that requests the withdrawable amount
     * the Handler writes here.
     */
    private TextView tv_canusermoney;
    private LinearLayout ll_top;
    private ViewPager viewpager;

    //endregion

    private List<Fragment> list;

    //region//资金相关参数

    private String usermoney = "0";

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here; which one appears depends on the identity reply fetched later.
        super.onCreate(savedInstanceState);

        application = (CustumApplication) getApplication();
        helper = new CommandHelper(this,null);

        initImmersionBar();
    }

    /***
     * 初始化页面
     */
    private void initData(){
        // A missing network only shows a toast, and because isload is already false, nothing
        // retries until onActivityResult reruns this.
        if(!NetUtility.isNetworkAvailable(this)){
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }

        getuseridentityinfo();
    }

    /***
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        // The bar is set up before any layout exists; each layout later calls setTitleBar on its
        // own toolbar.
        ImmersionBar.with(this)
                //状态栏深色字体
                .statusBarDarkFont(true, 0.2f)
                //导航栏颜色
                .navigationBarColor(R.color.white_color)
                //导航栏深色图标
                .navigationBarDarkIcon(true)
                //不处理软键盘弹出
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus can be gained many times, for example after a popup or another activity closes;
        // the flag limits loading to the first time.
        if(hasFocus && isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /***
     * 获取用户身份信息接口
     */
    private void getuseridentityinfo(){
        // The body is empty, and the same empty string is passed to both signing and posting, so
        // the signature matches the body that is sent.
        String json = "";
        final String commandname = "getuseridentityinfo";
        String outparam = SignUtility.GetRequestParams(this,commandname,json);
        // The signed parameters are appended to the base URL after the "audiouser/" path.
        final String requesturl = application.GetBaseUrl(this)+"audiouser/"+outparam;
        // doInBackground does the blocking post off the main thread, and onPostExecute runs on the
        // main thread, so it may touch views directly.
        new AsyncTask<Object, Object, String>(){

            @Override
            protected void onPostExecute(String s) {
                // An empty, null or non-JSON reply gets the generic failure toast. Any non-"0"
                // code shows the server's own message.
                if(StringUtility.isNotNull(s)) {
                    JSONObject jsonobject = NetUtility.parseReply(s);
                    if (jsonobject == null) {
                        CustomToAst.ShowToast(SettleActivity.this, "获取结算提现失败，请稍候重试！");
                        return;
                    }
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // Code "0" means success. If "data" is missing, parseObject may yield null,
                    // and HandlePageData then returns without showing any layout.
                    if ("0".equalsIgnoreCase(code)) {
                        String data = jsonobject.getString("data");
                        UserIdentityInfo useridentityinfo = JSONObject.parseObject(data,UserIdentityInfo.class);
                        HandlePageData(useridentityinfo);
                    } else {
                        CustomToAst.ShowToast(SettleActivity.this, message);
                    }
                }else{
                    CustomToAst.ShowToast(SettleActivity.this, "获取结算提现失败，请稍候重试！");
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                String result = NetUtility.request_post(requesturl,json);

                return result;
            }
        }.execute();
    }

    /***
     * 处理页面
     * @param useridentityinfo
     */
    private void HandlePageData(UserIdentityInfo useridentityinfo){
        // With no info the activity keeps no content view at all.
        if(useridentityinfo==null){
            return;
        }

        // Status "-1" gives the unverified layout, "0" the review layout, "1" the settle layout
        // and "2" the rejected layout. Any other status, e.g. "3" with message "X", toasts
        // "X，请稍候重试！" and leaves the screen empty.
        if(useridentityinfo.getIdentitystatus().equalsIgnoreCase("-1")){
            InitWrzUI();
        }else if(useridentityinfo.getIdentitystatus().equalsIgnoreCase("0")){
            InitAuditUI();
        }else if(useridentityinfo.getIdentitystatus().equalsIgnoreCase("1")){
            InitSettleUI();
        }else if(useridentityinfo.getIdentitystatus().equalsIgnoreCase("2")){
            InitWtgUI(useridentityinfo);
        }else{
            CustomToAst.ShowToast(this,useridentityinfo.getIdentitymessage()+"，请稍候重试！");
        }
    }

    /***
     * 已通过结算
     */
    private void InitSettleUI() {
        // Replaces whatever layout was set before and rebinds the shared view fields to the new
        // views.
        setContentView(R.layout.activity_settle);
        toolbar = findViewById(R.id.toolbar);
        ll_left =  findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_canusermoney = findViewById(R.id.tv_canusermoney);
        tab_tjmx = findViewById(R.id.tab_tjmx);
        tab_dkmx = findViewById(R.id.tab_dkmx);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        final EditText edit_money = findViewById(R.id.edit_money);

        viewpager = (ViewPager) findViewById(R.id.viewpager);

        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("结算提现");
        ll_left.setVisibility(View.VISIBLE);
        // Both 10-dip values pass through dip2px, so the shadow's size scales with screen density.
        ShadowDrawable.setShadowDrawable(ll_top, Color.parseColor("#ffffff")
                , DisplayUtility.dip2px(this,10f)
                , Color.parseColor("#10000000")
                ,DisplayUtility.dip2px(this,10f)
                ,0
                ,0);
        // Restyles the tab headers when the user swipes; the click listeners below restyle on taps
        // and then call setCurrentItem, which also fires this listener.
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // Page 0 is TjmxFragment and page 1 is DkmxFragment; the tab click handlers and
        // onPageSelected hard-code these indexes.
        list = new ArrayList<>();
        list.add(new TjmxFragment());
        list.add(new DkmxFragment());
        viewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(),list));
        // A limit equal to the page count (2) keeps both fragments alive while switching.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setCurrentItem(0);

        // Called after tv_canusermoney is bound, because the Handler writes the result into it.
        getuserallowwithdrawmoney();

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same styling appears in onPageSelected case 0; change both together.
        tab_tjmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_tjmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_dkmx.setBackground(null);
                tab_tjmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_dkmx.setTextColor(getResources().getColor(R.color.color_333333));

                viewpager.setCurrentItem(0);
            }
        });
        // Mirrors onPageSelected case 1.
        tab_dkmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_tjmx.setBackground(null);
                tab_dkmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_dkmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_tjmx.setTextColor(getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(1);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, zero value, zero available, then more than
                // available. Only input that passes all four is posted.
                String submit_money = edit_money.getText().toString();

                if(StringUtility.isNullOrEmpty(submit_money)){
                    CustomToAst.ShowToast(SettleActivity.this,"提现金额不能为空");
                    return;
                }
                // Input that does not parse as a number, such as ".", counts as 0, so "0.0" and
                // "." are refused here along with "0".
                double submit_value;
                // Text such as "abc" or "." fails to parse and becomes 0, so it stops at the zero
                // check. Parsing at the greater-than check below is therefore reached only with
                // parseable text.
                try {
                    submit_value = Double.parseDouble(submit_money);
                } catch (NumberFormatException e) {
                    submit_value = 0;
                }
                if(submit_value == 0){
                    CustomToAst.ShowToast(SettleActivity.this,"提现金额不能为0");
                    return;
                }
                if(usermoney.equalsIgnoreCase("0")){
                    CustomToAst.ShowToast(SettleActivity.this,"可提现金额为0，无法提现！");
                    return;
                }
                // E.g. input "50" with usermoney "30" gives 50 > 30, so the request is refused.
                if(Double.parseDouble(submit_money) > Double.parseDouble(usermoney)){
                    CustomToAst.ShowToast(SettleActivity.this,"提现金额不能大于可提现金额");
                    return;
                }

                // Sends the raw text the user typed, not the parsed double.
                userapplywithdraw(submit_money);
            }
        });
    }

    /**
     * Fragment页面改变逻辑
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist, matching the two fragments.
            switch (position) {
                case 0:
                    tab_tjmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_dkmx.setBackground(null);
                    tab_tjmx.setTextColor(getResources().getColor(R.color.white_color));
                    tab_dkmx.setTextColor(getResources().getColor(R.color.color_333333));
                    break;
                case 1:
                    tab_tjmx.setBackground(null);
                    tab_dkmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_dkmx.setTextColor(getResources().getColor(R.color.white_color));
                    tab_tjmx.setTextColor(getResources().getColor(R.color.color_333333));
                    break;

            }
        }

    }

    /**
     * Fragment数据适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's prebuilt list, so getItem hands back existing instances rather than
         * creating new ones.
         */
        private List<Fragment> fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Only delegates; it adds no behaviour of its own.
            super.setPrimaryItem(container, position, object);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 获取用户的可提现金额
     */
    private void getuserallowwithdrawmoney(){
        String json = "";
        final String commandname = "getuserallowwithdrawmoney";
        String outparam = SignUtility.GetRequestParams(this,commandname,json);
        // The URL is built the same way as the identity request, with the command name changed.
        final String requesturl = application.GetBaseUrl(this)+"audiouser/"+outparam;
        new AsyncTask<Object, Object, String>(){

            @Override
            protected void onPostExecute(String s) {
                // A failed, empty or non-JSON reply is ignored silently here, and the previously
                // shown amount stays on screen.
                if(StringUtility.isNotNull(s)) {
                    JSONObject jsonobject = NetUtility.parseReply(s);
                    if (jsonobject == null) {
                        return;
                    }
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if ("0".equalsIgnoreCase(code)) {
                        String data = jsonobject.getString("data");
                        // "data" is itself a JSON object whose "money" field is read as a string.
                        JSONObject jsonObject = JSONObject.parseObject(data);

                        String money = jsonObject.getString("money");

                        Message msg = new Message();
                        msg.obj = money;
                        // This code must equal the one tested in handleMessage, or the amount is
                        // dropped.
                        msg.what = 10000009;

                        // onPostExecute is already on the main thread, so the update simply runs
                        // on a later turn of the message queue.
                        callback.sendMessage(msg);
                    } else {
                        CustomToAst.ShowToast(SettleActivity.this, message);
                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                String result = NetUtility.request_post(requesturl,"");

                return result;
            }
        }.execute();
    }

    /**
     * 申请提现
     * @param submit_money
     */
    private void userapplywithdraw(String submit_money){
        JsonBean jsonBean = new JsonBean();
        // The body becomes a JSON object with a single "money" field. The same string is signed
        // and posted, so the two must stay identical.
        jsonBean.addjsonitem("money",submit_money);
        final String json = jsonBean.getjsonstring();
        final String commandname = "userapplywithdraw";
        String outparam = SignUtility.GetRequestParams(this,commandname,json);
        final String requesturl = application.GetBaseUrl(this)+"audiouser/"+outparam;
        new AsyncTask<Object, Object, String>(){

            @Override
            protected void onPostExecute(String s) {
                if(StringUtility.isNotNull(s)) {
                    JSONObject jsonobject = NetUtility.parseReply(s);
                    // Unlike the identity request, an unparseable reply here ends silently with no
                    // toast.
                    if (jsonobject == null) {
                        return;
                    }
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if ("0".equalsIgnoreCase(code)) {
                        // The popup gets the same Handler the amount updates use.
                        new ApplyWithDrawPopUp(SettleActivity.this,callback).ShowPopupFromCenter(SettleActivity.this);

                        // Refetches the amount so usermoney reflects the withdrawal; until that
                        // reply arrives, validation still uses the old value.
                        getuserallowwithdrawmoney();
                    } else {
                        CustomToAst.ShowToast(SettleActivity.this, message);
                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                String result = NetUtility.request_post(requesturl,json);

                return result;
            }
        }.execute();
    }

    /***
     * 认证未通过
     * @param useridentityinfo
     */
    private void InitWtgUI(UserIdentityInfo useridentityinfo) {
        // The locals below shadow the class fields, which keep pointing at any previously bound
        // views.
        setContentView(R.layout.activity_useridentity_wtg);
        View toolbar = (View) findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
        TextView center_title = (TextView) findViewById(R.id.center_title);
        TextView tv_text = findViewById(R.id.tv_text);
        TextView tv_cxrz = findViewById(R.id.tv_cxrz);

        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("结算提现");
        ll_left.setVisibility(View.VISIBLE);
        // Shows the server's message for the rejected state.
        tv_text.setText(useridentityinfo.getIdentitymessage());
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cxrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToUserIdentityCertActivity();
            }
        });
    }

    /***
     * 未认证
     */
    private void InitWrzUI() {
        // Assigns the shared fields, including tv_smrz and tv_intro, which only this layout uses.
        setContentView(R.layout.part_useridentity_wrz);
        toolbar = findViewById(R.id.toolbar);
        ll_left =  findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_smrz = (TextView) findViewById(R.id.tv_smrz);
        tv_intro = (TextView) findViewById(R.id.tv_intro);

        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("结算提现");
        ll_left.setVisibility(View.VISIBLE);
        tv_intro.setText("您尚未通过结算提现，无法提现结算金额\n请点击下方按钮完成结算提现后即可提现");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_smrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToUserIdentityCertActivity();
            }
        });
    }

    /***
     * 审核中UI
     */
    private void InitAuditUI() {
        // This layout offers only the back button; the status is checked again only when
        // onActivityResult reloads or the activity is opened again.
        setContentView(R.layout.part_useridentity_audit);
        View toolbar = (View) findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
        TextView center_title = (TextView) findViewById(R.id.center_title);

        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("结算提现");
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that creates the activity.
     * Messages with another code, or with a null payload, are ignored.
     */
    public Handler callback=new Handler(){
        @Override
        public void handleMessage(Message msg){
            //可提现金额返回
            if (msg.what == 10000009){
                if(msg.obj!=null) {
                    usermoney = (String)msg.obj;
                    tv_canusermoney.setText("可提现金额："+usermoney);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair reloads. It calls initData directly, bypassing isload, so
        // the status is fetched again and the layout replaced.
        if(requestCode==1000 && resultCode==1001){
            //提交成功后重新获取认证信息,并刷新页面
            initData();
        }
    }
}
