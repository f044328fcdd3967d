/*
 * The back-end stand-in's side of the Dong intercom cloud (the client is stubs/java/com/melsatra/dongsdk).
 * Its accounts are the back-end's users[] (by mobile) and its door stations the doorDevices[] of the
 * communities of the user's rooms; an unlock adds a door opening to unlockRecords[], and a station's video
 * session is kept under state "dongSessions" by user id. The last SMS code
 * sent to each phone is kept in memory under state "smsCodes" (and printed, as the SMS itself).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves the intercom client's calls from the state shared with the other back-end modules.
 * setSecret creates or updates the user found by mobile, giving a new user the highest id plus
 * one. login checks the password through CommunityApi and lists the door stations of the
 * communities where the user has an active room. unlock and play first go through reach, which
 * checks the user and station, then a room in the station's community, then that the station is
 * online. Every answer carries a numeric result, 0 on success.
 */
final class DongCloud {

    private DongCloud() {
    }

    static void install(BackendServer server) {
        JSONObject state = server.state;
        JSONObject smsCodes = new JSONObject();
        state.put("smsCodes", smsCodes);
        server.register("dong/queryUser", f -> result(0).fluentPut("registered", userByMobile(state, f.get("phone")) != null ? 1 : 0));
        server.register("dong/smsAuth", f -> {
            smsCodes.put(f.get("phone"), f.get("code"));
            System.out.println("SMS to " + f.get("phone") + ": 验证码 " + f.get("code"));
            return result(0);
        });
        server.register("dong/setSecret", f -> {
            String phone = f.get("phone");
            if (phone == null || phone.isEmpty() || f.get("password") == null || f.get("password").isEmpty()) {
                return result(1);
            }
            JSONObject user = userByMobile(state, phone);
            if (user == null) {
                JSONArray users = state.getJSONArray("users");
                int id = 0;
                for (int i = 0; i < users.size(); i++) {
                    id = Math.max(id, users.getJSONObject(i).getIntValue("id"));
                }
                user = new JSONObject().fluentPut("id", id + 1).fluentPut("name", phone).fluentPut("account", "")
                        .fluentPut("gender", 0).fluentPut("mobile", phone).fluentPut("idnumber", "")
                        .fluentPut("msgSwitch", 0).fluentPut("roomIndex", 1).fluentPut("inviteIndex", 1);
                users.add(user);
            }
            user.put("password", f.get("password"));
            return result(0);
        });
        server.register("dong/login", f -> {
            JSONObject user = CommunityApi.authenticate(state, f.get("user"), f.get("password"));
            if (user == null) {
                return result(1);
            }
            JSONArray devices = new JSONArray();
            Set<String> communities = communities(state, user.getIntValue("id"));
            JSONArray doorDevices = state.getJSONArray("doorDevices");
            for (int i = 0; i < doorDevices.size(); i++) {
                JSONObject device = doorDevices.getJSONObject(i);
                if (communities.contains(device.getString("communityId"))) {
                    devices.add(new JSONObject().fluentPut("deviceId", device.getIntValue("deviceId"))
                            .fluentPut("deviceName", device.getString("deviceName")).fluentPut("deviceSn", device.getString("deviceSn"))
                            .fluentPut("online", device.getIntValue("online") != 0));
                }
            }
            return result(0).fluentPut("userID", user.getIntValue("id")).fluentPut("devices", devices);
        });
        server.register("dong/unlock", f -> {
            JSONObject user = GatewayCloud.find(state.getJSONArray("users"), "id", f.get("userID"));
            JSONObject device = GatewayCloud.find(state.getJSONArray("doorDevices"), "deviceId", f.get("deviceID"));
            int reached = reach(state, user, device);
            if (reached != 0) {
                return result(reached);
            }
            JSONObject room = room(state, user.getIntValue("id"), device.getString("communityId"));
            state.getJSONArray("unlockRecords").add(new JSONObject()
                    .fluentPut("roomNum", room.getString("buildingName") + room.getString("unitName") + room.getString("roomName"))
                    .fluentPut("reason", 1)
                    .fluentPut("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .fluentPut("deviceName", device.getString("deviceName"))
                    .fluentPut("userName", user.getString("name"))
                    .fluentPut("mobilePhone", user.getString("mobile"))
                    .fluentPut("roomId", room.getIntValue("roomId"))
                    .fluentPut("communityId", room.getIntValue("communityId")));
            return result(0);
        });
        // One video session a user: play starts it on a station the user reaches (answer=1 also answers the
        // station's call, with the talk open), switch turns its talk or video on or off, stop ends it.
        JSONObject sessions = new JSONObject();
        state.put("dongSessions", sessions);
        server.register("dong/play", f -> {
            int reached = reach(state, GatewayCloud.find(state.getJSONArray("users"), "id", f.get("userID")),
                    GatewayCloud.find(state.getJSONArray("doorDevices"), "deviceId", f.get("deviceID")));
            if (reached == 0) {
                boolean answer = "1".equals(f.get("answer"));
                sessions.put(f.get("userID"), new JSONObject().fluentPut("deviceId", f.get("deviceID"))
                        .fluentPut("answered", answer).fluentPut("talk", answer).fluentPut("video", true));
            }
            return result(reached);
        });
        server.register("dong/switch", f -> {
            JSONObject session = sessions.getJSONObject(f.get("userID"));
            if (session == null || !("talk".equals(f.get("what")) || "video".equals(f.get("what")))) {
                return result(1);
            }
            session.put(f.get("what"), "1".equals(f.get("on")));
            return result(0);
        });
        server.register("dong/stop", f -> result(sessions.remove(f.get("userID")) == null ? 1 : 0));
    }

    /** 0 when the user reaches the station: 1 = no such user or station, 2 = not in the user's communities, 3 = offline. */
    private static int reach(JSONObject state, JSONObject user, JSONObject device) {
        if (user == null || device == null) {
            return 1;
        }
        if (room(state, user.getIntValue("id"), device.getString("communityId")) == null) {
            return 2;
        }
        return device.getIntValue("online") == 0 ? 3 : 0;
    }

    private static JSONObject result(int result) {
        return new JSONObject().fluentPut("result", result);
    }

    private static JSONObject userByMobile(JSONObject state, String mobile) {
        return GatewayCloud.find(state.getJSONArray("users"), "mobile", mobile);
    }

    /** The communities (as text, as doorDevices[] hold them) of the user's active rooms. */
    private static Set<String> communities(JSONObject state, int uid) {
        Set<String> communities = new HashSet<>();
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getIntValue("uid") == uid && member.getBooleanValue("active")) {
                JSONObject room = GatewayCloud.find(state.getJSONArray("rooms"), "roomId", member.getString("roomId"));
                if (room != null) {
                    communities.add(room.getString("communityId"));
                }
            }
        }
        return communities;
    }

    /** The user's first active room in the community, or null. */
    private static JSONObject room(JSONObject state, int uid, String communityId) {
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getIntValue("uid") == uid && member.getBooleanValue("active")) {
                JSONObject room = GatewayCloud.find(state.getJSONArray("rooms"), "roomId", member.getString("roomId"));
                if (room != null && communityId.equals(room.getString("communityId"))) {
                    return room;
                }
            }
        }
        return null;
    }
}
