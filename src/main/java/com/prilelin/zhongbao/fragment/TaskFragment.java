/*
 * Hosts a five-page ViewPager under a row of five tab TextViews, and keeps the highlighted tab and
 * the current page in step in both directions. dealAfterInitView fills the title list.
 * HandlePageData then builds the five child fragments, pairs each with its title by index in
 * mBeans, and gives mBeans to the adapter, so the titles must exist before that pairing runs. A
 * tab click restyles the tabs and moves the pager, while a swipe reaches onPageSelected, which
 * applies the same styling. Whenever the fragment resumes while shown, or is unhidden, it checks
 * the stored user and sends the user to login if nobody is signed in.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.FragmentBean;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.EventHome;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskFragment extends BaseMvpFragment<MultiPresenter> implements View.OnClickListener {

    /**
     * Page titles in page order; its size sets the page count, the loop bound in setFragmentList
     * and the offscreen limit, so it must not grow past the five slots of fragments.
     */
    private List<String> list;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.tab_peiyin)
    TextView tab_peiyin;

    @BindView(R.id.tab_refuse)
    TextView tab_refuse;

    @BindView(R.id.tab_finish)
    TextView tab_finish;

    @BindView(R.id.tab_audit)
    TextView tab_audit;

    @BindView(R.id.tab_invited)
    TextView tab_invited;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created in dealBeforeInitView and used by ShowUI for the login redirect, so ShowUI must not
     * run before that hook has run.
     */
    private CommandHelper helper = null;

    /**
     * Index-aligned pairs of title and fragment; the adapter reads its count, pages and titles
     * from here, so the list must be built before the adapter is set.
     */
    private List<FragmentBean> mBeans;

    private Boolean isloginpanelload=false;

    /**
     * Five slots indexed by page position; setFragmentList reads slot i for title i.
     */
    private Fragment[] fragments;

    private DubTaskFragment dubTaskFragment;
    private DubRejectFragment dubRejectFragment;
    private FinishTaskFragment finishTaskFragment;
    private DubTryFragment dubTryFragment;
    private DubInvitedFragment dubInvitedFragment;

    @Override
    protected void initImmersionBar() { }

    @Override
    public void dealBeforeInitView(){
        helper = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView(){

        // Lets ImmersionBar adjust the toolbar against the status bar of the host activity.
        ImmersionBar.setTitleBar(hostactivity, toolbar);

        // Title order fixes page order: index 0 is the first tab's page, up to index 4 for the
        // fifth, and this must match the fragments array and the tab cases in onClick and
        // onPageSelected.
        list = new ArrayList<>();
        list.add("配音任务");

        list.add("驳回片段");

        list.add("完成任务");

        list.add("我的试音");

        list.add("受邀试音");
    }

    @Override
    protected void initData() {
        // Relies on list already being filled; if it is still null, setFragmentList throws a
        // NullPointerException.
        HandlePageData();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        tab_peiyin.setOnClickListener(this);
        tab_refuse.setOnClickListener(this);
        tab_finish.setOnClickListener(this);
        tab_audit.setOnClickListener(this);
        tab_invited.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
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
    public void onError(Throwable e) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    /**
     * Slot order must match the title order in list and the positions that the tabs select in
     * onClick.
     */
    private void setFragmnetsArgs(){
        fragments = new Fragment[5];
        dubTaskFragment = new DubTaskFragment();
        dubRejectFragment = new DubRejectFragment();
        finishTaskFragment = new FinishTaskFragment();
        dubTryFragment = new DubTryFragment();
        dubInvitedFragment = new DubInvitedFragment();
        fragments[0] = dubTaskFragment;
        fragments[1] = dubRejectFragment;
        fragments[2] = finishTaskFragment;
        fragments[3] = dubTryFragment;
        fragments[4] = dubInvitedFragment;
    }

    /**
     * Pairs title i with fragments[i] at position i; five titles and five slots give every page a
     * fragment, while a sixth title would index past the array and throw.
     */
    private void setFragmentList(){
        mBeans = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            FragmentBean mBean = new FragmentBean(i, list.get(i), fragments[i]);
            mBeans.add(mBean);
        }
    }

    private void HandlePageData() {
        setFragmnetsArgs();
        setFragmentList();
        // Swipes reach MyPagerChangeListener, which restyles the tabs to match the newly selected
        // page.
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        viewpager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        // A limit equal to the page count (5) keeps every page within range of any current page,
        // for example page 4 from page 0, so no page is torn down while swiping.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setCurrentItem(0);

    }

    /**
     * Mirrors the onClick styling for swipes: the selected position's tab gets btn_tab_s and white
     * text, and every other tab loses its background and uses color_333333.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions match list indices 0 to 4; any other value leaves the tabs unchanged.
            switch(position){
                case 0:
                    tab_peiyin.setBackgroundResource(R.drawable.btn_tab_s);
                    // The other tabs must be cleared each time, or the previous selection's
                    // highlight would remain alongside the new one.
                    tab_refuse.setBackground(null);
                    tab_finish.setBackground(null);
                    tab_audit.setBackground(null);
                    tab_invited.setBackground(null);

                    tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                    tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    break;
                case 1:
                    tab_peiyin.setBackground(null);
                    tab_refuse.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_finish.setBackground(null);
                    tab_audit.setBackground(null);
                    tab_invited.setBackground(null);

                    tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                    tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    break;
                case 2:
                    tab_peiyin.setBackground(null);
                    tab_refuse.setBackground(null);
                    tab_finish.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_audit.setBackground(null);
                    tab_invited.setBackground(null);

                    tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                    tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    break;
                case 3:
                    tab_peiyin.setBackground(null);
                    tab_refuse.setBackground(null);
                    tab_finish.setBackground(null);
                    tab_audit.setBackgroundResource(R.drawable.btn_tab_s);
                    tab_invited.setBackground(null);

                    tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                    tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    break;
                case 4:
                    tab_peiyin.setBackground(null);
                    tab_refuse.setBackground(null);
                    tab_finish.setBackground(null);
                    tab_audit.setBackground(null);
                    tab_invited.setBackgroundResource(R.drawable.btn_tab_s);


                    tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                    tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves pages from mBeans, so the count, the fragment and the title for a position all come
     * from the same index-aligned list.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the prebuilt instance instead of creating one, so each position keeps the
            // single fragment made in setFragmnetsArgs.
            return mBeans.get(position).fragment;
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).title;
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each case styles its tab exactly as onPageSelected does for the matching position and
        // then moves the pager; when the page really changes, onPageSelected applies the same
        // styling again, so the two switch blocks must stay identical.
        switch(v.getId()){
            case R.id.tab_peiyin:
                tab_peiyin.setBackgroundResource(R.drawable.btn_tab_s);
                tab_refuse.setBackground(null);
                tab_finish.setBackground(null);
                tab_audit.setBackground(null);
                tab_invited.setBackground(null);

                tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));

                // The index passed here must equal the position of this tab's title in list.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_refuse:
                tab_peiyin.setBackground(null);
                tab_refuse.setBackgroundResource(R.drawable.btn_tab_s);
                tab_finish.setBackground(null);
                tab_audit.setBackground(null);
                tab_invited.setBackground(null);

                tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(1);
                break;
            case R.id.tab_finish:
                tab_peiyin.setBackground(null);
                tab_refuse.setBackground(null);
                tab_finish.setBackgroundResource(R.drawable.btn_tab_s);
                tab_audit.setBackground(null);
                tab_invited.setBackground(null);

                tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(2);
                break;
            case R.id.tab_audit:
                tab_peiyin.setBackground(null);
                tab_refuse.setBackground(null);
                tab_finish.setBackground(null);
                tab_audit.setBackgroundResource(R.drawable.btn_tab_s);
                tab_invited.setBackground(null);

                tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                viewpager.setCurrentItem(3);
                break;
            case R.id.tab_invited:
                tab_peiyin.setBackground(null);
                tab_refuse.setBackground(null);
                tab_finish.setBackground(null);
                tab_audit.setBackground(null);
                tab_invited.setBackgroundResource(R.drawable.btn_tab_s);


                tab_peiyin.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_refuse.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_finish.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_audit.setTextColor(hostactivity.getResources().getColor(R.color.color_333333));
                tab_invited.setTextColor(hostactivity.getResources().getColor(R.color.white_color));
                viewpager.setCurrentItem(4);
                break;
            // Clicks from any view other than the five tabs are ignored.
            default:
                break;
        }
    }

    // Sends the user to login and switches the home tab when nobody is signed in
    private void ShowUI() {
        // Because of short-circuit evaluation, getUserid is called only on a non-null user; an id
        // equal to "0" counts as not signed in, the same as a missing user.
        if (application.GetUserInfo(hostactivity) == null ||
                application.GetUserInfo(hostactivity).getUserid().equalsIgnoreCase("0")) {
            helper.ToLoginActivity();
            // Posted after the login screen is started, so subscribers receive a Tab event
            // carrying 1.
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 查看该view是否可见
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not trigger onResume, so the visibility check is repeated
        // here to catch a fragment that becomes shown.
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }


    private void onVisible() {
        ShowUI();
    }

    @Override
    public void onPause() {
        // Only a fragment that is still visible runs onHidden, which pairs with the onVisible
        // calls made on resume and on unhide.
        if (isVisible()) {
            onHidden();
        }
        super.onPause();
    }

    private void onHidden() {
    }

}
