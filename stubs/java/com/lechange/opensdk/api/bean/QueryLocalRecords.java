/*
 * Stand-in for the cloud camera SDK's recording query (com.lechange.opensdk.api.bean.QueryLocalRecords):
 * a device's recordings between two times ("yyyy-MM-dd HH:mm:ss").
 */
package com.lechange.opensdk.api.bean;

import java.util.List;

public class QueryLocalRecords {

    public RequestData data = new RequestData();

    public static class RequestData {
        public String beginTime;
        public String endTime;
        public String channelId;
        public String deviceId;
        public String queryRange;
        public String token;
    }

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public List<RecordsElement> records;

        public static class RecordsElement {
            public String beginTime;
            public String endTime;
        }
    }
}
