/*
 * Plays a movie's episodes. onCreate reads the movie id and name from the launching intent, and
 * initData sets up the video view and a four-column episode grid. getMovieDetail then requests the
 * episode list and copies it into mListEpisode, which both the inner EpisodeAdapter and play read.
 * Tapping an episode calls play, which marks that position as selected and starts its URL in the
 * VideoView. A loading spinner shows until the prepared or error callback hides it, and playback
 * stops when the activity is destroyed.
 */
package com.alretor.aliplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.MovieDetailEntity;
import com.alretor.ui.BaseActivity;
import com.alretor.ui.videoplay.utils.VideoPlayUtil;
import com.alretor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 影片播放页：取影片的剧集列表，点击某一集在页面上方播放
 */
public class PlayerActivity extends BaseActivity {

    /**
     * 启动参数：影片id和影片名称
     */
    public static final String EXTRA_MOVIE_ID = "movieId";
    /**
     * Both extras are read with getStringExtra, so callers must put String values, and a missing
     * extra becomes null.
     */
    public static final String EXTRA_MOVIE_NAME = "movieName";

    @Inject
    UserApi userApi;
    @BindView(R.id.recyclerViewGrid)
    RecyclerView recyclerViewGrid;
    @BindView(R.id.layoutVideoView)
    RelativeLayout layoutVideoView;
    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;

    private VideoView videoView;
    private TextView tvTitle;

    private String movieId;
    private String movieName;

    private List<MovieDetailEntity> mListEpisode;
    private EpisodeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects userApi from the application-wide component that AppApplication builds at
        // startup, and getMovieDetail needs it.
        AppApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_player);
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout. It must also come before initData, which uses layoutVideoView and
        // recyclerViewGrid.
        ButterKnife.bind(this);

        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        movieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        // initData runs before getMovieDetail so that mListEpisode and mAdapter exist when the
        // response arrives.
        initData();
        getMovieDetail();
    }

    public void initData() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(movieName);
        // The activity itself is the click listener, and onClick maps layoutBack to finish.
        findViewById(R.id.layoutBack).setOnClickListener(this);

        videoView = (VideoView) layoutVideoView.findViewById(R.id.videoView);
        // 准备好了(开始播放)或出错时都收起加载圈
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBarLoad.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBarLoad.setVisibility(View.GONE);
                // 返回false，仍由VideoView提示无法播放
                return false;
            }
        });

        mListEpisode = new ArrayList<>();
        mAdapter = new EpisodeAdapter();
        recyclerViewGrid.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewGrid.setAdapter(mAdapter);
    }

    /**
     * 获取影片详情(剧集列表)
     */
    private void getMovieDetail() {
        // Shows the loading dialog for this request, and onNext dismisses it.
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", movieId);
        addSubscription(NetworkAccessUtils.getData("获取影片详情", userApi.getMovieDetail(params), new SubscriberCallBack<List<MovieDetailEntity>>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<MovieDetailEntity> data) {
                dialog.dismiss();
                // When StringUtils.isEmpty reports the data empty, noneData is shown and the
                // current episodes stay as they are.
                if (StringUtils.isEmpty(data)) {
                    noneData();
                    return;
                }
                // Refills the same list object instead of replacing it, because EpisodeAdapter
                // reads mListEpisode directly.
                mListEpisode.clear();
                mListEpisode.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 播放选中的一集
     */
    private void play(int position) {
        // Marking the selection first rebinds the grid, so the tapped episode turns red while its
        // video loads.
        mAdapter.setSelectPosition(position);
        progressBarLoad.setVisibility(View.VISIBLE);
        // position comes from getAdapterPosition, so it indexes mListEpisode directly.
        VideoPlayUtil.playByVideoView(videoView, mListEpisode.get(position).getUrl(), this, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // videoView is still null if onCreate never reached initData, and stopPlayback releases
        // the player before the activity goes away.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * 剧集列表
     */
    class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

        /**
         * -1 means nothing is selected, so no cell is red until the first tap.
         */
        private int selectPosition = -1;

        public void setSelectPosition(int position) {
            this.selectPosition = position;
            // A full rebind also clears the highlight on the previously selected cell, whose
            // position is not kept.
            notifyDataSetChanged();
        }

        @Override
        public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PlayerActivity.this).inflate(R.layout.item_episode, parent, false);
            return new EpisodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EpisodeViewHolder holder, int position) {
            holder.tvEpisodeName.setText(mListEpisode.get(position).getName());
            // 正在播放的一集用红色标出
            holder.tvEpisodeName.setBackgroundResource(
                    position == selectPosition ? R.color.color_red : R.color.color_gray2);
        }

        @Override
        public int getItemCount() {
            return mListEpisode == null ? 0 : mListEpisode.size();
        }

        class EpisodeViewHolder extends RecyclerView.ViewHolder {

            TextView tvEpisodeName;

            public EpisodeViewHolder(View view) {
                super(view);
                tvEpisodeName = (TextView) view.findViewById(R.id.tvEpisodeName);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            play(position);
                        }
                    }
                });
            }
        }
    }
}
