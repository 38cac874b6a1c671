/*
 * Binds a list of FileInfo entries to ListView rows whose owning DownActivity does the actual
 * work. Start clicks pass the entry URL to startDownloadService, stop clicks call
 * pauseDownloadService, and delete clicks pass the row position to deleteListData. Each row's
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 * OnDownloadImpl carries a row's bar, percent label and position. It applies a progress callback
 * only when the callback URL matches the URL tagged on the bar.
 */
package com.alretor.ui.down;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.ui.down.dowload.OnDownload;
import com.alretor.ui.down.entity.FileInfo;
import com.alretor.utils.FileUtil;
import com.alretor.utils.down.DownActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DownAdapter extends BaseAdapter {

    private String tag = "FileListAdapter";
    private DownActivity mContext;
    /**
     * Backing entries shared with the caller; getView and the progress callback read and write
     * elements of this same list by position.
     */
    private List<FileInfo> mList;

    public DownAdapter(DownActivity context, List<FileInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row and fills its name, cover image and progress state. It then rebinds
     * all three click listeners on every call, because a recycled view still holds listeners that
     * closed over the previous position and entry.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileInfo info = mList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the item XML are not
            // applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, null);

            holder = new ViewHolder();

            holder.tvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.ivFileName = (ImageView) convertView.findViewById(R.id.iv_file);
            holder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pb_progress_bar);
            holder.btStart = (TextView) convertView.findViewById(R.id.btn_start);
            holder.btStop = (TextView) convertView.findViewById(R.id.btn_stop);
            holder.tvPr = (TextView) convertView.findViewById(R.id.tv_pr);
            holder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
            // Storing the holder as the tag is what lets the else branch recover the cached views
            // from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFileName.setText(info.getFileName());
        // The result is true when the file is absent; when the file is present the progress bar
        // and both buttons are hidden, otherwise a recycled row gets them back.
        boolean fileMissing = FileUtil.isFileMissing(mContext, info.getFileName());
        if (!fileMissing) {
            holder.pbProgress.setVisibility(View.GONE);
            holder.tvPr.setText("点击条目播放");
            holder.btStop.setVisibility(View.GONE);
            holder.btStart.setVisibility(View.GONE);
        } else {
            holder.pbProgress.setVisibility(View.VISIBLE);
            holder.tvPr.setText("");
            holder.btStop.setVisibility(View.GONE);
            holder.btStart.setVisibility(View.VISIBLE);
        }
        // 给每个item设置图片
        Picasso.with(mContext).load(NetworkAccessUtils.SERVER_URL + "/mtxx/getImage.json?coverPageImage="
                + info.getIcon()).
                placeholder(R.mipmap.mtxx)
                .error(R.mipmap.mtxx)
                .into(holder.ivFileName);
        // Progress values are percentages: the max of 100 matches the "finished%" text written by
        // onDownloading.
        holder.pbProgress.setMax(100);
        // The URL tag marks which entry currently owns this bar; onDownloading compares against
        // it, so a row recycled for another entry ignores the old entry's updates.
        holder.pbProgress.setTag(info.getUrl());
        OnDownloadImpl impl = new OnDownloadImpl(holder.pbProgress, holder.tvPr, position);

        // 点击事件
        View.OnClickListener startListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the last path segment of the URL; for a URL with no slash, lastIndexOf
                // gives -1 and the whole URL is logged.
                Log.i(tag, "start " + "filname = " + info.getUrl().substring(info.getUrl().lastIndexOf("/") + 1));
                mContext.startDownloadService(info.getUrl());//此处调用下载的业务方法
                holder.btStop.setVisibility(View.VISIBLE);
                holder.btStart.setVisibility(View.GONE);
            }
        };
        holder.btStart.setOnClickListener(startListener);
        // 停止点击事件
        holder.btStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(tag, "stop" + info.getFinished());
                mContext.pauseDownloadService();  //暂停的业务逻辑在后台
                holder.btStop.setVisibility(View.GONE);
                holder.btStart.setVisibility(View.VISIBLE);
            }
        });
        // Restores the percentage saved on the entry, so a row rebound after scrolling shows the
        // last value stored by onDownloading.
        holder.pbProgress.setProgress(info.getFinished());

        // 删除事件
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was last bound; the activity
                // decides what deletion means for it.
                mContext.deleteListData(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvFileName;
        TextView btn_delete;
        ImageView ivFileName;
        ProgressBar pbProgress;
        TextView btStart;
        TextView btStop;
        TextView tvPr;
    }

    /**
     * Progress receiver for one row; it holds the views directly rather than looking them up, so
     * its updates only land while the bar's tag still names the same URL.
     */
    class OnDownloadImpl implements OnDownload {

        public ProgressBar pb;
        public TextView pr;
        public int position;

        public OnDownloadImpl(ProgressBar pb, TextView pr, int posision) {
            this.pb = pb;
            this.position = posision;
            this.pr = pr;
        }

        @Override
        public void onDownloading(String retUrl, int finished) {

            String pbUrl = (String) pb.getTag();
            Log.i(tag, "fileName = " + retUrl.substring(retUrl.lastIndexOf("/") + 1) + ",finished = " + finished);
            // Only a match between the reported URL and the bar's tag updates the views and the
            // stored percentage. For example, a bar retagged for URL B skips a 40 reported for URL
            // A, and A's entry keeps its old value.
            if (retUrl.equals(pbUrl)) {
                pb.setProgress(finished);
                pr.setText(finished + "%");
                (mList.get(position)).setFinished(finished);
            }
        }

        @Override
        public void onDownloadFinished(File file) {

        }

    }
}
