/*
 * Fragment showing one paged three-column grid of MovieEntity items, fetched with
 * getMovieListByType and type "3". Pull-to-refresh and load-more both go through getMovieList. The
 * shared reflushType field is set just before each call; it tells getMovieList which page to ask
 * for and tells the callbacks whether to replace or append the list and which indicator to finish.
 * reflushData loads only while the list is empty, so the first load uses the default refresh mode
 * and page 1.
 */
package com.alretor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.alretor.ui.BaseFragment;
import com.alretor.utils.StringUtils;
import com.alretor.wideget.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class TuiJianFragment extends BaseFragment {
    private List<MovieEntity> mListMovieEntity;
    @BindView(R.id.recyclerViewGrid)
    RecyclerView recyclerViewGrid;
    private MovieAdapter mAdapter;
    @Inject
    UserApi userApi;

    @BindView(R.id.mRefreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Defaults to ON_REFLUSH, so a load started by reflushData before any pull is treated as a
     * refresh.
     */
    private int reflushType = 0;
    private final int ON_REFLUSH = 0;
    private final int ON_LOADMORE = 1;

    private boolean isLoadMore = true;
    /**
     * Page of the latest request, starting at 1. Example: a refresh followed by two load-mores
     * asks for pages 1, 2 and 3, and another refresh asks for page 1 again.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userApi before getMovieList can use it.
        AppApplication.getAppComponent().inject(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.fragment_dong_man, null);
        return v;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void bindDataToView() {
        super.bindDataToView();
    }

    @Override
    public void initData() {
        super.initData();
        mListMovieEntity = new ArrayList<>();
        // The adapter is given mListMovieEntity, the same list object that updateData later clears
        // and extends before calling notifyDataSetChanged.
        mAdapter = new MovieAdapter(getActivity(), mListMovieEntity);
        recyclerViewGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewGrid.addItemDecoration(new RecyclerViewItemDecoration(2, 0, 10, 20, 10));
        recyclerViewGrid.setAdapter(mAdapter);
        mRefreshLayout.setLoadMore(isLoadMore);//开启加载更多

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The mode is stored before the request because getMovieList and its callbacks all
                // read it later.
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

    /**
     * 刷新数据
     */
    public void reflushData() {

        // Loads only while nothing is shown yet. A null or empty list triggers a fetch in whatever
        // mode reflushType currently holds.
        if (StringUtils.isEmpty(mListMovieEntity)) {
            getMovieList();
        }
    }

    /***
     * 更新数据
     */
    private void updateData(List<MovieEntity> listMovieEntity) {
        // A null or empty page changes nothing: on refresh the old items stay, and on load-more
        // nothing is appended.
        if (!StringUtils.isEmpty(listMovieEntity)) {
            if (reflushType == ON_REFLUSH) {
                // A refresh replaces the list; load-more skips this step and appends the new page
                // to the end.
                mListMovieEntity.clear();
            }
            mListMovieEntity.addAll(listMovieEntity);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 电影列表
     */
    private void getMovieList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Refresh resets to page 1. Load-more increments before the request; a failed request
        // moves it back in onError, so that page is asked for again.
        if (reflushType == ON_REFLUSH) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // The page number is sent as a decimal string, like every other value in this map.
        params.put("page", currentPage + "");
        params.put("movieName", "");
        params.put("pageCount", GlobalFinalData.PAGE_COUNT);
        params.put("type", "3");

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
                // Stops whichever indicator matches the mode of this request.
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
                // Every result, empty or not, goes through updateData, which does the filtering.
                updateData(data);
            }


        }));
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
        // Binds recyclerViewGrid and mRefreshLayout to the base class's root. initData uses both,
        // so it relies on running after this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
