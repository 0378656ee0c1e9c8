/*
 * Shows four swipeable detail pages for withdrawals, settlements, in-transit amounts and revenue
 * share, with a title and a tab row that follow the page in view. BeforeLayoutId reads the
 * starting page from the intent's "index" extra. On the first window focus gain,
 * onWindowFocusChanged calls initData. initData styles the tab for that index and then builds the
 * pager in HandlePageData. After that, tab clicks move the pager and onPageSelected restyles the
 * header, so the title, the highlighted tab and the page stay in step whether the user taps or
 * swipes.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.fragment.tongji.FcmxFragment;
import com.prilelin.zhongbao.fragment.tongji.JsmxFragment;
import com.prilelin.zhongbao.fragment.tongji.TxmxFragment;
import com.prilelin.zhongbao.fragment.tongji.ZtmxFragment;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细界面：提现、结算、在途、分成四个标签页
 * */
public class CaiwuDetailActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.tab_txmx)
    TextView tab_txmx;
    @BindView(R.id.tab_jsmx)
    TextView tab_jsmx;
    @BindView(R.id.tab_ztmx)
    TextView tab_ztmx;
    @BindView(R.id.tab_fcmx)
    TextView tab_fcmx;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Guards initData so that only the first focus gain builds the pager; later focus gains leave
     * the current page and tab styling untouched.
     */
    private Boolean isload = true;
    /**
     * Starting page position, 0 to 3, matching the order the fragments are added in
     * HandlePageData; stays 0 (the first page) when the intent carries no "index" extra.
     */
    private int index = 0;
    /**
     * The four page fragments, built in HandlePageData and handed to the adapter; a fragment's
     * position in this list is the page number used by every switch in this class.
     */
    private List<Fragment> list;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void BeforeLayoutId() {
        // Passing index as the default keeps 0 if the extra exists but is not an int; without the
        // hasExtra check the result would be the same, since the default is the current value.
        if(getIntent().hasExtra("index")){
            index=getIntent().getIntExtra("index",index);
        }
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caiwudetail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        // Pads the toolbar by the status bar height so the title row sits below the status bar in
        // the immersive layout set up by initImmersionBar.
        ImmersionBar.setTitleBar(this,toolbar);
        // The left area is the back control; initListener makes its click finish the activity.
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Styles the header for the starting page: the selected tab gets the btn_tab_s background
        // and white text, the other three no background and color_333333 text. For example, index
        // 2 sets the in-transit title and highlights tab_ztmx. An index outside 0 to 3 matches no
        // case and leaves the layout's own styling. These blocks must match the ones in
        // onPageSelected and the tab click listeners.
        switch (index){
            case 0:
                center_title.setText("提现明细");
                tab_txmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                center_title.setText("结算明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 2:
                center_title.setText("在途明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 3:
                center_title.setText("分成明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.white_color));
                break;
        }
        HandlePageData();
    }

    /**
     * The order TxmxFragment, JsmxFragment, ZtmxFragment, FcmxFragment fixes what positions 0 to 3
     * mean for index, the tab clicks and onPageSelected.
     */
    private void HandlePageData() {
        // Attached before the adapter, so every later page change, by swipe or by setCurrentItem,
        // passes through onPageSelected and restyles the header.
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        list=new ArrayList<>();
        list.add(new TxmxFragment());
        list.add(new JsmxFragment());
        list.add(new ZtmxFragment());
        list.add(new FcmxFragment());
        viewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(),list));
        // A limit of list.size(), which is 4, keeps every page within range of any other. All four
        // fragments therefore keep their views once created, instead of losing them when the user
        // moves two or more pages away.
        viewpager.setOffscreenPageLimit(list.size());
        // Opens on the page chosen by index; initData has already styled the header for it.
        viewpager.setCurrentItem(index);
    }

    /**
     * Keeps the title and tab highlight in step with the page shown after a swipe or a tab click.
     * It uses the same per-position styling as initData and the tab clicks. A position outside 0
     * to 3 changes nothing.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    center_title.setText("提现明细");
                    tab_txmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_jsmx.setBackground(null);
                    tab_ztmx.setBackground(null);
                    tab_fcmx.setBackground(null);
                    tab_txmx.setTextColor(getResources().getColor(R.color.white_color));
                    tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                    break;
                case 1:
                    center_title.setText("结算明细");
                    tab_txmx.setBackground(null);
                    tab_jsmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_ztmx.setBackground(null);
                    tab_fcmx.setBackground(null);
                    tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_jsmx.setTextColor(getResources().getColor(R.color.white_color));
                    tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                    break;
                case 2:
                    center_title.setText("在途明细");
                    tab_txmx.setBackground(null);
                    tab_jsmx.setBackground(null);
                    tab_ztmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_fcmx.setBackground(null);
                    tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_ztmx.setTextColor(getResources().getColor(R.color.white_color));
                    tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                    break;
                case 3:
                    center_title.setText("分成明细");
                    tab_txmx.setBackground(null);
                    tab_jsmx.setBackground(null);
                    tab_ztmx.setBackground(null);
                    tab_fcmx.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                    tab_fcmx.setTextColor(getResources().getColor(R.color.white_color));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    @Override
    public void initListener() {
        // Back area: closes this screen.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        // Each tab click restyles the header at once and then moves the pager to its position.
        // When the position actually changes, the pager also calls onPageSelected, which applies
        // the same styling again, so the two blocks must agree.
        tab_txmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center_title.setText("提现明细");
                tab_txmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(0);
            }
        });
        tab_jsmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center_title.setText("结算明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(1);
            }
        });
        tab_ztmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center_title.setText("在途明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_fcmx.setBackground(null);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.white_color));
                tab_fcmx.setTextColor(getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(2);
            }
        });
        tab_fcmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center_title.setText("分成明细");
                tab_txmx.setBackground(null);
                tab_jsmx.setBackground(null);
                tab_ztmx.setBackground(null);
                tab_fcmx.setBackgroundResource(R.drawable.btn_tab_s);
                tab_txmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_jsmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_ztmx.setTextColor(getResources().getColor(R.color.color_333333));
                tab_fcmx.setTextColor(getResources().getColor(R.color.white_color));
                viewpager.setCurrentItem(3);
            }
        });
    }

    /**
     * Serves the prebuilt fragments from mlist by position, and the page count is the list size,
     * so the pager asks only for positions 0 to size minus 1. FragmentPagerAdapter calls getItem
     * only when its fragment manager holds no fragment for that position yet.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the activity built, stored by reference.
         */
        private List<Fragment> mlist;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> mlist) {
            super(fm);
            this.mlist = mlist;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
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
    /**
     * Sets dark status bar icons, a white navigation bar with dark icons, and turns off
     * ImmersionBar's keyboard adjustment for this screen.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Runs initData on the first focus gain. isload is cleared before initData runs, so a later
     * focus gain cannot rebuild the pager and jump back to index.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if(isload&&hasFocus){
                isload=false;
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
