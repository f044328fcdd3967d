/*
 * Turns each back-end call into a form POST. Every public method names its back-end method and
 * passes its arguments as name, value pairs to the private post helper, which builds RequestParams
 * and hands them to ApiHttpClient.post. Nothing here parses answers or keeps state; the caller's
 * handler gets the response. Int and String arguments reach the back-end in the same form, as
 * text.
 */
package com.garraro.wlj.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The community back-end's methods. Each is a POST to AppConfig.SERVER_URL + method name, with
 * the parameters as form fields of the same names; the answer is a JSON object with rstCode
 * (1000 done, 1015 nothing found, ...) and what the caller reads.
 */
public class SmartHomeAPI {

    /** password is the account's password, or the code of the day for a phone login. */
    public static void login(String account, String password, AsyncHttpResponseHandler handler) {
        // A null account or password is left out of the form by post rather than sent.
        post("login", handler, "account", account, "password", password);
    }

    public static void getHouse(String userId, AsyncHttpResponseHandler handler) {
        post("getHouse", handler, "userId", userId);
    }

    public static void getInvitations(String userId, AsyncHttpResponseHandler handler) {
        post("getInvitations", handler, "userId", userId);
    }

    /** status "2" accepts the invitation, "1" refuses it. */
    public static void inviteOperation(String householdId, String status, AsyncHttpResponseHandler handler) {
        post("inviteOperation", handler, "householdId", householdId, "status", status);
    }

    public static void getDeviceByApp(String userId, AsyncHttpResponseHandler handler) {
        post("getDeviceByApp", handler, "userId", userId);
    }

    /**
     * start and size are Strings here but ints in getAlarmRecord and others; both reach the
     * back-end as the same text, for example "0" and "20".
     */
    public static void getRoomUsers(String userId, String roomId, String start, String size,
                                    AsyncHttpResponseHandler handler) {
        post("getRoomUsers", handler, "userId", userId, "roomId", roomId, "start", start, "size", size);
    }

    /** key is a mobile, an account or an ID number. */
    public static void searchUser(String userId, String roomId, String key, AsyncHttpResponseHandler handler) {
        post("searchUser", handler, "userId", userId, "roomId", roomId, "key", key);
    }

    /** Invites targetUserId into the room as type "3" (relative) or "4" (tenant). */
    public static void addRoomUser(String userId, String roomId, String targetUserId, String type,
                                   String residenceTime, AsyncHttpResponseHandler handler) {
        // type is not checked here, so any value other than "3" or "4" reaches the back-end as
        // given.
        post("addRoomUser", handler, "userId", userId, "roomId", roomId, "targetUserId", targetUserId,
                "type", type, "residenceTime", residenceTime);
    }

    /** Adds a member without a phone (type "2") at once; residenceTime is in epoch seconds. */
    public static void addHouseUser(String userId, String roomId, String name, String sex, String mobile,
                                    String idNumber, String type, String residenceTime,
                                    AsyncHttpResponseHandler handler) {
        // residenceTime here is in epoch seconds, whereas setTenantDeadline takes "yyyy-MM-dd";
        // the two formats must not be swapped.
        post("addHouseUser", handler, "userId", userId, "roomId", roomId, "name", name, "sex", sex,
                "mobile", mobile, "idNumber", idNumber, "type", type, "residenceTime", residenceTime);
    }

    /**
     * Unlike addRoomUser's targetUserId, the member removed is sent under the field name
     * targetUid.
     */
    public static void delHouseUser(String userId, String targetUid, String roomId, AsyncHttpResponseHandler handler) {
        post("delHouseUser", handler, "userId", userId, "targetUid", targetUid, "roomId", roomId);
    }

    /** residenceTime is "yyyy-MM-dd". */
    public static void setTenantDeadline(String userId, String roomId, String targetUid, String residenceTime,
                                         AsyncHttpResponseHandler handler) {
        post("setTenantDeadline", handler, "userId", userId, "roomId", roomId, "targetUid", targetUid,
                "residenceTime", residenceTime);
    }

