package com.garraro.wlj.ui.function.adapter;

import com.garraro.wlj.bean.CareRecordWrapperBean;

import java.util.ArrayList;

/**
 * One day of care records: the day ("yyyy-MM-dd ") as header and that day's records.
 */
public class RecordGroupEntity {

    private String header;
    private ArrayList<CareRecordWrapperBean.CareRecordBean> children;

    /**
     * The title is the day again; the header row shows it.
     */
    public RecordGroupEntity(String header, String title, ArrayList<CareRecordWrapperBean.CareRecordBean> children) {
        this.header = header;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<CareRecordWrapperBean.CareRecordBean> getChildren() {
        return children;
    }
}
