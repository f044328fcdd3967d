/*
 * Shows each scene as a row with its name and an icon that ProcessType.getHouseholdSceneIcon picks
 * from the scene's icon sign; click handling for these rows is not set up here.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.R;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;

public class ZGSceneListAdapter extends BaseQuickAdapter<ZGSceneListBean.DataResponseBean.SceneBean, BaseViewHolder> {

    public ZGSceneListAdapter() {
        // Passes null as the initial data, so the list of scenes is supplied later.
        super(R.layout.zg_scene_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZGSceneListBean.DataResponseBean.SceneBean sceneBean) {

        baseViewHolder.setText(R.id.tv_zg_scene_name, sceneBean.getSceneName());
        baseViewHolder.setImageResource(R.id.iv_zg_scene_icon, ProcessType.getHouseholdSceneIcon(sceneBean.getIconSign()));
    }
}
