/*
 * Binds FileInfo entries to ListView rows for MainActivity2 and drives downloads directly through
 * the DownloadManager singleton. The start button hands the entry URL, file name, the row's
 * OnDownloadImpl and the position to startDownload, and the stop button pauses by URL. Entries
 * whose ifCacheOver is "1" show only a play hint; the others show a progress bar seeded from the
 * entry's finished value. Progress callbacks always write into the shared list and redraw the row
 * only while its bar is still tagged with the reported URL.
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
import com.alretor.ui.down.dowload.DownloadManager;
import com.alretor.ui.down.dowload.OnDownload;
import com.alretor.ui.down.entity.FileInfo;
import com.alretor.utils.FileUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

    private String tag = "FileListAdapter";
    private MainActivity2 mContext;
    /**
     * The same list instance the activity built; positions here also index the activity's raw
     * record list, since both are built in the same order.
     */
    private List<FileInfo> mList;

    public FileListAdapter(MainActivity2 context, List<FileInfo> list) {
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
     * Each bind recreates the OnDownloadImpl and all click listeners, so they close over the
     * current entry, holder and position instead of those of the entry a recycled row last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileInfo info = mList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, null);

            holder = new ViewHolder();

            holder.tvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.ivFileName = (ImageView) convertView.findViewById(R.id.iv_file);
            holder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pb_progress_bar);
            holder.btStart = (TextView) convertView.findViewById(R.id.btn_start);
            holder.btStop = (TextView) convertView.findViewById(R.id.btn_stop);
            holder.tvPr = (TextView) convertView.findViewById(R.id.tv_pr);
            holder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFileName.setText(info.getFileName());
        boolean fileMissing = FileUtil.isFileMissing(mContext, info.getFileName());
        //已缓存完成的条目只显示播放提示
        if (info.getIfCacheOver().equals("1")) {
            holder.pbProgress.setVisibility(View.GONE);
            holder.tvPr.setText("点击条目播放");
            holder.btStop.setVisibility(View.GONE);
            holder.btStart.setVisibility(View.GONE);
        } else {
            //复用的行可能来自已缓存的条目, 恢复未缓存条目的进度和按钮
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
        // A max of 100 makes the bar a percentage, matching the "%" label set in onDownloading.
        holder.pbProgress.setMax(100);
        // The URL tag lets onDownloading tell whether this bar still belongs to the entry whose
        // download is reporting.
        holder.pbProgress.setTag(info.getUrl());
        // Declared final because the start listener below hands this instance to DownloadManager
        // as the progress receiver.
        final OnDownloadImpl impl = new OnDownloadImpl(holder.pbProgress, holder.tvPr, position);

        // 点击事件
        View.OnClickListener startListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "start " + "filname = " + info.getUrl().substring(info.getUrl().lastIndexOf("/") + 1));
                // The second argument is passed as null, and the activity is supplied both as the
                // context for instance and as the last argument.
                DownloadManager.instance(mContext).startDownload(info.getUrl(),
                        null, info.getFileName(), impl, position, mContext);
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
                //暂停当前url的下载任务
                DownloadManager.instance(mContext).pauseDownload(info.getUrl());
                // The button state flips locally at once; it does not wait for any confirmation
                // from DownloadManager.
                holder.btStop.setVisibility(View.GONE);
                holder.btStart.setVisibility(View.VISIBLE);
            }
        });
        // Seeds the bar from the stored percentage, which onDownloading keeps current even while
        // the row is off screen.
        holder.pbProgress.setProgress(info.getFinished());

        // 删除点击事件
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用删除当前id下载任务的方法
                mContext.deleteListData(position, "-1", "1");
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
     * Per-row progress receiver handed to DownloadManager; it keeps the position and views it was
     * created with, even after the row is rebound.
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

            // Read on each callback because a later bind of this row may have replaced the tag.
            String pbUrl = (String) pb.getTag();
            Log.i(tag, "fileName = " + retUrl.substring(retUrl.lastIndexOf("/") + 1) + ",finished = " + finished);
            // Progress is always saved to the entry, so a rebind shows it; the bar shows it only
            // if it still carries the same URL, since after recycling the tag differs.
            (mList.get(position)).setFinished(finished);
            // Example: if the row was recycled for entry B, its tag holds B's URL, so a 60
            // reported for A is saved on A's entry but not drawn.
            if (retUrl.equals(pbUrl)) {
                pb.setProgress(finished);
                pr.setText(finished + "%");
            }
        }

        /**
         * Empty, so completion changes nothing here and a finished row keeps its last percentage.
         */
        @Override
        public void onDownloadFinished(File file) {

        }

    }
}
