/*
 * Stand-in for the SIP intercom cloud client's answer listener (com.dnake.evertalk.util.net.HttpTaskListener).
 * HttpResultBack calls it on the main thread.
 */
package com.dnake.evertalk.util.net;

public interface HttpTaskListener {

    void onSuccess(String json);

    /** No network. */
    void NotNet();

    /** The cloud refused or could not be reached. */
    void fail();
}
