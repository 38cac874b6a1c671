/*
 * Shows play history entries in a RecyclerView, one item_play_history row per entry. The adapter
 * and its inner holder share the entry list and the click listener. Binding fills the name and
 * date text from the entry at a position. A row click reports the clicked view, the row's current
 * position and that entry. addLists grows the shared list in place and notifies the inserted
 * range.
 */
package com.alretor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.entity.PlayHistoryBean;

import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<PlayHistoryAdapter.MovieViewHolder> {

    private Context mContext;
    private List<PlayHistoryBean> mList;
    public OnItemClickListener mListener;

    public OnItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public List<PlayHistoryBean> getLists() {
        return mList;
    }

    public void addLists(List<PlayHistoryBean> lists) {
        addLists(0, lists);
    }

    /**
     * All items are appended to the end of the list regardless of position, and notified as
     * inserted there.
     */
    public void addLists(int position, List<PlayHistoryBean> lists) {
        // Null or empty input changes nothing and sends no notification.
        if (lists != null && lists.size() > 0) {
            mList.addAll(lists);
            // The new range starts where the old list ended. With 5 entries and 3 added, the size
            // becomes 8, so items 5 to 7 are announced as inserted.
            notifyItemRangeInserted(mList.size() - lists.size(), lists.size());
        }
    }


    public PlayHistoryAdapter(Context context, List<PlayHistoryBean> list) {
        this.mContext = context;
        // The caller's list is held as given, so addLists and the click handler both work on that
        // same list.
        this.mList = list;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false. The row gets its layout params from the
        // RecyclerView, and the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_play_history, parent, false);
        MovieViewHolder holder = new MovieViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        PlayHistoryBean bean = mList.get(position);

        holder.tvMovieName.setText(bean.getName());
        holder.tvPlayDate.setText(bean.getPlayDate());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
    }

    interface OnItemClickListener {
        void onClick(View view, int postion, PlayHistoryBean bean);
    }

    /**
     * The class is not static, so the row click handler can read the adapter's mListener and
     * mList.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMovieImage)
        ImageView ivMovieImage;
        @BindView(R.id.tvMovieName)
        TextView tvMovieName;
        @BindView(R.id.tvPlayDate)
        TextView tvPlayDate;

        public MovieViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getLayoutPosition is read at click time. The reported position and entry
                        // therefore match the row as it is laid out now, not the position it had
                        // when bound.
                        mListener.onClick(v, getLayoutPosition(), mList.get(getLayoutPosition()));
                    }
                }
            });
        }

    }
}
