/*
 * Stand-in for the smart-home gateway cloud's client interface (com.lanrebex.iot.api.UiotClient), written
 * from the app's calls; DefaultUiotClient sends each request to the back-end stand-in.
 */
package com.lanrebex.iot.api;

import com.lanrebex.iot.api.exception.ApiException;

public interface UiotClient {

    /** Blocks until the cloud answers; throws when it cannot be reached. */
    <T extends UiotResponse> T execute(UiotRequest<T> request) throws ApiException;
}
