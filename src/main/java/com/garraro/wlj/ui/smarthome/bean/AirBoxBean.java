/*
 * Nested holders mirroring the air-box JSON level by level, so a JSON mapper can fill them through
 * the setters; a key missing from the body leaves its field null, so readers must check each level
 * before indexing.
 */
package com.garraro.wlj.ui.smarthome.bean;

import java.util.List;

/**
 * The gateway's air-box readings, parsed from the body of an AirBoxDataResponse:
 * {"dataResponse":{"data":[{"envData":[{"value":"temperature,humidity,?,pm2.5"}]}]}}.
 */
public class AirBoxBean {

    private DataResponseBean dataResponse;

    public DataResponseBean getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(DataResponseBean dataResponse) {
        this.dataResponse = dataResponse;
    }

    public static class DataResponseBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Every level is a list, so reaching a reading means indexing data and then envData,
             * which fails on an empty list.
             */
            private List<EnvDataBean> envData;

            public List<EnvDataBean> getEnvData() {
                return envData;
            }

            public void setEnvData(List<EnvDataBean> envData) {
                this.envData = envData;
            }

            public static class EnvDataBean {

                /**
                 * Raw comma-separated readings; splitting and number parsing are left to the
                 * reader.
                 */
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
