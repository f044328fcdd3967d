/*
 * Plain stand-in for the cloud camera SDK's API entry (com.lechange.opensdk.api.LCOpenSDK_Api): there is no
 * camera cloud here. A recording query answers from its own input: one recording spanning the queried window.
 */
package com.lechange.opensdk.api;

import com.lechange.opensdk.api.bean.QueryLocalRecords;

import java.util.ArrayList;

public class LCOpenSDK_Api {

    /** No camera cloud is contacted, so the host is not used. */
    public static void setHost(String host) {
    }

    /** Answers a QueryLocalRecords with a QueryLocalRecords.Response; other requests get null. */
    public static Object request(Object request, int timeoutMs) {
        if (!(request instanceof QueryLocalRecords)) {
            return null;
        }
        QueryLocalRecords.RequestData data = ((QueryLocalRecords) request).data;
        QueryLocalRecords.ResponseData.RecordsElement record = new QueryLocalRecords.ResponseData.RecordsElement();
        record.beginTime = data.beginTime;
        record.endTime = data.endTime;
        QueryLocalRecords.Response response = new QueryLocalRecords.Response();
        response.data = new QueryLocalRecords.ResponseData();
        response.data.records = new ArrayList<>();
        response.data.records.add(record);
        return response;
    }
}
