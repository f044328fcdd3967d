/*
 * Connects to a server with the RFC 6455 draft, logs in as soon as the connection opens, and hands
 * incoming messages and close events to a MessageHandler. The credentials and the handler are
 * plain fields that must be set before connect() is called, because onOpen, onMessage and onClose
 * read them from inside the callbacks.
 */
package com.lanrebex.iot.api.websocket.client;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java.websocket.client.WebSocketClient;
import org.java.websocket.drafts.Draft_6455;
import org.java.websocket.handshake.ServerHandshake;
import org.java.websocket.util.JsonUtil;

public class WebSocket extends WebSocketClient {

    private String hostSn;
    private String appKey;
    private String token;
    private MessageHandler messageHandler;



    public String getHostSn() {
        return hostSn;
    }

    public void setHostSn(String hostSn) {
        this.hostSn = hostSn;
    }


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public WebSocket(URI serverUri) {
        super(serverUri, new Draft_6455());
    }


    @Override
    public void onOpen(ServerHandshake handshake) {

        // The login frame is serialised as JSON with the keys appKey, token and hostSn, plus type
        // fixed to ws_login; a field that was never set goes into the map as null.
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("appKey",appKey);
        hashMap.put("token",token);
        hashMap.put("type","ws_login");
        hashMap.put("hostSn",hostSn);
        this.send(JsonUtil.objectTojson(hashMap));

        System.out.println("opened connection");
        // if you plan to refuse connection based on ip or httpfields overload: onWebsocketHandshakeReceivedAsClient
    }

    @Override
    public void onMessage(String message) {
        if (this.messageHandler!=null){
            // Each frame must be a JSON object with body and hostSn entries; their string forms
            // become the Message content and host serial.
            Map hashMap=JsonUtil.jsonToMap(message);

            Message messageObj=new Message();
            messageObj.setContent(hashMap.get("body").toString());
            messageObj.setHostSn(hashMap.get("hostSn").toString());
            this.messageHandler.onMessage(messageObj);

        }else {
            System.err.println("messageHandler为null...............");
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        //关闭外部主动调用，close()  1000
        //连接失败    连接不上服务器Draft can't use the same state multiple times.   -1
        //连接失败    远程主机强迫关闭了一个现有的连接。   -1
        if (this.messageHandler==null){
            System.err.println("messageHandler为null...............");
        }else if (-1==code){
            messageHandler.closeing(code,"连接不上服务器.....");
        }else if (1000==code){
            messageHandler.closeing(code,"终端关闭连接.....");
        }else {
            messageHandler.closeing(2000,"其他关闭.......");
        }
        // This is printed on every close, whether or not a handler is set.
        System.err.println("连接关闭或连接失败.....");
    }

    @Override
    public void onError(Exception ex) {
        // if the error is fatal then onClose will be called additionally
    }
}