    /** Changes only the fields that are not empty. */
    public static void editUsers(String userId, String name, String sex, String idNumber, String account,
                                 String mobile, AsyncHttpResponseHandler handler) {
        // A null argument is dropped by post and never reaches the form, while "" is sent as an
        // empty field.
        post("editUsers", handler, "userId", userId, "name", name, "sex", sex, "idNumber", idNumber,
                "account", account, "mobile", mobile);
    }

    /**
     * Only the request is sent. Nothing on the phone is cleared here, so AppConfig.mUser stays set
     * until a caller resets it.
     */
    public static void delUserAccount(String userId, String phone, AsyncHttpResponseHandler handler) {
        post("delUserAccount", handler, "userId", userId, "phone", phone);
    }

    public static void setMessageFree(String userId, String roomId, String msgSwitch, AsyncHttpResponseHandler handler) {
        post("setMessageFree", handler, "userId", userId, "roomId", roomId, "msgSwitch", msgSwitch);
    }

    /** orders is a JSON array of PhoneOrder. */
    public static void setPhoneOrder(String userId, String roomId, String orders, AsyncHttpResponseHandler handler) {
        // The caller must already have serialised orders to JSON text; post only copies it into
        // one form field.
        post("setPhoneOrder", handler, "userId", userId, "roomId", roomId, "orders", orders);
    }

    /** careUids are member ids joined by "-", or "0" for none. */
    public static void setCareMember(String userId, String roomId, String careUids, AsyncHttpResponseHandler handler) {
        // For members 5 and 9, careUids is "5-9".
        post("setCareMember", handler, "userId", userId, "roomId", roomId, "careUids", careUids);
    }

    /**
     * Needs communityId as well as roomId; all five values are Strings passed through unchanged.
     */
    public static void getCareRecord(String userId, String roomId, String communityId, String start, String size,
                                     AsyncHttpResponseHandler handler) {
        post("getCareRecord", handler, "userId", userId, "roomId", roomId, "communityId", communityId,
                "start", start, "size", size);
    }

    /**
     * post turns the ints into decimal text, so userId 7, roomId 12, start 0 and size 20 send "7",
     * "12", "0" and "20".
     */
    public static void getAlarmRecord(int userId, int roomId, int start, int size, AsyncHttpResponseHandler handler) {
        post("getAlarmRecord", handler, "userId", userId, "roomId", roomId, "start", start, "size", size);
    }

    /**
     * Keyed by communityId and roomId rather than by a user id.
     */
    public static void getOpenDoorRecord(int communityId, int roomId, int start, int size,
                                         AsyncHttpResponseHandler handler) {
        post("getOpenDoorRecord", handler, "communityId", communityId, "roomId", roomId, "start", start,
                "size", size);
    }

    /** type "1" visitors who came, "0" passes applied for. */
    public static void getVisitorRecord(String userId, String roomId, String type, String start, String size,
                                        AsyncHttpResponseHandler handler) {
        // Asking with type "0" lists the records that addVisitorPass creates.
        post("getVisitorRecord", handler, "userId", userId, "roomId", roomId, "type", type, "start", start,
                "size", size);
    }

    /**
     * Issues a visitor pass for the room (a type "0" visitor record); sex "0" male, "1" female;
     * the times are epoch seconds; carNumber is empty when the visitor does not drive. Answers
     * qrCodeUrl, the pass's QR image.
     */
    public static void addVisitorPass(String userId, String roomId, String visitorName, String sex, String startTime,
                                      String endTime, String carNumber, AsyncHttpResponseHandler handler) {
        // The times are epoch seconds, so a one-hour pass has endTime = startTime + 3600. An empty
        // carNumber is still sent, as an empty field.
        post("addVisitorPass", handler, "userId", userId, "roomId", roomId, "visitorName", visitorName, "sex", sex,
                "startTime", startTime, "endTime", endTime, "carNumber", carNumber);
    }

