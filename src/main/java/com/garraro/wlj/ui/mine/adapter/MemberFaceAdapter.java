/*
 * Binds household members to rows showing each name, a face-enrolment status and an operation
 * button. setData replaces the member list and the face-state list together and then refreshes.
 * getView joins the two per row by parsing the member's uid as an integer and matching it against
 * each state's user id. The button asks for camera and storage permission through the current
 * activity and, once granted, opens the face upload screen for that member.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.FaceStateWrapperBean.FaceStateBean;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.MPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员录入、编辑
 */
public class MemberFaceAdapter extends BaseAdapter {
    private List<MemberWrapperBean.HouseholdsBean> mData = new ArrayList<>();
    private List<FaceStateBean> mStateData = new ArrayList<>();
    final private LayoutInflater mInflater;
    private Context mContext;

    public MemberFaceAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Both lists are cleared first, so each call replaces earlier data. A null list leaves that
     * side empty, and with no states every row shows a blank status and the upload label.
     */
    public void setData(List<MemberWrapperBean.HouseholdsBean> list, List<FaceStateBean> stateList) {
        mData.clear();
        mStateData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        if (stateList != null) {
            mStateData.addAll(stateList);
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
            convertView = mInflater.inflate(R.layout.member_face_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_member_name);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.btnOperation = convertView.findViewById(R.id.btn_face_operation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberWrapperBean.HouseholdsBean householdsBean = mData.get(position);
        holder.tvName.setText(householdsBean.getName());
        // A recycled row may still show another member's state.
        holder.tvStatus.setText("");
        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.instructions_text_color));
        holder.btnOperation.setText("上传");
        for (FaceStateBean faceState : mStateData) {
            // Every state is checked with no break, so if several share a user id the last one
            // decides the text, colour and label. The uid must parse as an int, or binding throws
            // NumberFormatException.
            if(Integer.parseInt(householdsBean.getUid()) == faceState.getUserId()){
                holder.tvStatus.setText(ProcessType.faceState(faceState.getFcState()));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(ProcessType.faceStateColor(faceState.getFcState())));
                // Only states 1 and 2 switch the button to the edit label; any other matched state
                // keeps the upload label set above.
                if(faceState.getFcState() == 1 || faceState.getFcState() == 2){
                    holder.btnOperation.setText("编辑");
                }
            }
        }
        // The listener is replaced on each bind, so a recycled button acts for the member now in
        // that row. Request code 100 goes to whichever activity is current, while the tips dialog
        // and the upload screen use the adapter's context.
        holder.btnOperation.setOnClickListener(v -> MPermissionUtils.requestPermissionsResult(AppManager.getAppManager().currentActivity(), 100,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        UIHelper.showFaceUploadActivity(mContext,Integer.parseInt(householdsBean.getUid()));
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(mContext,1);
                    }
                }));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvName, tvStatus;
        private Button btnOperation;
    }
}
