/*
 * Lists the user's houses, each row showing the community, a zone-building-unit-room address and a
 * button that marks or switches the current house. The current house lives in the shared
 * AppConfig.mHouse. getView highlights the row whose room id matches it, and a tap replaces it,
 * rebinds every row and sends a local broadcast so other screens can react. setData replaces the
 * list and refreshes.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.HouseWrapperBean;

import java.util.ArrayList;
import java.util.List;

public class MyHouseAdapter extends BaseAdapter {
    private List<HouseWrapperBean.House> mData = new ArrayList<>();
    final private LayoutInflater mInflater;
    private Context mContext;

    public MyHouseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears first, so each call replaces the list; null leaves it empty.
     */
    public void setData(List<HouseWrapperBean.House> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_house_item, null);
            holder = new ViewHolder();
            holder.tvHouseCommunity = convertView.findViewById(R.id.tv_house_community);
            holder.tvHouseName = convertView.findViewById(R.id.tv_house_name);
            holder.btnChange = convertView.findViewById(R.id.btn_change_house);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HouseWrapperBean.House houseBean = mData.get(position);

        // The highlight is decided by room id alone. Both branches set text, colour and
        // background, so a recycled row never keeps the other style. AppConfig.mHouse must be
        // non-null here, or binding throws.
        if (AppConfig.mHouse.getRoomId() == houseBean.getRoomId()) {
            holder.btnChange.setText("当前房屋");
            holder.btnChange.setTextColor(Color.WHITE);
            holder.btnChange.setBackgroundResource(R.drawable.round_5_rectangle_main_color);
        } else {
            holder.btnChange.setText("切换房屋");
            holder.btnChange.setTextColor(mContext.getResources().getColor(R.color.main_title_bar_color));
            holder.btnChange.setBackgroundResource(R.drawable.round_5_rectangle_main_color_border);
        }

        holder.tvHouseCommunity.setText(houseBean.getCommunityName());
        // For example, zone A, building 3, unit 2 and room 401 give A-3-2-401 followed by the room
        // suffix.
        holder.tvHouseName.setText(houseBean.getZoneName() + "-" + houseBean.getBuildingName() + "-" + houseBean.getUnitName() + "-" + houseBean.getRoomName() + "室");
        // A new listener is attached on each bind, so it captures the house now shown in this row.
        holder.btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the house that already equals the current one does nothing. Otherwise
                // the whole list rebinds so the highlight moves, then a broadcast inside the app
                // announces the new current house.
                if (!AppConfig.mHouse.equals(houseBean)) {
                    AppConfig.mHouse = houseBean;
                    notifyDataSetChanged();
                    // Receivers must register with LocalBroadcastManager for this action string.
                    // The intent carries no extras, so they read the new house from
                    // AppConfig.mHouse.
                    Intent intent = new Intent("ACTION_CURRENT_HOUSE_CHANGE");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private TextView tvHouseCommunity, tvHouseName;
        private Button btnChange;
        private View line;
    }
}
