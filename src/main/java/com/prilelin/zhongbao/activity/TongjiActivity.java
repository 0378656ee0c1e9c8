/*
 * Shows a statistics screen with the user's earnings totals and dub-clip figures for one of four
 * periods. On the first window focus, on a pull-to-refresh or on a TongjiRefresh event, initData
 * calls getdataindex. That method signs a JSON request carrying timetype and sends it through
 * DataIndexPresenter. onSuccess stores the reply in info and calls HandlePageData, which fills the
 * money rows and then HandleDubData for the period rows. The tab listeners set index and timetype
 * together, so the highlighted tab and the requested period stay paired.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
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

public class TongjiActivity extends BaseMvpActivity<MultiPresenter> implements DataIndexContract.View {
    /**
     * Makes onWindowFocusChanged call initData only on the first focus gain; after that, data
     * reloads only through pull-to-refresh, the refresh event or tab clicks.
     */
    private Boolean isload=true;
    /**
     * Runs on the main thread because initData touches views; the subscription lives between the
     * register call in dealAfterInitView and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.messagetype == EventMessage.EventType.TongjiRefresh) {
            initData();
        }
    }
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_sy_wrz)
    LinearLayout layout_sy_wrz;
    @BindView(R.id.layout_sy_wsy)
    LinearLayout layout_sy_wsy;
    
    @BindView(R.id.tab_today)
    TextView tab_today;	
    @BindView(R.id.tab_month)
    TextView tab_month;	
    @BindView(R.id.tab_lastmonth)
    TextView tab_lastmonth;	
    @BindView(R.id.tab_total)
    TextView tab_total;	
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
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    
    @BindView(R.id.ll_sy)
    LinearLayout ll_sy;
    @BindView(R.id.ll_py)
    LinearLayout ll_py;

    @BindView(R.id.tv_tx)
    TextView tv_tx;
    @BindView(R.id.tv_syrz)
    TextView tv_syrz;
    @BindView(R.id.tv_sy)
    TextView tv_sy;
    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    
    /**
     * Selected tab, from 0 to 3, matching timetype "1" to "4"; HandleDubData reads it to pick the
     * highlighted tab and the row title.
     */
    private int index =0;
    /**
     * Last successful reply; it stays at its old value when a request fails or returns a non-zero
     * code, so the screen keeps showing earlier figures.
     */
    private DataIndexInfo info =null;
    private DataIndexPresenter dataIndexPresenter;
    private CommandHelper helper=null;
    
    /**
     * Period code sent to the server as "timetype"; it starts at "1" to match index 0, so the
     * first load asks for today's figures.
     */
    private String timetype="1";
    private AppSettingInfo appSettingInfo = null;

    @Override
    public void BeforeLayoutId() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tongji;
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealBeforeInitView() {
        // Created before the views are bound because the click listeners, ShowUI and the
        // permission callbacks all navigate through this helper.
        helper = new CommandHelper(this,null);
    }

    @Override
    public void dealAfterInitView() {
        // Registered here and released in onDestroy; initData can also run from an event, so the
        // views must already be bound when registration happens.
        EventBus.getDefault().register(this);
        ll_left.setVisibility(View.VISIBLE);
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("统计");

        // Both panels get the same white card with a shadow, sized in pixels converted from 10 dp.
        ShadowDrawable.setShadowDrawable(ll_sy, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this , 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(this , 10), 0, 0);
        ShadowDrawable.setShadowDrawable(ll_py, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this , 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(this , 10), 0, 0);

    }

    @Override
    protected void initData() {

        // Refetched on every call so that a change to the display mode takes effect on the next
        // refresh.
        appSettingInfo = application.getAppSettingInfo();
        // Reuses the current timetype, so a pull-to-refresh reloads the selected tab rather than
        // resetting it to today.
        getdataindex();
        ShowUI();
        if (appSettingInfo != null) {
            // Mode "2" shows the data only to users whose issoundcert is "1", and mode "3" only to
            // users whose hastrypass is "1". Anyone else sees the matching placeholder layout. For
            // any other mode, the visibility set in the layout file stays as it is.
            if (appSettingInfo.getDatapagedisplaymode().equalsIgnoreCase("2")) {
                if (application.GetUserInfo(this) != null && StringUtility.isNotNull(application.GetUserInfo(this).getIssoundcert()) && application.GetUserInfo(this).getIssoundcert().equalsIgnoreCase("1")){
                    refreshLayout.setVisibility(View.VISIBLE);
                    layout_sy_wrz.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    layout_sy_wrz.setVisibility(View.VISIBLE);

                }
            } else if (appSettingInfo.getDatapagedisplaymode().equalsIgnoreCase("3")) {
                if (application.GetUserInfo(this) != null && StringUtility.isNotNull(application.GetUserInfo(this).getHastrypass()) && application.GetUserInfo(this).getHastrypass().equalsIgnoreCase("1")){
                    refreshLayout.setVisibility(View.VISIBLE);
                    layout_sy_wsy.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    layout_sy_wsy.setVisibility(View.VISIBLE);

                }
            }
        }

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Refresh reruns the full initData, so the login check and the visibility rules are
        // applied again, not just the data request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        // The tab's highlight does not change on click; it is restyled in HandleDubData once the
        // reply for the new timetype arrives and contains dub data.
        tab_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	index=0;
              	timetype="1";
              	getdataindex();
            }
        });
        tab_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	index=1;
            	timetype="2";
            	getdataindex();
            }
        });
        tab_lastmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	index=2;
               	timetype="3";
               	getdataindex();
            }
        });
        tab_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	index=3;
               	timetype="4";
               	getdataindex();
            }
        });
        
        
        tv_dubtime.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
	    	 // The toast says the figure is only the initial duration, and that blank stretches
	    	 // are deducted after review, so the final value may differ.
	    	 CustomToAst.ShowToast(TongjiActivity.this, "仅为初始时长，审核后会扣除空白时间段，会有差异");
	    	  }
		});
    
        
        // All four detail links open the same screen with a different integer argument: 0 for
        // tv_txmx, 1 for tv_jsmx, 2 for tv_ztmx and 3 for tv_fcmx. This argument is unrelated to
        // index.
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
        tv_syrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before moving on to the voice certification step, asks for the recording,
                // storage and camera permissions; the result comes back through the request code
                // 100 handlers below.
                requestPermission();
            }
        });
        tv_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same tab event that ShowUI sends for a logged-out user.
                EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab,1));
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter=new MultiPresenter(this);
        // Assigns dataIndexPresenter as a side effect; getdataindex calls through this field, so
        // data must not be requested before createPresenter has run.
        multiPresenter.addPresenter(dataIndexPresenter=new DataIndexPresenter());
        return multiPresenter;
    }

    /**
     * 错误返回处理及相关ui
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Ends both refresh animations so that the spinner does not hang after a failed request;
        // the views keep their earlier values.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 返回处理及相关ui
     * @param dataIndexInfoBaseObjectBean
     */
    @Override
    public void onSuccess(BaseObjectBean<DataIndexInfo> dataIndexInfoBaseObjectBean) {
    	// Only code 0 replaces info and redraws. Any other code leaves the screen unchanged, but
    	// the refresh indicators below are still stopped.
    	if (dataIndexInfoBaseObjectBean != null && dataIndexInfoBaseObjectBean.getCode() == 0)
    	{
    		info=dataIndexInfoBaseObjectBean.getData();
    		HandlePageData();
        }   			
    	refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Disposes request streams when the activity reaches ON_DESTROY, so a late reply is not
        // delivered to destroyed views.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
 
    private void HandlePageData(){
    	// Guards the case where nothing has loaded yet. The rows are written as plain text first,
    	// then reread and wrapped in spans, so the span offsets depend on these exact prefixes.
    	if (info==null) return;
    	    	
    	tv_canwithdraw.setText("可结算收益："+info.getMoneydata().getCanwithdraw()+"元");	
    	tv_totalsettlement.setText("总结算收益："+info.getMoneydata().getTotalsettlement()+"元");	
    	tv_withdrawed.setText("已结算收益："+info.getMoneydata().getWithdrawed()+"元");	
    	tv_onroadmoney.setText("在途收益："+info.getMoneydata().getOnroadmoney()+"元");	
    	
    	// Greys only the amount. "可结算收益：" is 6 characters, so for "可结算收益：12.5元" (length 11) the
    	// span covers [6, 10), which is "12.5", leaving the trailing "元" out.
    	SpannableStringBuilder style =new SpannableStringBuilder(tv_canwithdraw.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_canwithdraw.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_canwithdraw.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_totalsettlement.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_totalsettlement.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_totalsettlement.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_withdrawed.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_withdrawed.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_withdrawed.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_onroadmoney.getText());
    	// Starts at 5 because "在途收益：" has one character fewer than the other three prefixes.
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),5,tv_onroadmoney.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_onroadmoney.setText(style);

      	// Dub figures are drawn only after the money rows, so a reply without dub data still
      	// updates the totals.
      	HandleDubData();
    }

    
    private void HandleDubData(){
    	if (info==null) return;
    	// With no dub data the method returns before the tab switch, so the old tab highlight and
    	// row texts remain.
    	if (info.getDubdata()==null) return;
    	
    	DubDataInfo dubdata =  info.getDubdata();

    	String title="今日";
    	
    	// Exactly one tab gets the selected background and white text, and the other three get no
    	// background and dark text. The title is "今日" unless another case replaces it; any index
    	// outside 0 to 3 keeps that title and changes no tab.
    	switch(index)
  	    {
      	    case 0:
      	    	tab_today.setBackgroundResource(R.drawable.btn_tab_s);	
    	    	tab_month.setBackground(null);	
    	    	tab_lastmonth.setBackground(null);	
    	    	tab_total.setBackground(null);	
    	    	tab_today.setTextColor(getResources().getColor(R.color.white_color));
    	    	tab_month.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_lastmonth.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_total.setTextColor(getResources().getColor(R.color.color_333333));
    	    	break;    	    	
    	    case 1:
    	    	tab_today.setBackground(null);
    	    	tab_month.setBackgroundResource(R.drawable.btn_tab_s);	
    	    	tab_lastmonth.setBackground(null);	
    	    	tab_total.setBackground(null);	
    	    	tab_today.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_month.setTextColor(getResources().getColor(R.color.white_color));
    	    	tab_lastmonth.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_total.setTextColor(getResources().getColor(R.color.color_333333));
    	    	title="本月";
    	    	break;
    	    case 2:
    	    	tab_today.setBackground(null);
    	    	tab_month.setBackground(null);	
    	    	tab_lastmonth.setBackgroundResource(R.drawable.btn_tab_s);	
    	    	tab_total.setBackground(null);	
    	    	tab_today.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_month.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_lastmonth.setTextColor(getResources().getColor(R.color.white_color));
    	    	tab_total.setTextColor(getResources().getColor(R.color.color_333333));
    	    	title="上月";
    	    	break;
    	    case 3:
    	    	tab_today.setBackground(null);
    	    	tab_month.setBackground(null);	
    	    	tab_lastmonth.setBackground(null);	
    	    	tab_total.setBackgroundResource(R.drawable.btn_tab_s);	
    	    	tab_today.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_month.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_lastmonth.setTextColor(getResources().getColor(R.color.color_333333));
    	    	tab_total.setTextColor(getResources().getColor(R.color.white_color));
    	    	title="总计";
    	    	break;	    	    	    	    	
    	    default:
  	    }
    	tv_dubclipcount.setText(title+"配音片段："+dubdata.getDubclipcount());	
     	tv_dubclipreject.setText(title+"驳回片段："+dubdata.getDubclipreject());	
     	tv_dubclipaudit.setText(title+"通过审核片段："+dubdata.getDubclipaudit());	
        // dubtime and dubaudittime must hold decimal digit strings, because Long.parseLong throws
        // on anything else. They are passed to DateUtility as milliseconds.
        tv_dubtime.setText(title+"配音时长："+DateUtility.getTimeFromMillisSeconds(Long.parseLong(dubdata.getDubtime())));	
        tv_dubaudittime.setText(title+"通过审核时长："+DateUtility.getTimeFromMillisSeconds(Long.parseLong(dubdata.getDubaudittime())));
        tv_addonroadmoney.setText(title+"新增在途收益："+dubdata.getAddonroadmoney()+"元");	
        tv_addsettlement.setText(title+"新增结算收益："+dubdata.getAddsettlement()+"元");	

        // Every title is two characters, so the offsets are fixed: in "今日配音片段：12", index 6 is the
        // full-width colon, and the grey span runs from it to the end of the text.
        SpannableStringBuilder style =new SpannableStringBuilder(tv_dubclipcount.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_dubclipcount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_dubclipcount.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_dubclipreject.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_dubclipreject.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_dubclipreject.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_dubclipaudit.getText());
    	// Starts at 8 because "通过审核片段" is two characters longer than "配音片段". With the
    	// two-character title, index 8 is again the colon.
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),8,tv_dubclipaudit.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_dubclipaudit.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_dubtime.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),6,tv_dubtime.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_dubtime.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_dubaudittime.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),8,tv_dubaudittime.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_dubaudittime.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_addonroadmoney.getText());
    	// Starts at 8 because "新增在途收益" has six characters; unlike the total rows, the span runs to
    	// the full length, so "元" is grey too.
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),8,tv_addonroadmoney.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_addonroadmoney.setText(style);
  	    
    	style =new SpannableStringBuilder(tv_addsettlement.getText());
    	style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)),8,tv_addsettlement.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    tv_addsettlement.setText(style);
  	    
    }

    
    private void getdataindex() {
        // The body carries only timetype. SignUtility builds the signed parameter string for the
        // "getdataindex" action from the same JSON, so the body and the signature are derived from
        // one string.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("timetype",timetype);
        String s = jsonBean.getjsonstring();
        String SignStr= SignUtility.GetRequestParams(this,"getdataindex", s);
        dataIndexPresenter.getdataindex(this, SignStr, SignUtility.getbody(s));
    }

    private void ShowUI() {
        // A missing user, or a user id of "0", counts as logged out: it opens the login screen and
        // posts a tab event. Because initData calls this after getdataindex, the data request has
        // already been sent by then.
        if (application.GetUserInfo(this) == null || application.GetUserInfo(this).getUserid().equalsIgnoreCase("0")) {
            helper.ToLoginActivity();
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab,1));
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads on the first focus gain instead of in onCreate; clearing isload first keeps later
        // focus changes, such as returning from another screen, from reloading.
        if (hasFocus&&isload){
            isload=false;
            initData();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in dealAfterInitView; if it were left out, the bus would
        // keep this activity alive and deliver refresh events to destroyed views.
        EventBus.getDefault().unregister(this);
    }

    private void requestPermission(){
        // Request code 100 must match the @PermissionSuccess and @PermissionFail annotations
        // below, or neither handler runs.
        PermissionGen.with(TongjiActivity.this)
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionGen, which calls the annotated method for code
        // 100 depending on whether the permissions were granted.
        PermissionGen.onRequestPermissionsResult(TongjiActivity.this, requestCode, permissions, grantResults);
    }
    /**
     * Records state 1, then continues to the voice certification step that the tv_syrz button
     * leads to.
     */
    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        //save permission state
        LocalData.getInstance(this).setWritePermissionState(1);

        helper.ToVoiceCertStepActivity();
    }

    /**
     * Records state 2 and shows a centered popup instead of navigating, so the user stays on this
     * screen.
     */
    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        //save permission state
        LocalData.getInstance(this).setWritePermissionState(2);

        new PermissionPopUp(this).ShowPopupFromCenter(this);
    }

}
