/*
 * Wraps WebSocket. Construction fetches a server URL through a ServerUrlGetRequest, and connect
 * builds a fresh socket from the stored appKey, token, hostSn and handler. The handler must be set
 * before connect, because it is copied into the socket only at that moment.
 */
package com.lanrebex.iot.api.websocket.client;

import com.lanrebex.iot.api.DefaultUiotClient;
import com.lanrebex.iot.api.exception.ApiException;
import com.lanrebex.iot.api.request.other.ServerUrlGetRequest;
import com.lanrebex.iot.api.response.other.ServerUrlGetResponse;

import java.net.URI;

public class WsClient {
    private WebSocket webSocket;
    private String appKey;
    private String token;
    private String hostSn;
    private MessageHandler messageHandler;
    private ServerUrlGetResponse response;

    /**
     * This constructor leaves hostSn null, so the login frame's hostSn is null.
     */
    public WsClient(String serverUrl, String appKey, String appSecret, String token) throws ApiException {
        DefaultUiotClient defaultUiotClient=new DefaultUiotClient(serverUrl,appKey,appSecret,token);
        ServerUrlGetRequest request=new ServerUrlGetRequest();
        // The request runs in the constructor, so a failed request throws ApiException and no
        // client is created; getServer later reads this response.
        response=defaultUiotClient.execute(request);
        this.appKey = appKey;
        this.token = token;
    }

    public WsClient(String serverUrl, String appKey, String appSecret, String token,String hostSn) throws ApiException {
        DefaultUiotClient defaultUiotClient=new DefaultUiotClient(serverUrl,appKey,appSecret,token);
        ServerUrlGetRequest request=new ServerUrlGetRequest();
        response=defaultUiotClient.execute(request);
        this.appKey = appKey;
        this.token = token;
        this.hostSn=hostSn;
    }

    public void connect(String uri){
        try {
            // Each call replaces the socket; a bad URI is printed and leaves the earlier socket in
            // place.
            this.webSocket=new WebSocket(new URI(uri));
            this.webSocket.setMessageHandler(messageHandler);
            this.webSocket.setAppKey(appKey);
            this.webSocket.setToken(token);
            this.webSocket.setHostSn(hostSn);
            this.webSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close(){
        // Closes only the socket from the latest connect().
        this.webSocket.close();
    }

    public String getServer(){
        return this.response.getUrl();
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
