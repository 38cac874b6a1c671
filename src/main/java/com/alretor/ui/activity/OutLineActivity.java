/*
 * Shows a paged list of MovieEntity items with pull-to-refresh and load-more. Each gesture sets
 * reflushType and calls getMovieList, which moves currentPage and requests that page from UserApi
 * through addSubscription. The callback feeds results to updateData, which replaces the list on
 * refresh or appends to it on load-more. reflushType, currentPage and mListMovieEntity are shared
 * between the gesture handlers and the callback.
 */
package com.alretor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.alretor.R;
import com.alretor.adapter.MovieAdapter;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.config.GlobalFinalData;
import com.alretor.entity.MovieEntity;
import com.alretor.ui.BaseActivity;
import com.alretor.utils.StringUtils;
import com.alretor.wideget.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 功果描述：动漫列表
 */
public class OutLineActivity extends BaseActivity {

    @Inject
    UserApi userApi;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.mRefreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private List<MovieEntity> mListMovieEntity;

    private MovieAdapter mAdapter;

    /**
     * Holds ON_REFLUSH or ON_LOADMORE. getMovieList and every callback method read it, directly or
     * through updateData.
     */
    private int reflushType = 0;
    private final int ON_REFLUSH = 0;
    private final int ON_LOADMORE = 1;

    private boolean isLoadMore = true;

    /**
     * The 1-based number of the page last requested.
     */
    private int currentPage = 1;//当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before getMovieList, which uses userApi.
        AppApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_out_line);

        ButterKnife.bind(this);
        getMovieList();
        initData();
    }

    public void initData() {
        mListMovieEntity = new ArrayList<>();
        mAdapter = new MovieAdapter(this, mListMovieEntity);

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.addItemDecoration(new RecyclerViewItemDecoration(0, 0, 10, 20, 10));
        recyclerViewList.setAdapter(mAdapter);

        mRefreshLayout.setLoadMore(isLoadMore);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The type is set first because getMovieList reads it to choose the page number.
                reflushType = ON_REFLUSH;
                getMovieList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                reflushType = ON_LOADMORE;
                getMovieList();
            }
        });
    }

    private void updateData(List<MovieEntity> listMovieEntity) {
        // A page that StringUtils.isEmpty rejects returns early, so a refresh that gets no items
        // keeps the old ones on screen.
        if (StringUtils.isEmpty(listMovieEntity)) {
            return;
        }
        // The list is changed in place and never reassigned, because initData handed this object
        // to the adapter.
        if (reflushType == ON_REFLUSH) {
            mListMovieEntity.clear();
        }
        mListMovieEntity.addAll(listMovieEntity);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 分页获取动漫列表
     */
    private void getMovieList() {
        HashMap<String, String> params = new HashMap<>();
        // Example: after pages 1 and 2 have loaded, a load-more requests page 3, and a refresh
        // goes back to page 1.
        if (reflushType == ON_REFLUSH) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        params.put("page", currentPage + "");
        params.put("pageCount", GlobalFinalData.PAGE_COUNT);
        params.put("type", "2");
        addSubscription(NetworkAccessUtils.getData("获取动漫列表", userApi.getMovieListByType(params), new SubscriberCallBack<List<MovieEntity>>() {

            @Override
            public void onError(Throwable e, String errorMsg) {
                // 加载更多失败时退回页码, 下次仍取这一页
                if (reflushType == ON_LOADMORE) {
                    currentPage--;
                }
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {
                // reflushType picks the spinner to stop: finishRefresh after a refresh,
                // finishRefreshLoadMore after a load-more.
                if (reflushType == ON_REFLUSH) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onNext(List<MovieEntity> data) {
                if (StringUtils.isEmpty(data)) {

                }
                updateData(data);
            }
        }));
    }


}
