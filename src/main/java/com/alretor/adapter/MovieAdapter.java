/*
 * Binds a list of movie entities to RecyclerView rows that show a poster and a title, and opens
 * the playback screen when a row is tapped. onBindViewHolder builds each poster address from the
 * server base URL, the image endpoint and the entity's cover image name, then passes it to the
 * image loader. Each view holder sets its click listener once, when it is created. The listener
 * reads the current adapter position at click time, so a tap maps to whatever item the holder
 * shows now. openPlayer then sends the movie id and name to PlayerActivity as intent extras.
 */
package com.alretor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.aliplayer.PlayerActivity;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.entity.MovieEntity;
import com.alretor.utils.ImageLoadUtil;

import java.util.List;

/**
 * 影片列表：海报和片名，点击进入播放页
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private Context mContext;
    private List<MovieEntity> mList;

    public MovieAdapter(Context context, List<MovieEntity> list) {
        this.mContext = context;
        // 直接持有调用者的列表，调用者改完列表后调用notifyDataSetChanged即可
        this.mList = list;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_movie, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        MovieEntity bean = mList.get(position);

        holder.tvMovieName.setText(bean.getName());
        // 海报地址：服务器地址 + 图片接口 + 海报文件名
        String imageUrl = NetworkAccessUtils.SERVER_URL + "/mtxx/getImage.json?coverPageImage=" + bean.getCoverPageImage();
        // The default image resource is passed for both image-resource arguments of the loader.
        ImageLoadUtil.loadImageUrl(mContext, imageUrl, holder.ivMovieImage, R.mipmap.default_image, R.mipmap.default_image, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 打开播放页，带上影片的id和名称
     */
    private void openPlayer(MovieEntity bean) {
        // PlayerActivity reads both extras with getStringExtra and sends the id as the id request
        // parameter.
        Intent intent = new Intent(mContext, PlayerActivity.class);
        intent.putExtra(PlayerActivity.EXTRA_MOVIE_ID, bean.getId());
        intent.putExtra(PlayerActivity.EXTRA_MOVIE_NAME, bean.getName());
        mContext.startActivity(intent);
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMovieImage;
        TextView tvMovieName;

        public MovieViewHolder(View view) {
            super(view);
            ivMovieImage = (ImageView) view.findViewById(R.id.ivMovieImage);
            tvMovieName = (TextView) view.findViewById(R.id.tvMovieName);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or before a layout pass, and skipping that case avoids mList.get(-1).
                    if (position != RecyclerView.NO_POSITION) {
                        openPlayer(mList.get(position));
                    }
                }
            });
        }
    }
}
