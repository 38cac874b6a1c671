/*
 * Fragment that loads two things once its data is bound. The first is a list of banner ads, shown
 * in an auto-scrolling pager with one indicator dot per ad. The second is an index entity holding
 * three MovieEntity lists, each shown in a three-column grid under its own title. bindDataToView
 * starts both requests, each onNext stores its result and rebuilds the matching views, and
 * reflushData repeats only a request whose result is still missing. The search row reads the edit
 * text and opens SearchActivity with the trimmed name. Dagger fills userApi in onCreate and
 * ButterKnife binds the views in onCreateView, so both must run before any loader.
 */
package com.alretor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.adapter.ImagePagerAdapter;
import com.alretor.adapter.MovieAdapter;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.AdEntity;
import com.alretor.entity.IndexOfMovieEntity;
import com.alretor.entity.MovieEntity;
import com.alretor.ui.BaseFragment;
import com.alretor.ui.activity.SearchActivity;
import com.alretor.utils.LogUtils;
import com.alretor.utils.PhoneUtils;
import com.alretor.utils.StringUtils;
import com.alretor.wideget.AutoScrollViewPager;
import com.alretor.wideget.FullyGridLayoutManager;
import com.alretor.wideget.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuanBuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Copy of the last non-empty banner list. It backs the pager adapter, and its size is the
     * modulus that maps pager positions to dots.
     */
    private List<AdEntity> imageAdList;

    /**
     * Indicator dots in ad order, one per entry of imageAdList; they are rebuilt together with
     * pointLayout's children.
     */
    private List<ImageView> pointViews;

    @BindView(R.id.scroll_view_page_layout)
    LinearLayout scrollViewPageLayout;
    @BindView(R.id.point_layout)
    LinearLayout pointLayout;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    /**
     * Created anew by each refreshLoadBanner call and added to scrollViewPageLayout; null until
     * the first non-empty banner list arrives.
     */
    private AutoScrollViewPager autoScrollViewPager;//轮播条
    @BindView(R.id.layoutSeach)
    LinearLayout layoutSeach;
    @BindView(R.id.recyclerViewDongMan)
    RecyclerView recyclerViewDongMan;
    @BindView(R.id.recyclerViewDianYing)
    RecyclerView recyclerViewDianYing;
    @BindView(R.id.recyclerViewJuJi)
    RecyclerView recyclerViewJuJi;
    @BindView(R.id.tvDongMan)
    TextView tvDongMan;
    @BindView(R.id.tvDianYing)
    TextView tvDianYing;
    @BindView(R.id.tvJuJi)
    TextView tvJuJi;
    @BindView(R.id.etSearch)
    EditText etSearch;

    private MovieAdapter mAdapterDongMan;
    private MovieAdapter mAdapterDianYing;
    private MovieAdapter mAdapterJuJi;

    @Inject
    UserApi userApi;

    /**
     * Last index result from getIndexOfMovieList. It stays null until one succeeds, which is how
     * reflushData knows to fetch again.
     */
    private IndexOfMovieEntity mIndexOfMovieEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userApi before any view setup or request can use it.
        AppApplication.getAppComponent().inject(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.fragment_quan_bu, null);
        return v;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void bindDataToView() {
        super.bindDataToView();
        // Both requests start together, and each updates only its own views when it returns.
        getAdList();
        getIndexOfMovieList();
    }

    @Override
    public void initData() {
        super.initData();
        imageAdList = new ArrayList<>();
        pointViews = new ArrayList<>();
        // layoutSeach must already be bound here, so initData relies on running after
        // ButterKnife.bind in onCreateView.
        layoutSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: "  " trims to "", which shows the toast
                // instead of starting a search.
                String movieName = etSearch.getText().toString().trim();
                if (!movieName.isEmpty()) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("movieName", movieName);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请输入影片名称", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * 动作响应
     */
    private void search() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etSearch.getText().toString().trim();

                if (text.isEmpty()) {
                    getIndexOfMovieList();//重新获取电影数据
                }

            }

        });
    }

    /**
     * 更新动漫
     */
    private void updateDongMan(List<MovieEntity> mListMovieEntity) {
        // Each call builds a new adapter and a new layout manager, replacing the old ones rather
        // than updating them.
        mAdapterDongMan = new MovieAdapter(getActivity(), mListMovieEntity);
        // The item decoration is added only once, so repeated refreshes keep the same spacing.
        recyclerViewDongMan.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        if (recyclerViewDongMan.getItemDecorationCount() == 0) {
            recyclerViewDongMan.addItemDecoration(new RecyclerViewItemDecoration(2, 0, 10, 20, 10));
        }
        recyclerViewDongMan.setAdapter(mAdapterDongMan);
        mAdapterDongMan.notifyDataSetChanged();
    }

    /**
     * 更新电影
     */
    private void updateDianYing(List<MovieEntity> mListMovieEntity) {
        // Same steps as updateDongMan for the second grid; the count check keeps one decoration on
        // this grid across refreshes.
        mAdapterDianYing = new MovieAdapter(getActivity(), mListMovieEntity);
        recyclerViewDianYing.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        if (recyclerViewDianYing.getItemDecorationCount() == 0) {
            recyclerViewDianYing.addItemDecoration(new RecyclerViewItemDecoration(2, 0, 10, 20, 10));
        }
        recyclerViewDianYing.setAdapter(mAdapterDianYing);
        mAdapterDianYing.notifyDataSetChanged();
    }

    /**
     * 更新剧集
     */
    private void updateJuJi(List<MovieEntity> mListMovieEntity) {
        // Same steps again for the third grid, with the same single-decoration check.
        mAdapterJuJi = new MovieAdapter(getActivity(), mListMovieEntity);
        recyclerViewJuJi.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        if (recyclerViewJuJi.getItemDecorationCount() == 0) {
            recyclerViewJuJi.addItemDecoration(new RecyclerViewItemDecoration(2, 0, 10, 20, 10));
        }
        recyclerViewJuJi.setAdapter(mAdapterJuJi);
        mAdapterJuJi.notifyDataSetChanged();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root built by the base class; until this runs they are
        // null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 刷新数据
     */
    public void reflushData() {
        // Each request is repeated only if its data has not arrived yet, so calling this after
        // both loads have succeeded does nothing.
        if (mIndexOfMovieEntity == null) {
            getIndexOfMovieList();
        }
        if (StringUtils.isEmpty(imageAdList)) {
            getAdList();
        }

    }

    /**
     * 首页电影列表
     */
    private void getIndexOfMovieList() {
        // onNext dismisses the dialog; on error outPutApiError does.
        dialog.show();
        // A failure goes to outPutApiError and leaves mIndexOfMovieEntity unchanged, so a later
        // reflushData tries again.
        addSubscription(NetworkAccessUtils.getData("获取首页电影列表", userApi.getMovieList(), new SubscriberCallBack<IndexOfMovieEntity>() {

            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(IndexOfMovieEntity data) {
                dialog.dismiss();
                // Stored before the refresh so that refreshAllAdapter and reflushData both see the
                // new data.
                mIndexOfMovieEntity = data;
                refreshAllAdapter();

            }


        }));
    }

    /**
     * 更新全部适配器
     */
    private void refreshAllAdapter() {
        // Each of the three sections is handled on its own: an empty or null list hides its title
        // and grid, and a non-empty one shows them and rebuilds the grid. Example: an index with
        // dianying and dongman filled but an empty juji shows two sections and hides tvJuJi and
        // recyclerViewJuJi.
        if (mIndexOfMovieEntity != null) {

            if (StringUtils.isEmpty(mIndexOfMovieEntity.getDianying())) {
                tvDianYing.setVisibility(View.GONE);
                recyclerViewDianYing.setVisibility(View.GONE);
            } else {
                tvDianYing.setVisibility(View.VISIBLE);
                recyclerViewDianYing.setVisibility(View.VISIBLE);
                updateDianYing(mIndexOfMovieEntity.getDianying());
            }

            if (StringUtils.isEmpty(mIndexOfMovieEntity.getDongman())) {
                tvDongMan.setVisibility(View.GONE);
                recyclerViewDongMan.setVisibility(View.GONE);
            } else {
                tvDongMan.setVisibility(View.VISIBLE);
                recyclerViewDongMan.setVisibility(View.VISIBLE);
                updateDongMan(mIndexOfMovieEntity.getDongman());
            }
            if (StringUtils.isEmpty(mIndexOfMovieEntity.getJuji())) {
                tvJuJi.setVisibility(View.GONE);
                recyclerViewJuJi.setVisibility(View.GONE);
            } else {
                tvJuJi.setVisibility(View.VISIBLE);
                recyclerViewJuJi.setVisibility(View.VISIBLE);
                updateJuJi(mIndexOfMovieEntity.getJuji());
            }

        }
    }

    /**
     * 首页广告
     */
    private void getAdList() {
        // A failure leaves imageAdList as it was (empty on the first load), so reflushData retries
        // while it is still empty.
        addSubscription(NetworkAccessUtils.getData("获取首页广告", userApi.getAdList(), new SubscriberCallBack<List<AdEntity>>() {

            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<AdEntity> data) {
                dialog.dismiss();
                refreshLoadBanner(data);
            }


        }));
    }


    protected void refreshLoadBanner(List<AdEntity> bannerTopList) {
        // An empty or null list returns before anything is cleared, so a banner from an earlier
        // load stays on screen.
        if (StringUtils.isEmpty(bannerTopList)) return;
        // The items are copied into imageAdList, so later changes to the caller's list do not
        // reach the adapter's list.
        imageAdList.clear();
        imageAdList.addAll(bannerTopList);


        // Old dots, the old pager and the old dot views are removed first, so repeated calls never
        // stack a second pager or extra dots.
        pointViews.clear();
        scrollViewPageLayout.removeAllViews();
        pointLayout.removeAllViews();

        if (StringUtils.isEmpty(bannerTopList)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
        //初始化广告图片
        autoScrollViewPager = new AutoScrollViewPager(getActivity());
        autoScrollViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollViewPageLayout.addView(autoScrollViewPager);
        scrollViewPageLayout.setVisibility(View.VISIBLE);
        // Dot i is made for ad i, and only the first gets no left margin; getPointImageView also
        // adds each dot to pointLayout.
        for (int i = 0; i < bannerTopList.size(); i++) {
            ImageView imageView = null;
            if (i == 0) {
                imageView = getPointImageView(true);
            } else {
                imageView = getPointImageView(false);
            }
            pointViews.add(imageView);
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getActivity(), imageAdList);
        imagePagerAdapter.setInfiniteLoop(true);// 设置是否无限循环
        autoScrollViewPager.setAdapter(imagePagerAdapter);


        autoScrollViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
        autoScrollViewPager.setInterval(2000);// 设置轮播间隔
        autoScrollViewPager.startAutoScroll();// 开始轮播
        // Touch down pauses auto-scrolling and touch up resumes it. Returning false leaves the
        // event unconsumed, so the pager still handles the swipe.
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (autoScrollViewPager != null) {
                            autoScrollViewPager.stopAutoScroll();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (autoScrollViewPager != null) {
                            autoScrollViewPager.startAutoScroll();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps an unbounded pager position to a 1-based dot index. With 4 ads, position
                // 1073741821 gives 1073741821 % 4 + 1 = 2, the second dot.
                setSelectedPointIndex(position % StringUtils.getSize(QuanBuFragment.this.imageAdList) + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // middle and startIndex are only logged; the same value is computed again below for
        // setCurrentItem.
        int middle = (Integer.MAX_VALUE / 2);
        String startIndex = middle - middle % StringUtils.getSize(imageAdList) + "";
        LogUtils.e("当前index:" + startIndex);
        // Starts at the largest multiple of the ad count not above Integer.MAX_VALUE / 2, so the
        // first page shown maps to ad 0 and dot 1. With 4 ads: 1073741823 - 1073741823 % 4 =
        // 1073741823 - 3 = 1073741820.
        autoScrollViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % StringUtils.getSize(imageAdList));// 设置当前页，使用此设置setInfiniteLoop(true)才有意义

    }

    /**
     * index is 1-based and must be in 1..pointViews.size(). All dots are reset to gray, then one
     * is set to white.
     */
    private void setSelectedPointIndex(int index) {
        for (ImageView imageView : pointViews) {
            imageView.setBackgroundResource(R.drawable.gray_point);
        }

        pointViews.get(index - 1).setBackgroundResource(R.drawable.white_point);
    }

    /**
     * Builds one 8 dp square dot, gray at first, and adds it to pointLayout as a side effect, so
     * pointLayout must be cleared before a rebuild. Non-first dots get a 5 dp left margin, which
     * spaces the dots 5 dp apart. The caller keeps the returned view for later color changes.
     */
    private ImageView getPointImageView(boolean isFirstView) {
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PhoneUtils.dip2px(getActivity(), 8), PhoneUtils.dip2px(getActivity(), 8));

        imageView.setBackgroundResource(R.drawable.gray_point);

        if (!isFirstView) {
            layoutParams.setMargins(PhoneUtils.dip2px(getActivity(), 5), 0, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        pointLayout.addView(imageView);
        return imageView;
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

}
