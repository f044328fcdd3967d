/*
 * Scene list adapter built on BaseQuickAdapter. convert shows each scene's name and the icon
 * ProcessType picks for its iconSign, then registers the edit text for child clicks.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.R;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;

/**
 * 场景管理列表：场景图标、名称和编辑按钮（编辑为子控件点击，删除由侧滑菜单完成）
 */
public class ZGSceneManagerAdapter extends BaseQuickAdapter<ZGSceneListBean.DataResponseBean.SceneBean, BaseViewHolder> {

    public ZGSceneManagerAdapter() {
        // Passing null starts the adapter with an empty list; scenes are supplied later.
        super(R.layout.zg_scene_manager_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZGSceneListBean.DataResponseBean.SceneBean item) {
        helper.setText(R.id.tv_zg_scene_name, item.getSceneName());
        helper.setImageResource(R.id.iv_zg_scene_icon, ProcessType.getHouseholdSceneIcon(item.getIconSign()));
        // This only registers the view. Edit taps are handled by whoever sets the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_zg_scene_edit);
    }
}
