/*
 * Shows MovieEntity items of type 4 in a three-column grid, paged through
 * userApi.getMovieListByType with pull-to-refresh and load-more from MaterialRefreshLayout; the
 * name parameter is always sent empty. bindDataToView starts no request, so the first page comes
 * from reflushData or a gesture. The shared reflushType field is set before each getMovieList
 * call. It decides page reset or advance, replace or append in updateData, and which spinner
 * onCompleted closes. initData must have built the list and adapter before any response arrives.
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

public class DongManFragment extends BaseFragment {
     /**
      * Wraps mListMovieEntity itself, so updateData edits that list in place and notifies the
      * adapter afterwards.
      */
     private MovieAdapter mAdapter;
     private List<MovieEntity> mListMovieEntity;

     /**
      * Read both when building a request and in its callbacks; it keeps its last value, so
      * reflushData repeats whichever gesture came last, or a refresh (0) if none.
      */
     private int reflushType = 0;//0 ：刷新 1：加载更多
     private final int ON_REFLUSH = 0;
     private final int ON_LOADMORE = 1;
     private boolean isLoadMore = true;
     /**
      * Page number sent as the page parameter, counted from 1.
      */
     private int currentPage = 1;


     @BindView(R.id.recyclerViewGrid)
     RecyclerView recyclerViewGrid;
     @BindView(R.id.mRefreshLayout)
     MaterialRefreshLayout mRefreshLayout;
     @Inject
     UserApi userApi;

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // userApi is null until this line, so getMovieList must not run earlier.
          AppApplication.getAppComponent().inject(this);
     }

     @Override
     protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
          return inflater.inflate(R.layout.fragment_dong_man, null);
     }

     @Override
     public void initView() {
          super.initView();
     }

     @Override
     public void bindDataToView() {
          // Starts no request, so the grid stays empty until reflushData or a gesture runs
          // getMovieList.
          super.bindDataToView();
     }

     @Override
     public void initData() {
          super.initData();
          mListMovieEntity = new ArrayList<>();
          mAdapter = new MovieAdapter(getActivity(), mListMovieEntity);
          // Three items per grid row.
          recyclerViewGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
          recyclerViewGrid.addItemDecoration(new RecyclerViewItemDecoration(2, 0, 10, 20, 10));
          recyclerViewGrid.setAdapter(mAdapter);

          mRefreshLayout.setLoadMore(isLoadMore);
          // Each gesture records its kind in reflushType before fetching, because the page step,
          // the merge and the finishing spinner all depend on it.
          mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
               @Override
               public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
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
      * Fetches only while nothing is shown; with items present it returns without a request.
      */
     public void reflushData() {
          if (StringUtils.isEmpty(mListMovieEntity)) {
               getMovieList();
          }
     }

     /**
      * Empty results leave the grid as is. A refresh returning 9 items leaves 9; a load-more
      * returning 9 onto 9 leaves 18.
      */
     private void updateData(List<MovieEntity> listMovieEntity) {
          if (!StringUtils.isEmpty(listMovieEntity)) {
               if (reflushType == ON_REFLUSH) {
                    mListMovieEntity.clear();
               }
               mListMovieEntity.addAll(listMovieEntity);
               mAdapter.notifyDataSetChanged();
          }
     }

     /**
      * 获取动漫列表
      */
     private void getMovieList() {
          HashMap<String, String> params = new HashMap<>();
          // The page counter moves before the request; a failed load-more moves it back in onError,
          // so after page 2 fails, the next load-more asks for page 2 again.
          if (reflushType == ON_REFLUSH) {
               currentPage = 1;
          } else {
               currentPage++;
          }
          params.put("page", currentPage+"");
          params.put("movieName", "");
          params.put("pageCount", GlobalFinalData.PAGE_COUNT);
          // Every request here asks for type 4 with no name filter.
          params.put("type", "4");
          // The callback below receives the result later; the subscription is handed to
          // addSubscription from BaseFragment.
          addSubscription(NetworkAccessUtils.getData("获取动漫列表", userApi.getMovieListByType(params), new SubscriberCallBack<List<MovieEntity>>() {
               @Override
               public void onError(Throwable e, String errorMsg) {
                    // 加载更多失败时退回页码, 下次仍取这一页
                    if (reflushType == ON_LOADMORE) {
                         currentPage--;
                    }
                    outPutApiError(e,errorMsg);
               }

               @Override
               public void onCompleted() {
                    // Ends the refresh or load-more animation, whichever reflushType names.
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
          // Fills recyclerViewGrid and mRefreshLayout on the view the base class returns; both are
          // null before this.
          ButterKnife.bind(this, rootView);
          return rootView;
     }

}
