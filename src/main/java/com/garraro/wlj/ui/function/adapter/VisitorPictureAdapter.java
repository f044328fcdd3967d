/*
 * Lists visitor pictures, each row showing the loaded image, the device name, the time and a
 * handled or unhandled status. setData appends to the current rows instead of replacing them, so
 * replacing them needs clearData first. clearData does not refresh the list itself; the setData
 * call that follows does. getView recycles rows through a ViewHolder and picks the status icon,
 * text and colour from the picture's reason code.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.VisitorPictureWrapperBean;
import com.garraro.wlj.util.photo.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VisitorPictureAdapter extends BaseAdapter {

    /**
     * Kept only to resolve the status text colours in getView.
     */
    private Context mContext;
    private List<VisitorPictureWrapperBean.VisitorPictureBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public VisitorPictureAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VisitorPictureWrapperBean.VisitorPictureBean> dataList) {
        // A null list adds nothing but still triggers a refresh.
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.visitor_picture_item, null);
            holder = new ViewHolder();
            holder.ivPicture = (ImageView) view.findViewById(R.id.iv_visitor_picture);
            holder.tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            holder.tvPictureTime = (TextView) view.findViewById(R.id.tv_picture_time);
            holder.ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VisitorPictureWrapperBean.VisitorPictureBean bean = mData.get(i);
        // Loads the image into the row's ImageView on every bind, including rows that are
        // recycled.
        ImageLoader.loadAll(bean.getImgUrl(), holder.ivPicture);
        holder.tvDeviceName.setText(bean.getDeviceName());
        holder.tvPictureTime.setText(bean.getTimestamp());
        // reason 为 21 的代表未接听
        boolean isMissCall = bean.getReason() == 21;
        holder.ivStatus.setImageResource(isMissCall ? R.mipmap.icon_misscall : R.mipmap.icon_answer);
        holder.tvStatus.setText(isMissCall ? "未处理" : "已处理");
        if (isMissCall) {
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.visitor_picture_miss_call));
        } else {
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.visitor_picture_answer));
        }
        return view;
    }

    static class ViewHolder {
        private ImageView ivPicture;
        private TextView tvDeviceName;
        private TextView tvPictureTime;
        private ImageView ivStatus;
        private TextView tvStatus;
    }
}
