/*
 * Stand-in for the community back-end's API, the methods the app calls through
 * com.garraro.wlj.api.SmartHomeAPI (see README, "Stand-ins"). Not the real server: each method works on
 * the stand-in's state (seed.json) and answers the JSON its callers read. It also serves the
 * placeholder pictures of resources/pictures/ and small plain pages under /pages/.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

final class CommunityApi {

    /** Result codes the app reads. */
    static final int OK = 1000, LOGIN_FAILED = 1001, ALREADY_MEMBER = 1010, NONE = 1015, ACCOUNT_USED = 1024;

    /** The stand-in as the app's setting names it, and where it serves pictures. */
    static final String BASE = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/";
    static final String PICTURES = BASE + "pictures/";

    private final JSONObject state;

    private CommunityApi(JSONObject state) {
        this.state = state;
    }

    static void install(BackendServer server) throws IOException {
        CommunityApi api = new CommunityApi(server.state);
        server.register("login", api::login);
        server.register("getHouse", api::getHouse);
        server.register("getInvitations", api::getInvitations);
        server.register("inviteOperation", api::inviteOperation);
        server.register("getDeviceByApp", api::getDeviceByApp);
        server.register("getRoomUsers", api::getRoomUsers);
        server.register("searchUser", api::searchUser);
        server.register("addRoomUser", api::addRoomUser);
        server.register("addHouseUser", api::addHouseUser);
        server.register("delHouseUser", api::delHouseUser);
        server.register("setTenantDeadline", api::setTenantDeadline);
        server.register("editUsers", api::editUsers);
        server.register("delUserAccount", api::delUserAccount);
        server.register("setMessageFree", api::setMessageFree);
        server.register("setPhoneOrder", api::setPhoneOrder);
        server.register("setCareMember", api::setCareMember);
        server.register("getCareRecord", api::getCareRecord);
        server.register("getAlarmRecord", api::getAlarmRecord);
        server.register("getOpenDoorRecord", api::getOpenDoorRecord);
        server.register("getVisitorRecord", api::getVisitorRecord);
        server.register("getVisitorPicture", api::getVisitorPicture);
        server.register("addVisitorPass", f -> api.addVisitorPass(f, server.pictures));
        server.register("visitorArrived", api::visitorArrived);
        server.register("getCommunityNotices", api::getCommunityNotices);
        server.register("getCommunityTelphones", api::getCommunityTelphones);
        server.register("getPictures", api::getPictures);
        server.register("getRoomDevices", api::getRoomDevices);
        server.register("getCommunityDevices", api::getCommunityDevices);
        server.register("getAuthDevices", api::getAuthDevices);
        server.register("applyForDeviceUrl", api::applyForDeviceUrl);
        server.register("sendFaceUploadResult", api::sendFaceUploadResult);
        server.register("getFaceCheckState", api::getFaceCheckState);
        server.register("getQrCode", f -> api.getQrCode(f, server.pictures));
        server.context("/pages/", CommunityApi::page);
        loadPictures(server);
    }

    // ---- account ----

    Object login(Map<String, String> f) {
        JSONObject user = authenticate(state, f.get("account"), f.get("password"));
        if (user == null) {
            return answer(LOGIN_FAILED);
        }
        JSONObject cfig = new JSONObject(true);
        cfig.put("adPicIndex", state.getIntValue("adPicIndex"));
        cfig.put("roomIndex", user.getIntValue("roomIndex"));
        cfig.put("inviteIndex", user.getIntValue("inviteIndex"));
        cfig.put("msgSwitch", user.getIntValue("msgSwitch"));
        JSONArray comIndexs = new JSONArray();
        for (JSONObject community : rows("communities", c -> communitiesOf(user).contains(c.getIntValue("communityId")))) {
            comIndexs.add(pick(community, "communityId", "archIndex", "cameraIndex", "picIndex"));
        }
        cfig.put("comIndexs", comIndexs);
        JSONObject answer = answer(OK);
        answer.put("users", userBean(user));
        answer.put("cfig", cfig);
        return answer;
    }

    /**
     * The user named by mobile, account or ID number whose password this is, or who gives the code of the day
     * with a mobile; null when refused. The app's login and the Dong cloud's login both check this way.
     */
    static JSONObject authenticate(JSONObject state, String account, String password) {
        for (Object each : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) each;
            if (matches(user, account)) {
                String real = user.getString("password");
                boolean known = real != null && !real.isEmpty() && password != null
                        && (password.equals(real) || account.equals(user.getString("mobile")) && password.equals(dayCode()));
                return known ? user : null;
            }
        }
        return null;
    }

    /** DD + 0W: day of the month and day of the week (0 Sunday), in GMT+8, as the app sends for a phone login. */
    static String dayCode() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        return String.format("%02d%02d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** Changes the fields that are not empty; an account another user has answers 1024. */
    Object editUsers(Map<String, String> f) {
        JSONObject user = user(num(f, "userId"));
        if (user == null) {
            return write(NONE, false);
        }
        String account = f.get("account");
        if (!empty(account)) {
            JSONObject other = findUser(account);
            if (other != null && other != user) {
                return write(ACCOUNT_USED, false);
            }
        }
        if (!empty(f.get("sex")) && num(f, "sex") < 0) {
            return write(OK, false);
        }
        for (String[] field : new String[][]{{"name", "name"}, {"idNumber", "idnumber"}, {"account", "account"}, {"mobile", "mobile"}}) {
            if (!empty(f.get(field[0]))) {
                user.put(field[1], f.get(field[0]));
            }
        }
        if (!empty(f.get("sex"))) {
            user.put("gender", num(f, "sex"));
        }
        return write(OK, true);
    }

    /** Removes the user, with the user's memberships, invitations, camera applications and faces. */
    Object delUserAccount(Map<String, String> f) {
        int uid = num(f, "userId");
        JSONObject user = user(uid);
        if (user == null || !String.valueOf(f.get("phone")).equals(user.getString("mobile"))) {
            return write(OK, false);
        }
        list("users").remove(user);
        list("members").removeIf(m -> ((JSONObject) m).getIntValue("uid") == uid);
        list("cameraAuths").removeIf(a -> ((JSONObject) a).getIntValue("userId") == uid);
        list("faces").removeIf(a -> ((JSONObject) a).getIntValue("userId") == uid);
        return write(OK, true);
    }

    Object setMessageFree(Map<String, String> f) {
        JSONObject user = user(num(f, "userId"));
        int msgSwitch = num(f, "msgSwitch");
        if (user == null || msgSwitch < 0 || msgSwitch > 3) {
            return write(OK, false);
        }
        user.put("msgSwitch", msgSwitch);
        return write(OK, true);
    }

    // ---- houses, invitations and members ----

    Object getHouse(Map<String, String> f) {
        int uid = num(f, "userId");
        JSONObject user = user(uid);
        JSONArray houses = new JSONArray();
        for (JSONObject member : rows("members", m -> m.getIntValue("uid") == uid && m.getBooleanValue("active")
                && room(m.getIntValue("roomId")) != null)) {
            JSONObject room = room(member.getIntValue("roomId"));
            JSONObject house = pick(room, "roomId", "communityId");
            house.put("communityName", community(room.getIntValue("communityId")).getString("communityName"));
            house.putAll(pick(room, "zoneName", "buildingName", "unitName", "roomName"));
            house.putAll(pick(member, "type", "residenceTime"));
            house.put("gatewaySn", str(room, "gatewaySn"));
            houses.add(house);
        }
        JSONObject answer = answer(houses.isEmpty() ? NONE : OK);
        answer.put("roomIndex", user == null ? 0 : user.getIntValue("roomIndex"));
        if (!houses.isEmpty()) {
            answer.put("houses", houses);
        }
        return answer;
    }

    /** The invitations addRoomUser made and nobody has answered yet. */
    Object getInvitations(Map<String, String> f) {
        int uid = num(f, "userId");
        JSONObject user = user(uid);
        JSONArray invitations = new JSONArray();
        for (JSONObject member : rows("members", m -> m.getIntValue("uid") == uid && !m.getBooleanValue("active"))) {
            JSONObject room = room(member.getIntValue("roomId"));
            JSONObject invitation = new JSONObject(true);
            invitation.put("householdId", member.getString("householdId"));
            invitation.put("communityName", community(room.getIntValue("communityId")).getString("communityName"));
            invitation.putAll(pick(room, "zoneName", "buildingName", "unitName"));
            invitation.put("roomNum", room.getString("roomName"));
            invitations.add(invitation);
        }
        JSONObject answer = answer(invitations.isEmpty() ? NONE : OK);
        answer.put("inviteIndex", user == null ? 0 : user.getIntValue("inviteIndex"));
        if (!invitations.isEmpty()) {
            answer.put("invitations", invitations);
        }
        return answer;
    }

    /** status 2 makes the invitation a membership, 1 drops it. */
    Object inviteOperation(Map<String, String> f) {
        int id = num(f, "householdId");
        String status = f.get("status");
        JSONObject member = first("members", m -> m.getIntValue("householdId") == id && !m.getBooleanValue("active"));
        if (member == null || !("1".equals(status) || "2".equals(status))) {
            return write(NONE, false);
        }
        JSONObject user = user(member.getIntValue("uid"));
        if ("2".equals(status)) {
            member.put("active", true);
            bump(user, "roomIndex");
        } else {
            list("members").remove(member);
        }
        bump(user, "inviteIndex");
        return write(OK, true);
    }

    /** Invites a registered user into the owner's room; the invitee answers with inviteOperation. */
    Object addRoomUser(Map<String, String> f) {
        int roomId = num(f, "roomId");
        int target = num(f, "targetUserId");
        int type = num(f, "type");
        JSONObject user = user(target);
        if (!isOwner(num(f, "userId"), roomId) || user == null || (type != 3 && type != 4)) {
            return write(OK, false);
        }
        JSONObject member = member(roomId, target);
        if (member != null && member.getBooleanValue("active")) {
            return write(ALREADY_MEMBER, false);
        }
        if (member == null) {
            member = newMember(roomId, target, false);
        }
        member.put("type", type);
        member.put("residenceTime", f.get("residenceTime"));
        bump(user, "inviteIndex");
        return write(OK, true);
    }

    /** Adds a member without a phone (found or made by ID number) to the room at once. */
    Object addHouseUser(Map<String, String> f) {
        int roomId = num(f, "roomId");
        String idNumber = f.get("idNumber");
        if (!isOwner(num(f, "userId"), roomId) || empty(idNumber) || empty(f.get("name"))) {
            return write(OK, false);
        }
        JSONObject user = findUser(idNumber);
        if (user == null) {
            user = new JSONObject(true);
            user.put("id", nextId("users", "id"));
            user.put("name", f.get("name"));
            user.put("account", "");
            user.put("gender", Math.max(num(f, "sex"), 0));
            user.put("mobile", empty(f.get("mobile")) ? idNumber : f.get("mobile"));
            user.put("idnumber", idNumber);
            user.put("msgSwitch", 0);
            user.put("roomIndex", 0);
            user.put("inviteIndex", 0);
            user.put("virtual", true);
            list("users").add(user);
        }
        JSONObject member = member(roomId, user.getIntValue("id"));
        if (member != null && member.getBooleanValue("active")) {
            return write(ALREADY_MEMBER, false);
        }
        if (member == null) {
            member = newMember(roomId, user.getIntValue("id"), true);
        }
        member.put("active", true);
        member.put("type", 2);
        member.put("residenceTime", day(f.get("residenceTime")));
        bump(user, "roomIndex");
        return write(OK, true);
    }

    Object delHouseUser(Map<String, String> f) {
        int roomId = num(f, "roomId");
        JSONObject member = member(roomId, num(f, "targetUid"));
        if (!isOwner(num(f, "userId"), roomId) || member == null || !member.getBooleanValue("active")
                || member.getIntValue("type") == 1) {
            return write(OK, false);
        }
        list("members").remove(member);
        bump(user(member.getIntValue("uid")), "roomIndex");
        return write(OK, true);
    }

    Object setTenantDeadline(Map<String, String> f) {
        int roomId = num(f, "roomId");
        JSONObject member = member(roomId, num(f, "targetUid"));
        if (!isOwner(num(f, "userId"), roomId) || member == null || !member.getBooleanValue("active")
                || member.getIntValue("type") != 4 || empty(f.get("residenceTime"))) {
            return write(OK, false);
        }
        member.put("residenceTime", f.get("residenceTime"));
        bump(user(member.getIntValue("uid")), "roomIndex");
        return write(OK, true);
    }

    Object getRoomUsers(Map<String, String> f) {
        List<JSONObject> households = new ArrayList<>();
        for (JSONObject member : activeMembers(num(f, "roomId"))) {
            JSONObject user = user(member.getIntValue("uid"));
            JSONObject household = new JSONObject(true);
            household.put("uid", member.getString("uid"));
            household.put("type", member.getString("type"));
            household.put("name", str(user, "name"));
            household.put("mobile", str(user, "mobile"));
            household.put("residenceTime", member.getString("residenceTime"));
            household.put("level", member.getIntValue("level"));
            household.put("careMember", "1".equals(member.getString("careMember")) ? "1" : "0");
            households.add(household);
        }
        // In call order: the members setPhoneOrder placed (level 1, 2, ...) first, then the others.
        households.sort(Comparator.comparingInt((JSONObject h) -> h.getIntValue("level") == 0 ? Integer.MAX_VALUE : h.getIntValue("level")));
        return page("households", households, f);
    }

    Object searchUser(Map<String, String> f) {
        String key = f.get("key");
        JSONArray users = new JSONArray();
        for (JSONObject user : rows("users", u -> matches(u, key))) {
            JSONObject found = new JSONObject(true);
            found.put("id", user.getString("id"));
            found.put("name", str(user, "name"));
            found.put("mobile", str(user, "mobile"));
            users.add(found);
        }
        JSONObject answer = answer(users.isEmpty() ? NONE : OK);
        if (!users.isEmpty()) {
            answer.put("users", users);
        }
        return answer;
    }

    /** orders: [{"level":"1","phoneUserId":"12"},...]; members not named lose their place. */
    Object setPhoneOrder(Map<String, String> f) {
        int roomId = num(f, "roomId");
        JSONArray orders;
        try {
            orders = JSON.parseArray(f.get("orders"));
        } catch (RuntimeException e) {
            orders = null;
        }
        if (!isOwner(num(f, "userId"), roomId) || orders == null) {
            return write(OK, false);
        }
        for (JSONObject member : activeMembers(roomId)) {
            member.put("level", 0);
            for (int i = 0; i < orders.size(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (member.getString("uid").equals(order.getString("phoneUserId"))) {
                    member.put("level", order.getIntValue("level"));
                }
            }
        }
        return write(OK, true);
    }

    /** careUids: member ids joined by "-", or "0" for none. */
    Object setCareMember(Map<String, String> f) {
        int roomId = num(f, "roomId");
        String careUids = f.get("careUids");
        if (activeMembers(roomId).stream().noneMatch(m -> m.getIntValue("uid") == num(f, "userId")) || careUids == null) {
            return write(OK, false);
        }
        List<String> uids = Arrays.asList(careUids.split("-"));
        for (JSONObject member : activeMembers(roomId)) {
            member.put("careMember", uids.contains(member.getString("uid")) ? "1" : "0");
        }
        return write(OK, true);
    }

    // ---- doors, cameras and faces ----

    /** The door stations of the communities the user has a house in. */
    Object getDeviceByApp(Map<String, String> f) {
        JSONObject user = user(num(f, "userId"));
        Set<Integer> communities = user == null ? new LinkedHashSet<>() : communitiesOf(user);
        List<JSONObject> devices = rows("doorDevices", d -> communities.contains(d.getIntValue("communityId")));
        JSONObject answer = answer(devices.isEmpty() ? NONE : OK);
        if (!devices.isEmpty()) {
            answer.put("devices", devices);
        }
        return answer;
    }

    Object getRoomDevices(Map<String, String> f) {
        List<JSONObject> devices = map(rows("roomDevices",
                d -> d.getIntValue("roomId") == num(f, "roomId") && d.getIntValue("type") == num(f, "type")),
                d -> pick(d, "name", "sn"));
        return all("devices", devices);
    }

    /** The community's public cameras. */
    Object getCommunityDevices(Map<String, String> f) {
        List<JSONObject> devices = map(rows("comDevices", d -> d.getIntValue("communityId") == num(f, "communityId")),
                d -> pick(d, "id", "name", "status"));
        return all("devices", devices);
    }

    /** The public cameras the user applied for (status 1) or may watch, in the room's community. */
    Object getAuthDevices(Map<String, String> f) {
        JSONObject room = room(num(f, "roomId"));
        int uid = num(f, "userId");
        List<JSONObject> devices = new ArrayList<>();
        if (room != null) {
            int communityId = room.getIntValue("communityId");
            for (JSONObject auth : rows("cameraAuths", a -> a.getIntValue("userId") == uid && a.getIntValue("communityId") == communityId)) {
                JSONObject camera = first("comDevices", d -> d.getIntValue("id") == auth.getIntValue("deviceId"));
                if (camera != null) {
                    JSONObject device = pick(camera, "id", "name");
                    device.put("status", auth.getIntValue("status"));
                    device.put("liveUrl", BASE + camera.getString("liveUrl"));
                    device.put("coverUrl", PICTURES + camera.getString("coverUrl"));
                    devices.add(device);
                }
            }
        }
        return all("devices", devices);
    }

    /** Applications wait (status 1) until the property allows them. */
    Object applyForDeviceUrl(Map<String, String> f) {
        int uid = num(f, "userId");
        int communityId = num(f, "communityId");
        if (user(uid) == null || f.get("deviceIds") == null) {
            return write(OK, false);
        }
        for (String id : f.get("deviceIds").split("-")) {
            boolean known = first("comDevices", d -> d.getString("id").equals(id) && d.getIntValue("communityId") == communityId) != null;
            boolean applied = first("cameraAuths", a -> a.getIntValue("userId") == uid && a.getString("deviceId").equals(id)) != null;
            if (known && !applied) {
                JSONObject auth = new JSONObject(true);
                auth.put("userId", uid);
                auth.put("communityId", communityId);
                auth.put("deviceId", Integer.parseInt(id));
                auth.put("status", 1);
                list("cameraAuths").add(auth);
            }
        }
        return write(OK, true);
    }

    /** A face was uploaded: it waits for review (fcState 0). */
    Object sendFaceUploadResult(Map<String, String> f) {
        int communityId = num(f, "communityId");
        int uid = num(f, "userId");
        if (user(uid) == null) {
            return write(OK, false);
        }
        JSONObject face = first("faces", x -> x.getIntValue("communityId") == communityId && x.getIntValue("userId") == uid);
        if (face == null) {
            face = new JSONObject(true);
            face.put("communityId", communityId);
            face.put("userId", uid);
            list("faces").add(face);
        }
        face.put("fcState", 0);
        return write(OK, true);
    }

    /** One state per id: 0 waiting, 1 passed, 2 refused, 3 nothing uploaded. */
    Object getFaceCheckState(Map<String, String> f) {
        int communityId = num(f, "communityId");
        JSONArray states = new JSONArray();
        for (String id : String.valueOf(f.get("userIds")).split("-")) {
            JSONObject face = first("faces", x -> x.getIntValue("communityId") == communityId && x.getString("userId").equals(id));
            JSONObject state = new JSONObject(true);
            state.put("userId", toInt(id));
            state.put("fcState", face == null ? 3 : face.getIntValue("fcState"));
            states.add(state);
        }
        JSONObject answer = answer(OK);
        answer.put("fImgSt", states);
        return answer;
    }

    // ---- records ----

    /** Newest first; only the records of members marked for care. */
    Object getCareRecord(Map<String, String> f) {
        int roomId = num(f, "roomId");
        List<String> cared = new ArrayList<>();
        for (JSONObject member : activeMembers(roomId)) {
            if ("1".equals(member.getString("careMember"))) {
                cared.add(member.getString("uid"));
            }
        }
        List<JSONObject> records = rows("careRecords", r -> r.getIntValue("roomId") == roomId && cared.contains(r.getString("uid")));
        records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("timestamp")).reversed());
        return page("careLists", map(records, r -> pick(r, "timestamp", "userName", "content")), f);
    }

    Object getAlarmRecord(Map<String, String> f) {
        List<JSONObject> records = newestFirst(rows("alarmRecords", r -> r.getIntValue("roomId") == num(f, "roomId")), "time");
        return page("alarmRecords", map(records, r -> pick(r, "time", "deviceName", "content")), f);
    }

    Object getOpenDoorRecord(Map<String, String> f) {
        List<JSONObject> records = newestFirst(rows("unlockRecords", r -> r.getIntValue("roomId") == num(f, "roomId")
                && (!r.containsKey("communityId") || r.getIntValue("communityId") == num(f, "communityId"))), "timestamp");
        return page("unlockRecords", map(records,
                r -> pick(r, "roomNum", "reason", "timestamp", "deviceName", "userName", "mobilePhone")), f);
    }

    Object getVisitorRecord(Map<String, String> f) {
        List<JSONObject> records = rows("visitorRecords",
                r -> r.getIntValue("roomId") == num(f, "roomId") && r.getString("type").equals(f.get("type")));
        records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("startTime")).reversed());
        return page("visitors", map(records, r -> pick(r, "visitorName", "startTime", "arriveTime")), f);
    }

    /**
     * A member's pass for a visitor of the room: a visitor record of type "0" (not yet arrived), and a QR
     * image of the pass served under pictures/.
     */
    Object addVisitorPass(Map<String, String> f, Map<String, byte[]> pictures) {
        int roomId = num(f, "roomId");
        long startTime = seconds(f.get("startTime"));
        long endTime = seconds(f.get("endTime"));
        if (activeMembers(roomId).stream().noneMatch(m -> m.getIntValue("uid") == num(f, "userId"))
                || empty(f.get("visitorName")) || startTime < 0 || endTime < startTime) {
            return write(NONE, false);
        }
        JSONObject pass = new JSONObject(true);
        pass.put("passId", nextId("visitorRecords", "passId"));
        pass.put("roomId", roomId);
        pass.put("type", "0");
        pass.put("visitorName", f.get("visitorName"));
        pass.put("sex", f.get("sex"));
        pass.put("startTime", String.valueOf(startTime));
        pass.put("endTime", String.valueOf(endTime));
        pass.put("carNumber", f.getOrDefault("carNumber", ""));
        pass.put("arriveTime", "0");
        list("visitorRecords").add(pass);
        String name = "visitor-pass-" + pass.getIntValue("passId") + ".png";
        pictures.put(name, qrPicture(JSON.toJSONString(pick(pass, "passId", "roomId", "startTime", "endTime"))));
        JSONObject answer = write(OK, true);
        answer.put("qrCodeUrl", PICTURES + name);
        return answer;
    }

    /**
     * Not an app call: a door station let in the visitor of a pass (the passId of its QR code), so the pass
     * becomes a visitor record of type "1" with the arrival time.
     */
    Object visitorArrived(Map<String, String> f) {
        JSONObject pass = first("visitorRecords", r -> r.getIntValue("passId") == num(f, "passId") && "0".equals(r.getString("type")));
        if (pass == null) {
            return write(NONE, false);
        }
        pass.put("type", "1");
        pass.put("arriveTime", String.valueOf(System.currentTimeMillis() / 1000));
        return write(OK, true);
    }

    Object getVisitorPicture(Map<String, String> f) {
        List<JSONObject> records = newestFirst(rows("visitorPictures", r -> r.getIntValue("roomId") == num(f, "roomId")), "timestamp");
        return page("visitorPics", map(records, r -> {
            JSONObject picture = new JSONObject(true);
            picture.put("imgUrl", PICTURES + r.getString("img"));
            picture.putAll(pick(r, "deviceName", "timestamp", "reason", "roomNum", "type"));
            return picture;
        }), f);
    }

    // ---- community ----

    Object getCommunityNotices(Map<String, String> f) {
        List<JSONObject> notices = newestFirst(rows("notices",
                n -> n.getIntValue("communityId") == num(f, "communityId") && n.getIntValue("type") == num(f, "type")), "timestamp");
        return page("notices", map(notices, n -> pick(n, "title", "notice", "timestamp")), f);
    }

    Object getCommunityTelphones(Map<String, String> f) {
        List<JSONObject> phones = rows("telPhones", p -> p.getIntValue("communityId") == num(f, "communityId"));
        return page("telPhones", map(phones, p -> pick(p, "department", "phoneNumber")), f);
    }

    /**
     * Served as {type}-{parentid}-{index}{format}, the start-up pictures (type 6) as 6-StartAD-{index}{format}.
     * A click URL of the seed is a path on the stand-in (a page under pages/), answered as a full URL.
     */
    Object getPictures(Map<String, String> f) {
        List<JSONObject> pictures = map(rows("pictures",
                p -> p.getIntValue("type") == num(f, "type") && p.getIntValue("parentid") == num(f, "parentId")),
                p -> {
                    JSONObject picture = pick(p, "index", "format", "onClickURL", "parentid");
                    if (!empty(picture.getString("onClickURL"))) {
                        picture.put("onClickURL", BASE + picture.getString("onClickURL"));
                    }
                    return picture;
                });
        return all("pictures", pictures);
    }

    /** The user's door QR code for a room of theirs, until the membership's end; drawn as picture qr-{userId}-{roomId}.png. */
    Object getQrCode(Map<String, String> f, Map<String, byte[]> pictures) {
        int uid = num(f, "userId");
        int roomId = num(f, "roomId");
        JSONObject member = member(roomId, uid);
        if (member == null || !member.getBooleanValue("active")) {
            return answer(NONE);
        }
        String deadline = member.getString("residenceTime");
        String name = "qr-" + uid + "-" + roomId + ".png";
        pictures.put(name, qrPicture(uid + "-" + roomId + "-" + deadline));
        JSONObject answer = answer(OK);
        answer.put("qrCode", name);
        answer.put("deadline", deadline);
        return answer;
    }

    // ---- pages and pictures ----

    private static final String[][] PAGES = {
            {"service.html", "用户协议", "<p>示例社区服务的用户协议（演示页面）。</p>"},
            {"privacy.html", "隐私协议", "<p>示例社区服务的隐私协议（演示页面）。</p>"},
            {"cancellation.html", "注销协议", "<p>注销帐号后，帐号下的房屋、成员和记录将被删除（演示页面）。</p>"},
            {"guide.html", "新手指南", "<p>登录后在首页选择房屋，即可使用开门、对讲、访客等功能（演示页面）。</p>"},
            {"eagle_eye.html", "小区监控", "<img id=\"v\" style=\"width:100%\"><script>"
                    + "document.getElementById('v').src=new URLSearchParams(location.search).get('coverUrl');</script>"},
            {"function.html", "社区功能", "<img id=\"v\" style=\"width:100%\"><script>"
                    + "document.getElementById('v').src=new URLSearchParams(location.search).get('imgUrl');</script>"},
    };

    static void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h3>"
                        + page[1] + "</h3>" + page[2] + "</body></html>";
                BackendServer.reply(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        BackendServer.reply(exchange, 404, "text/plain", new byte[0]);
    }

    /** The placeholder pictures of resources/pictures/ (plain solid colours). */
    static void loadPictures(BackendServer server) throws IOException {
        URL dir = CommunityApi.class.getResource("/pictures/");
        if (dir == null || !"file".equals(dir.getProtocol())) {
            return;
        }
        File[] files = new File(dir.getPath()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            server.pictures.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
    }

    // ---- helpers ----

    /** A PNG of the QR code of text, black on white. */
    static byte[] qrPicture(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray list(String key) {
        JSONArray list = state.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            state.put(key, list);
        }
        return list;
    }

    private List<JSONObject> rows(String key, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < list(key).size(); i++) {
            JSONObject row = list(key).getJSONObject(i);
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JSONObject first(String key, Predicate<JSONObject> filter) {
        List<JSONObject> rows = rows(key, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JSONObject user(int id) {
        return first("users", u -> u.getIntValue("id") == id);
    }

    /** The user whose mobile, account or ID number is key. */
    private JSONObject findUser(String key) {
        return first("users", u -> matches(u, key));
    }

    private static boolean matches(JSONObject user, String key) {
        return !empty(key) && (key.equals(user.getString("mobile")) || key.equals(user.getString("account"))
                || key.equals(user.getString("idnumber")));
    }

    private JSONObject room(int roomId) {
        return first("rooms", r -> r.getIntValue("roomId") == roomId);
    }

    private JSONObject community(int communityId) {
        JSONObject community = first("communities", c -> c.getIntValue("communityId") == communityId);
        return community == null ? new JSONObject() : community;
    }

    /** The membership or invitation of the user in the room. */
    private JSONObject member(int roomId, int uid) {
        return first("members", m -> m.getIntValue("roomId") == roomId && m.getIntValue("uid") == uid);
    }

    private List<JSONObject> activeMembers(int roomId) {
        return rows("members", m -> m.getIntValue("roomId") == roomId && m.getBooleanValue("active"));
    }

    private boolean isOwner(int uid, int roomId) {
        JSONObject member = member(roomId, uid);
        return member != null && member.getBooleanValue("active") && member.getIntValue("type") == 1;
    }

    private JSONObject newMember(int roomId, int uid, boolean active) {
        JSONObject member = new JSONObject(true);
        member.put("householdId", nextId("members", "householdId"));
        member.put("roomId", roomId);
        member.put("uid", uid);
        member.put("type", 0);
        member.put("residenceTime", "");
        member.put("level", 0);
        member.put("careMember", "0");
        member.put("active", active);
        list("members").add(member);
        return member;
    }

    private Set<Integer> communitiesOf(JSONObject user) {
        Set<Integer> communities = new LinkedHashSet<>();
        for (JSONObject member : rows("members", m -> m.getIntValue("uid") == user.getIntValue("id") && m.getBooleanValue("active"))) {
            JSONObject room = room(member.getIntValue("roomId"));
            if (room != null) {
                communities.add(room.getIntValue("communityId"));
            }
        }
        return communities;
    }

    private int nextId(String key, String field) {
        int max = 0;
        for (JSONObject row : rows(key, r -> true)) {
            max = Math.max(max, row.getIntValue(field));
        }
        return max + 1;
    }

    /** The user's counter that the app compares with its own copy to know what to fetch again. */
    private static void bump(JSONObject user, String counter) {
        if (user != null) {
            user.put(counter, user.getIntValue(counter) + 1);
        }
    }

    private static JSONObject userBean(JSONObject user) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", user.getIntValue("id"));
        for (String field : new String[]{"name", "account"}) {
            bean.put(field, str(user, field));
        }
        bean.put("gender", user.getIntValue("gender"));
        bean.put("mobile", str(user, "mobile"));
        bean.put("idnumber", str(user, "idnumber"));
        return bean;
    }

    private static JSONObject pick(JSONObject row, String... fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            picked.put(field, row.get(field));
        }
        return picked;
    }

    private static <T> List<JSONObject> map(List<T> rows, Function<T, JSONObject> f) {
        List<JSONObject> mapped = new ArrayList<>();
        for (T row : rows) {
            mapped.add(f.apply(row));
        }
        return mapped;
    }

    /** Sorted by a "yyyy-MM-dd HH:mm:ss" field, newest first. */
    private static List<JSONObject> newestFirst(List<JSONObject> rows, String field) {
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, field)).reversed());
        return rows;
    }

    /** The rows from "start", at most "size" of them; 1015 when there are none. */
    private static JSONObject page(String key, List<JSONObject> rows, Map<String, String> f) {
        int start = Math.max(num(f, "start"), 0);
        int size = num(f, "size");
        int end = size < 0 ? rows.size() : (int) Math.min((long) start + size, rows.size());
        return all(key, start >= end ? new ArrayList<>() : rows.subList(start, end));
    }

    /** 1000 with the rows, or 1015 without a list when there are none. */
    private static JSONObject all(String key, List<JSONObject> rows) {
        JSONObject answer = answer(rows.isEmpty() ? NONE : OK);
        if (!rows.isEmpty()) {
            answer.put(key, new ArrayList<>(rows));
        }
        return answer;
    }

    private static JSONObject answer(int code) {
        JSONObject answer = new JSONObject(true);
        answer.put("rstCode", code);
        return answer;
    }

    private static JSONObject write(int code, boolean result) {
        JSONObject answer = answer(code);
        answer.put("result", result);
        return answer;
    }

    /** Epoch seconds as "yyyy-MM-dd"; anything else as it is. */
    private static String day(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** Epoch seconds, or -1 when the text is not a number. */
    private static long seconds(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int num(Map<String, String> f, String name) {
        return toInt(f.get(name));
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String str(JSONObject row, String field) {
        String value = row == null ? null : row.getString(field);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
