/*
 * Feeds information items to a VerticalBannerView. The banner asks getView for a fresh item view
 * and then calls setItem to fill it. setItem styles a type badge and icon from the item's numeric
 * type and shows the item's content text.
 */
package com.garraro.wlj.ui.fragment.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.HomeInformationBean;
import com.garraro.wlj.util.ContextUtil;
import com.garraro.wlj.widget.VerticalBannerView.BaseBannerAdapter;
import com.garraro.wlj.widget.VerticalBannerView.VerticalBannerView;

import java.util.List;

public class HomeInformationAdapter extends BaseBannerAdapter<HomeInformationBean> {

    public HomeInformationAdapter(List<HomeInformationBean> list) {
        super(list);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // The view is inflated through the application-wide context from ContextUtil with no
        // parent, so the layout root's XML layout params are not applied against the banner.
        return LayoutInflater.from(ContextUtil.getContext()).inflate(R.layout.home_information_item, null);
    }

    @Override
    public void setItem(View view, HomeInformationBean item) {
        TextView tv = view.findViewById(R.id.tv_information_type);
        ImageView iv = view.findViewById(R.id.iv_information_type);
        TextView tvContent = view.findViewById(R.id.tv_information_content);
        // Types 1, 2 and 3 each pick their own border drawable, text color, label and icon. Any
        // other value skips all four calls, so the badge keeps whatever the layout or an earlier
        // item set.
        switch (item.getType()) {
            case 1:
                tv.setBackgroundResource(R.drawable.home_information_type_border_1);
                tv.setTextColor(Color.parseColor("#169DDF"));
                tv.setText("物业公告");
                iv.setImageResource(R.mipmap.img_wuye_notice);
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.home_information_type_border_2);
                tv.setTextColor(Color.parseColor("#EA7B3E"));
                tv.setText("活动推荐");
                iv.setImageResource(R.mipmap.img_care_notice);
                break;
            case 3:
                tv.setBackgroundResource(R.drawable.home_information_type_border_3);
                tv.setTextColor(Color.parseColor("#CC4343"));
                tv.setText("报警信息");
                iv.setImageResource(R.mipmap.img_visitor_notice);
                break;
        }
        // Content text is set for every type, including values the switch does not match.
        tvContent.setText(item.getContent());
    }

}
