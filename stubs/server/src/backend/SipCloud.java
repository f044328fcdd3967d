/*
 * The back-end stand-in's side of the SIP intercom cloud (the client is stubs/java/com/dnake/evertalk/util/net).
 * State: "sip" in seed.json, the SIP accounts by mobile, each with its cloud password, app user id, uuid,
 * call switch and SIP credentials.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * login checks the mobile's password and stores the push token and type; callSwitch sets the
 * switch on the account that matches both appUserId and uuid.
 */
final class SipCloud {

    private SipCloud() {
    }

    static void install(BackendServer server) {
        JSONObject accounts = server.state.getJSONObject("sip");
        server.register("sip/login", f -> {
            JSONObject account = accounts.getJSONObject(f.get("mobile"));
            if (account == null || !account.getString("password").equals(f.get("password"))) {
                return new JSONObject().fluentPut("isSuccess", 0);
            }
            account.put("pushToken", f.get("token"));
            account.put("pushType", f.get("type"));
            return new JSONObject().fluentPut("isSuccess", 1).fluentPut("data", new JSONObject()
                    .fluentPut("appUserId", account.get("appUserId")).fluentPut("uuid", account.get("uuid"))
                    .fluentPut("sipSwitch", account.get("sipSwitch")).fluentPut("sipAccount", account.get("sipAccount"))
                    .fluentPut("sipPassword", account.get("sipPassword")));
        });
        server.register("sip/callSwitch", f -> {
            for (String mobile : accounts.keySet()) {
                JSONObject account = accounts.getJSONObject(mobile);
                if (account.getString("appUserId").equals(f.get("appUserId")) && account.getString("uuid").equals(f.get("uuid"))) {
                    account.put("sipSwitch", Integer.parseInt(f.get("sipSwitch")));
                    return new JSONObject().fluentPut("isSuccess", 1);
                }
            }
            return new JSONObject().fluentPut("isSuccess", 0);
        });
    }
}
