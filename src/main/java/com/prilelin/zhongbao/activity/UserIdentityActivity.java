/*
 * Shows the user's real-name identity status. It loads the status from the server the first time
 * the window gains focus, then replaces the whole content view with one of four layouts chosen by
 * that status. onCreate sets no layout; it only keeps the application, creates the helper and
 * styles the system bars. The request runs on an AsyncTask, and its reply is handled on the main
 * thread, where a code of "0" passes the parsed data to HandlePageData. The page reloads when the
 * replenish dialog reports back, or when onActivityResult sees request 1000 with result 1001.
 */
package com.prilelin.zhongbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.usercenter.UserIdentityInfo;
import com.prilelin.zhongbao.dialog.ReplenishDialog;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

public class UserIdentityActivity extends AppCompatActivity {

    /**
     * Starts true and is cleared on the first focus gain, so the automatic load runs once per
     * activity instance.
     */
    private Boolean isload = true;
    /**
     * Used to build the base URL of the identity request.
     */
    private CustumApplication application = null;
    /**
     * Its To… methods are called from the click handlers of the status layouts.
     */
    private CommandHelper helper = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) getApplication();
        helper = new CommandHelper(UserIdentityActivity.this,null);
        initImmersionBar();
    }
    private void initData(){
        // The network check is turned into "true"/"false" and compared as text. With no network
        // the method shows a toast and stops, and since isload is already false, regaining focus
        // does not retry.
        String networkstate = NetUtility.isNetworkAvailable(UserIdentityActivity.this)?"true":"false";
        if(networkstate.equalsIgnoreCase("false")){
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }
        getuseridentityinfo();
    }
    public void initImmersionBar() {
        // Asks for dark status-bar text with 0.2 alpha as the fallback, a white navigation bar
        // with dark icons, and no keyboard adjustment.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waits for focus instead of loading in onCreate. The flag is cleared before initData, so
        // later focus changes do not repeat the request.
        if (hasFocus&&isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 请求接口，实名认证页面
     */
    private void getuseridentityinfo() {
        // The payload starts empty and goes through getjsonstr. The same string is signed into the
        // URL parameters and sent as the POST body, so both must stay identical.
        String requestdata = "";
        requestdata = StringUtility.getjsonstr(requestdata);
        String param = SignUtility.GetRequestParams(UserIdentityActivity.this,"getuseridentityinfo",requestdata);
        // URL = base URL + "audiouser/" + the signed parameters produced for the
        // "getuseridentityinfo" action.
        final String requesturl = application.GetBaseUrl(UserIdentityActivity.this)+"audiouser/"+param;
        // Copies requestdata into a final local so the anonymous task below can read it.
        final String finalRequestdata = requestdata;
        new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... objects) {
                // Runs off the main thread and returns the raw response body, which onPostExecute
                // then handles on the main thread.
                return NetUtility.request_post(requesturl, finalRequestdata);
            }

            @Override
            protected void onPostExecute(String res) {
                // A null, empty or non-JSON response means the request failed. Otherwise code
                // "0" means success and any other code, or none, shows the server message.
                if (StringUtility.isNotNull(res)) {
                    JSONObject jsonobj = NetUtility.parseReply(res);
                    if (jsonobj == null) {
                        CustomToAst.ShowToast(UserIdentityActivity.this, "获取实名认证失败，请稍候重试！");
                        return;
                    }
                    String resultcode = jsonobj.getString("code");
                    String message = jsonobj.getString("message");
                    if ("0".equalsIgnoreCase(resultcode)) {
                        String datajson = jsonobj.getString("data");
                        // Maps the "data" object onto UserIdentityInfo. If the result is null,
                        // HandlePageData returns without changing the screen.
                        UserIdentityInfo userIdentityInfo = JSONObject.parseObject(datajson,UserIdentityInfo.class);
                        HandlePageData(userIdentityInfo);
                    } else {
                        CustomToAst.ShowToast(UserIdentityActivity.this,message);
                    }
                } else {
                    CustomToAst.ShowToast(UserIdentityActivity.this, "获取实名认证失败，请稍候重试！");
                }
            }
        }.execute();
    }
    /**
     * Chooses a layout by status string: "-1" gives InitWrzUI, "0" InitAuditUI, "1" InitTgUI and
     * "2" InitWtgUI. Any other value changes nothing, and on the first load that leaves the
     * activity with no content view.
     */
    private void HandlePageData(UserIdentityInfo userIdentityInfo){
        if(userIdentityInfo==null){return;}
        if(userIdentityInfo.getIdentitystatus().equalsIgnoreCase("-1")){
            InitWrzUI();
        }else if (userIdentityInfo.getIdentitystatus().equalsIgnoreCase("0")){
            InitAuditUI();
        }else if (userIdentityInfo.getIdentitystatus().equalsIgnoreCase("1")){
            InitTgUI(userIdentityInfo);
        }else if (userIdentityInfo.getIdentitystatus().equalsIgnoreCase("2")){
            InitWtgUI(userIdentityInfo);
        }
    }
    /**
     * Each Init method calls setContentView, so the previous layout's views and listeners are
     * dropped and the title bar views are looked up again from the new layout.
     */
    private void InitWrzUI(){
        setContentView(R.layout.part_useridentity_wrz);
        //1.通过findViewById实例化共同标题栏
        View toolbar = this.findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
        TextView center_title = (TextView) this.findViewById(R.id.center_title);
        TextView tv_smrz = (TextView) this.findViewById(R.id.tv_smrz);
        //2.将toolbar与当前activity绑定，并设置状态栏沉浸
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("实名认证");
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIdentityActivity.this.finish();
            }
        });
        tv_smrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leads to the certification flow from the not-yet-certified screen.
                helper.ToUserIdentityCertActivity();
            }
        });
    }
    /**
     * The under-review layout offers only the back button and no action.
     */
    private void InitAuditUI(){
        setContentView(R.layout.part_useridentity_audit);
        //1.通过findViewById实例化共同标题栏
        View toolbar = this.findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
        TextView center_title = (TextView) this.findViewById(R.id.center_title);
        //2.将toolbar与当前activity绑定，并设置状态栏沉浸
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("实名认证");
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIdentityActivity.this.finish();
            }
        });
    }
    /**
     * Used for status "1". It fills five label-plus-value lines, greys the value part of each, and
     * shows a bank-info button when no bank account is set.
     */
    private void InitTgUI(UserIdentityInfo userIdentityInfo){
        setContentView(R.layout.activity_useridentity_tg);
        //1.通过findViewById实例化共同标题栏
        View toolbar = this.findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
        TextView center_title = (TextView) this.findViewById(R.id.center_title);
        LinearLayout ll_info = (LinearLayout)this.findViewById(R.id.ll_info);
        TextView tv_name = (TextView) this.findViewById(R.id.tv_name);
        TextView tv_identityno = (TextView) this.findViewById(R.id.tv_identityno);
        TextView tv_bankuser = (TextView) this.findViewById(R.id.tv_bankuser);
        TextView tv_bankname = (TextView) this.findViewById(R.id.tv_bankname);
        TextView tv_bankaccount = (TextView) this.findViewById(R.id.tv_bankaccount);
        TextView tv_lxkf = (TextView) this.findViewById(R.id.tv_lxkf);
        TextView tv_bcyhkxx = (TextView) this.findViewById(R.id.tv_bcyhkxx);
        //2.将toolbar与当前activity绑定，并设置状态栏沉浸
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("实名认证");
        ll_left.setVisibility(View.VISIBLE);
        //添加阴影
        ShadowDrawable.setShadowDrawable(ll_info, Color.parseColor("#ffffff"), DisplayUtility.dip2px(UserIdentityActivity.this,10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(UserIdentityActivity.this,10), 0, 0);

        if(userIdentityInfo==null){return;}
        tv_name.setText("姓名  "+userIdentityInfo.getRealname());
        tv_identityno.setText("身份证号  "+userIdentityInfo.getIdentityno());
        tv_bankuser.setText("银行开户名称  "+userIdentityInfo.getBankuser());
        tv_bankname.setText("银行开户行  "+userIdentityInfo.getBankname());
        tv_bankaccount.setText("银行账号  "+userIdentityInfo.getBankaccount());

        // Each span starts at the label length plus one and runs to the end of the text. For
        // example, "姓名" plus two spaces is 4 characters, so the grey starts at index 3, the second
        // space. The later starts follow the same rule: 5 for "身份证号", 7 for "银行开户名称", 6 for
        // "银行开户行" and 5 for "银行账号".
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(tv_name.getText());
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 3,tv_name.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        tv_name.setText(spannableStringBuilder1);

        SpannableStringBuilder spannableStringBuilder12 = new SpannableStringBuilder(tv_identityno.getText());
        spannableStringBuilder12.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 5,tv_identityno.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        tv_identityno.setText(spannableStringBuilder12);

        SpannableStringBuilder spannableStringBuilder13 = new SpannableStringBuilder(tv_bankuser.getText());
        spannableStringBuilder13.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 7,tv_bankuser.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        tv_bankuser.setText(spannableStringBuilder13);

        SpannableStringBuilder spannableStringBuilder14 = new SpannableStringBuilder(tv_bankname.getText());
        spannableStringBuilder14.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 6,tv_bankname.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        tv_bankname.setText(spannableStringBuilder14);

        SpannableStringBuilder spannableStringBuilder15 = new SpannableStringBuilder(tv_bankaccount.getText());
        spannableStringBuilder15.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 5,tv_bankaccount.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        tv_bankaccount.setText(spannableStringBuilder15);

        // The button is shown only when the account is null or empty. Otherwise it is GONE and
        // takes no space.
        if(StringUtility.isNullOrEmpty(userIdentityInfo.getBankaccount())) {
            tv_bcyhkxx.setVisibility(View.VISIBLE);
        }else {
            tv_bcyhkxx.setVisibility(View.GONE);
        }

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIdentityActivity.this.finish();
            }
        });
        tv_lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToKeFuActivity();
            }
        });

        tv_bcyhkxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same info object to the dialog. When it calls back, the whole request
                // runs again directly, without initData's network check, and the reply may switch
                // to a different layout.
                ReplenishDialog replenishDialog = ReplenishDialog.newInstance(userIdentityInfo);
                replenishDialog.setOnDialogListener(new ReplenishDialog.OnDialogListener() {
                    @Override
                    public void onDialogClick(String msg) {
                        getuseridentityinfo();
                    }
                });
                // Shows the dialog through the support fragment manager under the tag
                // "replenishdialog".
                replenishDialog.show(getSupportFragmentManager(), "replenishdialog");
            }
        });
    }
    /**
     * Used for status "2". It shows the server's identity message and a button that leads back to
     * certification.
     */
    private void InitWtgUI(UserIdentityInfo userIdentityInfo){
        setContentView(R.layout.activity_useridentity_wtg);
        //1.通过findViewById实例化共同标题栏
        View toolbar = this.findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
        TextView center_title = (TextView) this.findViewById(R.id.center_title);
        TextView tv_text = (TextView) this.findViewById(R.id.tv_text);
        TextView tv_cxrz = (TextView) this.findViewById(R.id.tv_cxrz);

        //2.将toolbar与当前activity绑定，并设置状态栏沉浸
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("实名认证");
        ll_left.setVisibility(View.VISIBLE);
        tv_text.setText(userIdentityInfo.getIdentitymessage());
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIdentityActivity.this.finish();
            }
        });
        tv_cxrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToUserIdentityCertActivity();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 together with result code 1001 reloads the page, going through
        // initData's network check. Any other pair keeps the current layout.
        if(requestCode == 1000 && resultCode == 1001)
        {
            initData();
        }
    }
}
