/*
 * Sets up a paged list of PlayHistoryBean items in a RecyclerView with pull-to-refresh and
 * load-more. Each gesture sets reflushType and calls getMovieList, which moves currentPage and
 * fills a map with page, pageCount and type. updateData clears the list on refresh or appends to
 * it on load-more, then notifies the adapter.
 */
package com.alretor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.alretor.R;
import com.alretor.adapter.PlayHistoryAdapter;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.config.GlobalFinalData;
import com.alretor.entity.PlayHistoryBean;
import com.alretor.ui.BaseActivity;
import com.alretor.utils.StringUtils;
import com.alretor.wideget.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Description: 播放历史列表
 */

public class PlayHistoryActivity extends BaseActivity {
    @Inject
    UserApi userApi;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.mRefreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    private List<PlayHistoryBean> mListMovieEntity;

    private PlayHistoryAdapter mAdapter;

    /**
     * Holds ON_REFLUSH or ON_LOADMORE. The listener sets it before each getMovieList call, and
     * getMovieList and updateData read it.
     */
    private int reflushType = 0;
    private final int ON_REFLUSH = 0;
    private final int ON_LOADMORE = 1;

    private boolean isLoadMore = true;

    private int currentPage = 1;//当前页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app component fills userApi and BaseActivity's injected members.
        AppApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_play_history);
        getMovieList();
        initData();
    }

    public void initData() {
        mListMovieEntity = new ArrayList<>();
        mAdapter = new PlayHistoryAdapter(this, mListMovieEntity);

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.addItemDecoration(new RecyclerViewItemDecoration(1, 0, 10, 0, 0));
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

    private void updateData(List<PlayHistoryBean> listMovieEntity) {
        // An empty page returns before anything is cleared, so a refresh with no results keeps the
        // current rows.
        if (StringUtils.isEmpty(listMovieEntity)) {
            return;
        }
        // mListMovieEntity is edited in place rather than replaced, because initData passed this
        // object to the adapter.
        if (reflushType == ON_REFLUSH) {
            mListMovieEntity.clear();
        }
        mListMovieEntity.addAll(listMovieEntity);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更新分页参数
     */
    private void getMovieList() {
        HashMap<String, String> params = new HashMap<>();
        // Example: starting from 1, two load-mores give 2 and then 3, and a refresh sets it back
        // to 1.
        if (reflushType == ON_REFLUSH) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        params.put("page", currentPage + "");
        params.put("pageCount", GlobalFinalData.PAGE_COUNT);
        params.put("type", "2");
    }


}
