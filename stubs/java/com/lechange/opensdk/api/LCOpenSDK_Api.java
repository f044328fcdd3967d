/*
 * Plain stand-in for the cloud camera SDK's API entry (com.lechange.opensdk.api.LCOpenSDK_Api): there is no
 * camera cloud here. A recording query answers from its own input: one recording spanning the part of the
 * queried window that has passed (none when the window is still to come). Without a play token the query is
 * refused, as the cloud refuses it.
 */
package com.lechange.opensdk.api;

import com.lechange.opensdk.api.bean.QueryLocalRecords;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LCOpenSDK_Api {

    /** No camera cloud is contacted, so the host is not used. */
    public static void setHost(String host) {
    }

    /** Answers a QueryLocalRecords with a QueryLocalRecords.Response; other requests get null. */
    public static Object request(Object request, int timeoutMs) throws Exception {
        if (!(request instanceof QueryLocalRecords)) {
            return null;
        }
        QueryLocalRecords.RequestData data = ((QueryLocalRecords) request).data;
        if (data.token == null || data.token.isEmpty()) {
            throw new Exception("token required");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        QueryLocalRecords.Response response = new QueryLocalRecords.Response();
        response.data = new QueryLocalRecords.ResponseData();
        response.data.records = new ArrayList<>();
        if (format.parse(data.beginTime).before(now)) {
            QueryLocalRecords.ResponseData.RecordsElement record = new QueryLocalRecords.ResponseData.RecordsElement();
            record.beginTime = data.beginTime;
            record.endTime = format.parse(data.endTime).before(now) ? data.endTime : format.format(now);
            response.data.records.add(record);
        }
        return response;
    }
}
