package com.alretor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.entity.AdEntity;
import com.alretor.utils.ImageLoadUtil;
import com.alretor.utils.StringUtils;
import com.alretor.wideget.RecyclingPagerAdapter;

import java.util.List;

/**
 * Pages of ad images; with infinite loop on, a huge count lets the pager scroll forward endlessly
 * over the same entries.
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<AdEntity> adList;

    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<AdEntity> adList) {
        this.context = context;
        this.adList = adList;
        // getCount takes the size again, so the modulo in getPosition follows later changes to the
        // list.
        this.size = StringUtils.getSize(adList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop, only while there are entries to loop over
        size = StringUtils.getSize(adList);
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Maps a virtual page to a list index, e.g. page 7 with 3 entries gives index 1; an empty
        // list has no pages, so nothing is bound.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setClickable(true);
            view = holder.imageView;
            // The holder is stored in the plain tag; the image loader keeps its request under
            // R.id.request_glide_id.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The entry's path is appended as a query parameter without encoding.
        String imageUrl = NetworkAccessUtils.SERVER_URL + "/mtxx/getImage.json?coverPageImage=" + adList.get(getPosition(position)).getPath();
        ImageLoadUtil.loadImageUrl(context, imageUrl, holder.imageView, R.drawable.logo, R.drawable.logo, false);
        // A new listener is attached on every bind so a recycled view acts on its current
        // position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adList.get(getPosition(position)).getUrl())) {
                }
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after the constructor; set before the pager first asks for
     * a count.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
