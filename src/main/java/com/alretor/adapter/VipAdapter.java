/*
 * Shows VIP plans as rows with a name, a remark line, a price and a button, and forwards button
 * taps to an optional listener. For each row, onBindViewHolder asks getShareInfo which mode to
 * use. A remark of three comma-separated parts whose third part starts with http marks a share
 * plan: the row shows the middle part, hides the price and labels the button 分享. Any other remark
 * gives a day count, a ¥ price and a 购买 button.
 */
package com.alretor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.entity.VipDetailEntity;

import java.util.List;

/**
 * VIP套餐列表：名称、价格、天数；购买(或微信转发)按钮的点击交给监听者
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipViewHolder> {

    private Context mContext;
    private List<VipDetailEntity> mList;
    private OnItemClickListener mListener;

    public VipAdapter(Context context, List<VipDetailEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipViewHolder holder, int position) {
        VipDetailEntity bean = mList.get(position);

        holder.tvVipName.setText(bean.getName());
        String[] share = getShareInfo(bean.getRemark());
        if (share != null) {
            // 微信转发套餐：备注是"标题,描述,链接"，显示描述
            holder.tvVipRemark.setText(share[1]);
            holder.tvVipPrice.setVisibility(View.GONE);
            holder.tvBuy.setText("分享");
        } else {
            holder.tvVipRemark.setText(bean.getDays() + "天");
            // Both branches set every view's text and visibility because holders are recycled
            // between share rows and paid rows, and without VISIBLE here a reused holder would
            // keep its price hidden.
            holder.tvVipPrice.setVisibility(View.VISIBLE);
            holder.tvVipPrice.setText("¥" + bean.getPrice());
            holder.tvBuy.setText("购买");
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 备注为"标题,描述,链接"时是微信转发套餐，返回这三段；否则返回null
     */
    private String[] getShareInfo(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return null;
        }
        String[] s = remark.split(",", 3);
        if (s.length == 3 && s[2].trim().startsWith("http")) {
            return s;
        }
        return null;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position, VipDetailEntity item);
    }

    class VipViewHolder extends RecyclerView.ViewHolder {

        TextView tvVipName;
        TextView tvVipRemark;
        TextView tvVipPrice;
        TextView tvBuy;

        public VipViewHolder(View view) {
            super(view);
            tvVipName = (TextView) view.findViewById(R.id.tvVipName);
            tvVipRemark = (TextView) view.findViewById(R.id.tvVipRemark);
            tvVipPrice = (TextView) view.findViewById(R.id.tvVipPrice);
            tvBuy = (TextView) view.findViewById(R.id.tvBuy);

            // 只有购买/分享按钮(TextView)会交给监听者
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps are ignored while no listener is set or while the holder has no adapter
                    // position.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onClick(v, position, mList.get(position));
                    }
                }
            });
        }
    }
}
