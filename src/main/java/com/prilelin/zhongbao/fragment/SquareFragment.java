/*
 * Builds the square screen: a title bar with a search button, a row of tabs with indicator images,
 * a rotating notice line and a ViewPager of child page fragments. initData reads the app settings,
 * sets which tabs are visible and which indicator array tabSelected uses, and sends the role/sex
 * data request through the presenter. onSuccess stores the role and notice lists, and
 * HandlePageData then fills the notice view and builds the page list for the chosen tab mode. Tab
 * clicks move the pager, and page changes update the indicators. An EventBus refresh message
 * reruns initData; the fragment registers after view setup and unregisters in onDestroy.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.RoleSexDataInfo;
import com.prilelin.zhongbao.bean.guangchang.NoticeDataBean;
import com.prilelin.zhongbao.bean.guangchang.RoleDataBean;
import com.prilelin.zhongbao.contract.RoleSexDataContract;
import com.prilelin.zhongbao.fragment.square.BaoDiFragment;
import com.prilelin.zhongbao.fragment.square.FenChengFragment;
import com.prilelin.zhongbao.fragment.square.RecommendFragment;
import com.prilelin.zhongbao.fragment.square.TimeTaskFragment;
import com.prilelin.zhongbao.fragment.square.XszqFragment;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.RoleSexDataPresenter;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.textview.ADTextView;
import com.prilelin.zhongbao.widget.textview.OnAdChangeListener;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseMvpFragment<MultiPresenter> implements View.OnClickListener ,RoleSexDataContract.View{
    /**
     * Pages shown by the ViewPager, rebuilt by each HandlePageData call and handed to the adapter.
     */
    private List<Fragment> list;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tab_tj)
    LinearLayout tab_tj;
    @BindView(R.id.tab_jsrw)
    LinearLayout tab_jsrw;
    @BindView(R.id.tab_bd)
    LinearLayout tab_bd;
    @BindView(R.id.tab_cfc)
    LinearLayout tab_cfc;
    @BindView(R.id.tab_xszq)
    LinearLayout tab_xszq;
    @BindView(R.id.iv_indicator_tj)
    ImageView iv_indicator_tj;
    @BindView(R.id.iv_indicator_jsrw)
    ImageView iv_indicator_jsrw;
    @BindView(R.id.iv_indicator_bd)
    ImageView iv_indicator_bd;
    @BindView(R.id.iv_indicator_cfc)
    ImageView iv_indicator_cfc;
    @BindView(R.id.iv_indicator_mfbq)
    ImageView iv_indicator_mfbq;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.adtv_notice)
    ADTextView adtv_notice;

    /**
     * Indicators in page order, so index i lights page i; initData sets this to either five or two
     * images.
     */
    private ImageView[] mImages=null;
    /**
     * Created in dealBeforeInitView and used by the search button click.
     */
    private CommandHelper helper=null;
    /**
     * Assigned as a side effect inside createPresenter; getrolesexdata dereferences it, so
     * createPresenter must have run before initData.
     */
    private RoleSexDataPresenter roleSexDataPresenter=null;
    /**
     * Role list from the last successful response; HandlePageData adds an extra first entry to it
     * before passing it to the pages.
     */
    private List<RoleDataBean> roledata=null;
    private List<NoticeDataBean> noticedata=null;
    /**
     * True until the notice view has been initialised once; later notice lists only replace its
     * texts.
     */
    private boolean isfirstload=true;
    private AppSettingInfo appSettingInfo=null;

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The request goes out before the tab layout is chosen; HandlePageData later reads the
        // appSettingInfo stored here to pick matching pages.
        appSettingInfo = application.getAppSettingInfo();
        getrolesexdata();
        if(appSettingInfo!=null) {
            // Mode "0" shows the three middle tabs and uses all five indicators. Mode "1" hides
            // them and uses two indicators only when isaudit is "0"; otherwise it leaves
            // visibility and mImages as they were. Example: mode "1", isaudit "0" gives mImages
            // {tj, mfbq}, so page 1 lights the mfbq indicator.
            if (appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("0")) {
                tab_jsrw.setVisibility(View.VISIBLE);
                tab_bd.setVisibility(View.VISIBLE);
                tab_cfc.setVisibility(View.VISIBLE);
                this.mImages = new ImageView[]{this.iv_indicator_tj, this.iv_indicator_jsrw, this.iv_indicator_bd, this.iv_indicator_cfc, this.iv_indicator_mfbq};
            }
            else if(appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("1")){
                if(appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                    tab_jsrw.setVisibility(View.GONE);
                    tab_bd.setVisibility(View.GONE);
                    tab_cfc.setVisibility(View.GONE);
                    this.mImages = new ImageView[]{this.iv_indicator_tj,  this.iv_indicator_mfbq};
                }
            }
            else if(appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("2")){
                // Full tabs need a non-empty issoundcert that is not "-1", "0" or "2"; for example
                // "1" shows all five, while null, empty or "0" fall to the two-tab branch.
                if(application.GetUserInfo(hostactivity)!=null&& StringUtility.isNullOrEmpty(application.GetUserInfo(hostactivity).getIssoundcert()) == false && application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("-1") == false && application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("0") == false && application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("2")==false) {
                    tab_jsrw.setVisibility(View.VISIBLE);
                    tab_bd.setVisibility(View.VISIBLE);
                    tab_cfc.setVisibility(View.VISIBLE);
                    this.mImages = new ImageView[]{this.iv_indicator_tj, this.iv_indicator_jsrw, this.iv_indicator_bd, this.iv_indicator_cfc, this.iv_indicator_mfbq};
                }
                else{
                    tab_jsrw.setVisibility(View.GONE);
                    tab_bd.setVisibility(View.GONE);
                    tab_cfc.setVisibility(View.GONE);
                    this.mImages = new ImageView[]{this.iv_indicator_tj,  this.iv_indicator_mfbq};
                }
            }
        }
    }

    @Override
    protected MultiPresenter createPresenter() {
        // The fragment is handed to the wrapper as its view, and the role/sex presenter is added
        // as a child so its results reach onSuccess and onError.
        MultiPresenter multipresenter=new MultiPresenter(this);
        multipresenter.addPresenter(roleSexDataPresenter=new RoleSexDataPresenter());
        return multipresenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only GuangchangRefresh is handled; rerunning initData re-reads the settings, resets the
        // tabs and fetches the role data again.
        if(message.messagetype== EventMessage.EventType.GuangchangRefresh){
            initData();
        }
    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(hostactivity,null);
    }

    @Override
    public void dealAfterInitView() {
        center_title.setText("广场");
        ImmersionBar.setTitleBar(hostactivity, toolbar);
        iv_right.setImageResource(R.mipmap.ic_search);
        ll_right.setVisibility(View.VISIBLE);
        // Registration happens here, after the views exist, because the refresh handler touches
        // views; onDestroy is the matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        tab_tj.setOnClickListener(this);
        tab_jsrw.setOnClickListener(this);
        tab_bd.setOnClickListener(this);
        tab_cfc.setOnClickListener(this);
        tab_xszq.setOnClickListener(this);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToSearchActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own indicator, hides the other four with INVISIBLE so they keep their
        // layout space, and moves the pager to a fixed index from 0 to 4.
        switch (v.getId()) {
            case R.id.tab_tj:
                iv_indicator_tj.setVisibility(View.VISIBLE);
                iv_indicator_jsrw.setVisibility(View.INVISIBLE);
                iv_indicator_bd.setVisibility(View.INVISIBLE);
                iv_indicator_cfc.setVisibility(View.INVISIBLE);
                iv_indicator_mfbq.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_jsrw:
                iv_indicator_tj.setVisibility(View.INVISIBLE);
                iv_indicator_jsrw.setVisibility(View.VISIBLE);
                iv_indicator_bd.setVisibility(View.INVISIBLE);
                iv_indicator_cfc.setVisibility(View.INVISIBLE);
                iv_indicator_mfbq.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tab_bd:
                iv_indicator_tj.setVisibility(View.INVISIBLE);
                iv_indicator_jsrw.setVisibility(View.INVISIBLE);
                iv_indicator_bd.setVisibility(View.VISIBLE);
                iv_indicator_cfc.setVisibility(View.INVISIBLE);
                iv_indicator_mfbq.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tab_cfc:
                iv_indicator_tj.setVisibility(View.INVISIBLE);
                iv_indicator_jsrw.setVisibility(View.INVISIBLE);
                iv_indicator_bd.setVisibility(View.INVISIBLE);
                iv_indicator_cfc.setVisibility(View.VISIBLE);
                iv_indicator_mfbq.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(3);
                break;
            case R.id.tab_xszq:
                iv_indicator_tj.setVisibility(View.INVISIBLE);
                iv_indicator_jsrw.setVisibility(View.INVISIBLE);
                iv_indicator_bd.setVisibility(View.INVISIBLE);
                iv_indicator_cfc.setVisibility(View.INVISIBLE);
                iv_indicator_mfbq.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Forwards each selected page to tabSelected, so swiping updates the indicators as clicking
     * does.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the prebuilt fragments from the list instead of creating new ones, so getCount and
     * getItem both follow that list.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mlist;
        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment>list) {
            super(fm);
            this.mlist=list;
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the child fragment manager at once, even after state was
            // saved, without calling the superclass.
            getChildFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }
        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }
        @Override
        public int getCount() {
            return mlist.size();
        }
    }

    //获取声音性别
    private void getrolesexdata() {
        // Builds the signed parameters for the "getrolesexdata" action with empty parameters; the
        // body is also built from an empty string.
        String FinalRequestParms = SignUtility.GetRequestParams(hostactivity, "getrolesexdata", "");
        //发送请求获取返回值
        roleSexDataPresenter.getrolesexdata(this.hostactivity, FinalRequestParms,SignUtility.getbody(""));
    }

    @Override
    public void onSuccess(BaseObjectBean<RoleSexDataInfo> result) {
        // Only code 0 is used; any other code, a null result or an error leaves the pager and
        // notices unchanged, since onError does nothing.
        if(result!=null&&result.getCode()==0){
            roledata=result.getData().getRoledata();
            noticedata=result.getData().getNoticedata();
            HandlePageData();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void HandlePageData() {
        // Notice titles are taken in response order; an empty or missing notice list leaves the
        // notice view as it was.
        if(this.noticedata!=null&&this.noticedata.size()>0) {
            List<String> titlelist=new ArrayList<>();
            for (NoticeDataBean bean : this.noticedata){
                titlelist.add(bean.getNoticetitle());
            }
            setNoticeList(titlelist);
        }

        if(this.roledata!=null&&this.roledata.size()>0) {
            // Puts an entry with voicesex "-1" at index 0 of the shared role list, so every page
            // receives it as its first choice. The list is changed in place, which is why the
            // pages see it.
            RoleDataBean bean = new RoleDataBean();
            bean.setSexname("全部");
            bean.setVoicesex("-1");
            this.roledata.add(0, bean);

            // Replaces any earlier page-change listener.
            this.viewpager.setOnPageChangeListener(new MyPagerChangeListener());
            this.list = new ArrayList<>();
            // Mode "0" and missing settings give five pages. Mode "1" gives Recommend plus an
            // XszqFragment built without role data. Mode "2" gives five pages only when
            // issoundcert is "1", otherwise Recommend and Xszq. Any other mode leaves the list
            // empty, so the adapter has no pages.
            if(appSettingInfo!=null) {
                if (appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("0")) {
                    this.list.add(new RecommendFragment(this.roledata));
                    this.list.add(new TimeTaskFragment(this.roledata));
                    this.list.add(new BaoDiFragment(this.roledata));
                    this.list.add(new FenChengFragment(this.roledata));
                    this.list.add(new XszqFragment(this.roledata));
                } else if (appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("1")) {
                    this.list.add(new RecommendFragment(this.roledata));
                    this.list.add(new XszqFragment());
                } else if (appSettingInfo.getToptabdisplaymode().equalsIgnoreCase("2")) {
                    if(application.GetUserInfo(hostactivity)!=null&&StringUtility.isNotNull(application.GetUserInfo(hostactivity).getIssoundcert())&&application.GetUserInfo(hostactivity).getIssoundcert().equalsIgnoreCase("1")) {
                        this.list.add(new RecommendFragment(this.roledata));
                        this.list.add(new TimeTaskFragment(this.roledata));
                        this.list.add(new BaoDiFragment(this.roledata));
                        this.list.add(new FenChengFragment(this.roledata));
                        this.list.add(new XszqFragment(this.roledata));
                    }
                    else{
                        this.list.add(new RecommendFragment(this.roledata));
                        this.list.add(new XszqFragment(this.roledata));
                    }
                }
            }
            else{
                list.add(new RecommendFragment(this.roledata));
                list.add(new TimeTaskFragment(this.roledata));
                list.add(new BaoDiFragment(this.roledata));
                list.add(new FenChengFragment(this.roledata));
                list.add(new XszqFragment(this.roledata));
            }
            this.viewpager.setAdapter(new TabFragmentPagerAdapter(this.getChildFragmentManager(), this.list));
            // A limit equal to the page count keeps every page attached, so swiping never destroys
            // one.
            this.viewpager.setOffscreenPageLimit(this.list.size());
            this.viewpager.setCurrentItem(0);
        }
    }

    private void setNoticeList(List<String> list){
        try{
            if(isfirstload){
                // The first call sets a five-second (5000 ms) rotation and gives every text view a
                // click handler that does nothing. Later calls only swap the texts, and any
                // exception from the view is printed, not thrown.
                adtv_notice.setInterval(1000*5);
                adtv_notice.init(list, new OnAdChangeListener() {
                    @Override
                    public void DiyTextView(TextView view, int position) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
                isfirstload=false;
            }
            else{
                adtv_notice.setmTexts(list);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void tabSelected(int position) {
        try{
            // Shows the indicator whose index equals the page and hides the rest with GONE.
            // Example: mImages {tj, mfbq} with position 1 hides tj and shows mfbq. A position past
            // the array end hides all of them.
            for (int i = 0; i < this.mImages.length; i++) {
                ImageView iv = mImages[i];
                if (i == position) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in dealAfterInitView.
        EventBus.getDefault().unregister(this);
    }

}
