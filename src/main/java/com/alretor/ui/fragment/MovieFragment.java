/*
 * Hosts five category pages in a ViewPager under a fixed TabLayout. The pages are created in
 * initData and handed, with their titles, to a MovieMainPageAdapter on the child fragment manager.
 * Selecting a tab stores its index in the static selectTabPositio, moves the pager there and calls
 * reflushData on the page at that index, so the page list, the title list and the cases in
 * refreshFragments must stay in the same order. On create, if the application holds no phone
 * number, it fetches the user record and stores the returned phone in preferences.
 */
package com.alretor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.adapter.MovieMainPageAdapter;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.UserEntity;
import com.alretor.entity.VersionEntity;
import com.alretor.ui.BaseFragment;
import com.alretor.utils.SharedPreferencesUtil;
import com.alretor.utils.StringUtils;
import com.alretor.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MovieFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Inject
    UserApi userApi;
    /**
     * Page order is QuanBu, TuiJian, DongMan, DianYing, JuJi. Index i here pairs with mTitleList
     * index i and with case i in refreshFragments.
     */
    private List<Fragment> list;
    private List<String> mTitleList;

    private DianYingFragment mDianYingFragment;
    private DongManFragment mDongManFragment;
    private QuanBuFragment mQuanBuFragment;
    private JuJiFragment mJuJiFragment;
    private TuiJianFragment mTuiJianFragment;

    private MovieMainPageAdapter mMovieMainPageAdapter;
    /**
     * Static, so the last selected index outlives this fragment instance. Only refreshFragments
     * reads it.
     */
    private static int selectTabPositio = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 分类页由 initData 重新创建, 不恢复旧的子页面, 否则 ViewPager 显示旧页面而刷新的是新页面
        super.onCreate(null);
        // Fills userApi before getUserInfo below uses it.
        AppApplication.getAppComponent().inject(this);
        // Fetches only when the application-level phone number is null or empty.
        if (StringUtils.isEmptyAndNull(AppApplication.getAppInstance().getPhoneNumber()))
            getUserInfo();
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_movie, null);
    }

    @Override
    public void bindDataToView() {
        super.bindDataToView();

    }

    @Override
    public void initData() {
        super.initData();
        mDianYingFragment = new DianYingFragment();
        mDongManFragment = new DongManFragment();
        mQuanBuFragment = new QuanBuFragment();
        mJuJiFragment = new JuJiFragment();
        mTuiJianFragment = new TuiJianFragment();

        //viewpager开始添加fragment页面
        list = new ArrayList<>();
        list.add(mQuanBuFragment);
        list.add(mTuiJianFragment);
        list.add(mDongManFragment);
        list.add(mDianYingFragment);
        list.add(mJuJiFragment);

        mTitleList = new ArrayList<>(); //页卡标题集合
        mTitleList.add(getResources().getString(R.string.quanbu));
        mTitleList.add(getResources().getString(R.string.tuijian));
        mTitleList.add(getResources().getString(R.string.dongman));
        mTitleList.add(getResources().getString(R.string.dianying));
        mTitleList.add(getResources().getString(R.string.juji));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式


        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0))); //添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(4)));

        // The adapter gets the same page list and titles, so it holds five pages whose titles
        // match the tabs.
        mMovieMainPageAdapter = new MovieMainPageAdapter(getChildFragmentManager(), list, mTitleList);
        viewPager.setAdapter(mMovieMainPageAdapter);
        viewPager.setOnPageChangeListener(this);
        // Both this call and the next one rebuild the tabs from the adapter's titles, replacing
        // the five tabs added above.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabsFromPagerAdapter(mMovieMainPageAdapter);//给Tabs设置适配器

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping the third tab stores 2, shows the DongMan page and calls its
                // reflushData.
                selectTabPositio = tab.getPosition();
                viewPager.setCurrentItem(selectTabPositio);
                refreshFragments();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Maps the stored index to its page. An index outside 0 to 4 does nothing.
     */
    private void refreshFragments() {
        switch (selectTabPositio) {
            case 0:
                mQuanBuFragment.reflushData();
                break;
            case 1:
                mTuiJianFragment.reflushData();
                break;
            case 2:
                mDongManFragment.reflushData();
                break;
            case 3:
                mDianYingFragment.reflushData();
                break;
            case 4:
                mJuJiFragment.reflushData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment returns the view built by inflaterView, and binding it fills mTabLayout and
        // viewPager, which initData uses.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sends the stored phone, or an empty string if none is stored. On success it saves the
     * returned phone and writes leftDays as the string 0. The record is not kept, and nothing on
     * screen changes.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", (String) SharedPreferencesUtil.getData(getActivity(), "phone", ""));
        addSubscription(NetworkAccessUtils.getData("获取用户信息地址",
                false,
                userApi.getUserInfo(params), new SubscriberCallBack<UserEntity>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(UserEntity data) {
                SharedPreferencesUtil.saveData(getActivity(), "phone", data.getPhone());
                SharedPreferencesUtil.saveData(getActivity(), "leftDays","0");

            }
        }));
    }


    /**
     * Shows the dialog and posts the app's version name as versionNo, with type 1. onNext does
     * nothing with the response.
     */
    private void getversion() {
        dialog.show();
        String versionName = VersionUtils.getVersionName(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("versionNo", versionName);
        params.put("type", "1");
        addSubscription(NetworkAccessUtils.getData("版本更新", false,
                userApi.versionInfo(params),
                new SubscriberCallBack<VersionEntity>() {
                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        outPutApiError(e, errorMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(VersionEntity data) {
                    }
                }));

    }


}
