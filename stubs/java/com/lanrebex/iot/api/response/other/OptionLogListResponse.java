/*
 * Stand-in for the smart-home gateway cloud's operation log page (com.lanrebex.iot.api.response.other.
 * OptionLogListResponse): newest first; nextPage is "1" while the page holds entries and "0" past the end.
 */
package com.lanrebex.iot.api.response.other;

import com.lanrebex.iot.api.UiotResponse;
import com.lanrebex.iot.api.pojo.OptionLog;

import java.util.List;

public class OptionLogListResponse extends UiotResponse {

    private List<OptionLog> data;
    private String nextPage;

    public List<OptionLog> getData() {
        return data;
    }

    public void setData(List<OptionLog> data) {
        this.data = data;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