    /**
     * Takes the same communityId, roomId, start and size fields as getOpenDoorRecord; only the
     * method name differs.
     */
    public static void getVisitorPicture(int communityId, int roomId, int start, int size,
                                         AsyncHttpResponseHandler handler) {
        post("getVisitorPicture", handler, "communityId", communityId, "roomId", roomId, "start", start,
                "size", size);
    }

    /** type 0 notices, 1 activities. */
    public static void getCommunityNotices(int communityId, int type, int start, int size,
                                           AsyncHttpResponseHandler handler) {
        post("getCommunityNotices", handler, "communityId", communityId, "type", type, "start", start,
                "size", size);
    }

    /**
     * No room or user is sent: the phone book belongs to the whole community.
     */
    public static void getCommunityTelphones(int communityId, int start, int size, AsyncHttpResponseHandler handler) {
        post("getCommunityTelphones", handler, "communityId", communityId, "start", start, "size", size);
    }

    /** type 6 with parentId 0: start-up pictures; type 1 with a community id: home banner. */
    public static void getPictures(int type, int parentId, AsyncHttpResponseHandler handler) {
        // The home banner of community 3 is getPictures(1, 3, handler); the start-up pictures are
        // getPictures(6, 0, handler).
        post("getPictures", handler, "type", type, "parentId", parentId);
    }

    /** type 4: cameras. */
    public static void getRoomDevices(int roomId, int type, AsyncHttpResponseHandler handler) {
        post("getRoomDevices", handler, "roomId", roomId, "type", type);
    }

    public static void getCommunityDevices(String userId, String communityId, AsyncHttpResponseHandler handler) {
        post("getCommunityDevices", handler, "userId", userId, "communityId", communityId);
    }

    public static void getAuthDevices(String userId, String roomId, AsyncHttpResponseHandler handler) {
        post("getAuthDevices", handler, "userId", userId, "roomId", roomId);
    }

    /** deviceIds are community camera ids joined by "-". */
    public static void applyForDeviceUrl(String userId, String communityId, String deviceIds,
                                         AsyncHttpResponseHandler handler) {
        // For cameras 4 and 11, deviceIds is "4-11".
        post("applyForDeviceUrl", handler, "userId", userId, "communityId", communityId, "deviceIds", deviceIds);
    }

    public static void sendFaceUploadResult(int communityId, int userId, AsyncHttpResponseHandler handler) {
        post("sendFaceUploadResult", handler, "communityId", communityId, "userId", userId);
    }

    /** userIds are joined by "-". */
    public static void getFaceCheckState(int communityId, String userIds, AsyncHttpResponseHandler handler) {
        // For users 7 and 8, userIds is "7-8".
        post("getFaceCheckState", handler, "communityId", communityId, "userIds", userIds);
    }

    /** The user's QR code for the room: "qrCode", a picture name under the pictures address, and its "deadline". */
    public static void getQrCode(String userId, String roomId, AsyncHttpResponseHandler handler) {
        // The image therefore sits at AppConfig.USER_IMAGE_FORMAL_URL + qrCode.
        post("getQrCode", handler, "userId", userId, "roomId", roomId);
    }

    /** Posts the form fields given as name, value pairs. */
    private static void post(String method, AsyncHttpResponseHandler handler, Object... fields) {
        // A fresh RequestParams on each call, so no field carries over from one request to the
        // next.
        RequestParams params = new RequestParams();
        // fields alternate name and value, so i visits the names and i + 1 their values:
        // ("roomId", 12, "type", 4) gives roomId=12 and type=4.
        for (int i = 0; i < fields.length; i += 2) {
            // A null value drops the whole pair; otherwise String.valueOf would send the text
            // "null".
            if (fields[i + 1] != null) {
                params.put((String) fields[i], String.valueOf(fields[i + 1]));
            }
        }
        // ApiHttpClient.post completes the URL as AppConfig.SERVER_URL + method.
        ApiHttpClient.post(method, params, handler);
    }
}
