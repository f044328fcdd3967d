/*
 * The back-end stand-in's side of the smart-home gateway cloud (the client is stubs/java/com/lanrebex/iot/api).
 * State: "gateways" in seed.json, keyed by host sn, each with its devices, scenes (with their actions),
 * operation log and air-box reading. Methods are POST /uiot/{method} with form fields (hostSn names the
 * gateway); each answers {"result":0,"msg","errorCode","body":"<JSON text>"} or a non-zero result.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Answers the gateway client's /uiot calls from each gateway's JSON in the shared state. method
 * looks up the gateway by hostSn and turns any runtime error, such as a field that fails to parse
 * as a number, into result 4. scene adds the lookup by sceneId on top of method. Successful
 * answers carry their data as JSON text in body, except logList, which pages the log newest first,
 * 20 to a page, at the top level. Control and scene execution rewrite a device's comma-separated
 * val and append to the operation log.
 */
final class GatewayCloud {

    private static final int LOG_PAGE_SIZE = 20;

    private GatewayCloud() {
    }

    static void install(BackendServer server) {
        JSONObject gateways = server.state.getJSONObject("gateways");
        method(server, gateways, "devList", (gateway, f) -> data(gateway.getJSONArray("devices")));
        method(server, gateways, "devEdit", (gateway, f) -> {
            JSONObject device = find(gateway.getJSONArray("devices"), "uuid", f.get("uuid"));
            if (device == null) {
                return fail(2, "设备不存在");
            }
            device.put("devName", f.get("devName"));
            device.put("areaId", Integer.parseInt(f.get("areaId")));
            device.put("controlType", Integer.parseInt(f.get("controlType")));
            return data(null);
        });
        method(server, gateways, "devControl", (gateway, f) -> {
            JSONObject device = find(gateway.getJSONArray("devices"), "uuid", f.get("uuid"));
            if (device == null) {
                return fail(2, "设备不存在");
            }
            if (device.getIntValue("linkState") != 1) {
                return fail(3, "设备离线");
            }
            control(device, f.get("val"));
            log(gateway, device.getString("devName") + " " + describe(f.get("val")));
            return data(null);
        });
        method(server, gateways, "sceneList", (gateway, f) -> {
            JSONArray scenes = new JSONArray();
            for (JSONObject scene : gateway.getJSONArray("scenes").toJavaList(JSONObject.class)) {
                scenes.add(new JSONObject().fluentPut("sceneId", scene.get("sceneId"))
                        .fluentPut("sceneName", scene.get("sceneName")).fluentPut("iconSign", scene.get("iconSign")));
            }
            return data(scenes);
        });
        scene(server, gateways, "sceneGet", (gateway, scene, f) -> data(scene.getJSONArray("actions")));
        method(server, gateways, "sceneAdd", (gateway, f) -> {
            JSONArray scenes = gateway.getJSONArray("scenes");
            JSONObject scene = new JSONObject().fluentPut("sceneId", nextId(scenes, "sceneId"))
                    .fluentPut("sceneName", f.get("sceneName")).fluentPut("iconSign", Integer.parseInt(f.get("iconSign")))
                    .fluentPut("actions", new JSONArray());
            addActions(gateway, scene, f.get("orders"));
            scenes.add(scene);
            return data(null);
        });
        scene(server, gateways, "sceneEditName", (gateway, scene, f) -> {
            scene.put("sceneName", f.get("sceneName"));
            return data(null);
        });
        scene(server, gateways, "sceneEditIcon", (gateway, scene, f) -> {
            scene.put("iconSign", Integer.parseInt(f.get("iconSign")));
            return data(null);
        });
        scene(server, gateways, "sceneDel", (gateway, scene, f) -> {
            gateway.getJSONArray("scenes").remove(scene);
            return data(null);
        });
        scene(server, gateways, "sceneExecute", (gateway, scene, f) -> {
            for (JSONObject action : scene.getJSONArray("actions").toJavaList(JSONObject.class)) {
                JSONObject device = find(gateway.getJSONArray("devices"), "uuid", action.getString("uuid"));
                if (device != null && device.getIntValue("linkState") == 1) {
                    control(device, action.getString("val"));
                }
            }
            log(gateway, "执行场景 " + scene.getString("sceneName"));
            return data(null);
        });
        scene(server, gateways, "sceneActionAdd", (gateway, scene, f) -> {
            addActions(gateway, scene, f.get("orders"));
            return data(null);
        });
        scene(server, gateways, "sceneActionEdit", (gateway, scene, f) -> {
            for (JSONObject order : JSON.parseArray(f.get("orders")).toJavaList(JSONObject.class)) {
                JSONObject action = find(scene.getJSONArray("actions"), "linkId", order.getString("linkId"));
                if (action == null) {
                    return fail(5, "联动不存在");
                }
                action.put("val", order.getString("val"));
            }
            return data(null);
        });
        scene(server, gateways, "sceneActionDel", (gateway, scene, f) -> {
            JSONObject action = find(scene.getJSONArray("actions"), "linkId", f.get("linkId"));
            if (action == null) {
                return fail(5, "联动不存在");
            }
            scene.getJSONArray("actions").remove(action);
            return data(null);
        });
        method(server, gateways, "logList", (gateway, f) -> {
            List<Object> logs = new ArrayList<>(gateway.getJSONArray("logs"));
            Collections.reverse(logs);
            int from = Math.min((Integer.parseInt(f.get("page")) - 1) * LOG_PAGE_SIZE, logs.size());
            List<Object> page = logs.subList(from, Math.min(from + LOG_PAGE_SIZE, logs.size()));
            return new JSONObject().fluentPut("result", 0).fluentPut("msg", "成功").fluentPut("errorCode", "0")
                    .fluentPut("data", page).fluentPut("nextPage", page.isEmpty() ? "0" : "1");
        });
        method(server, gateways, "airBox", (gateway, f) -> data(new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("envData", new JSONArray().fluentAdd(new JSONObject().fluentPut("value", gateway.get("airBox")))))));
    }

    private interface SceneMethod {
        Object apply(JSONObject gateway, JSONObject scene, Map<String, String> fields);
    }

    private static void method(BackendServer server, JSONObject gateways, String name,
                               BiFunction<JSONObject, Map<String, String>, Object> method) {
        server.register("uiot/" + name, fields -> {
            JSONObject gateway = gateways.getJSONObject(fields.get("hostSn"));
            if (gateway == null) {
                return fail(1, "网关不存在");
            }
            try {
                return method.apply(gateway, fields);
            } catch (RuntimeException e) {
                return fail(4, "参数错误");
            }
        });
    }

    private static void scene(BackendServer server, JSONObject gateways, String name, SceneMethod method) {
        method(server, gateways, name, (gateway, fields) -> {
            JSONObject scene = find(gateway.getJSONArray("scenes"), "sceneId", fields.get("sceneId"));
            return scene == null ? fail(5, "场景不存在") : method.apply(gateway, scene, fields);
        });
    }

    /**
     * Sets the part of the device's value that a control value drives: the switch ("1"/"-1", and every
     * curtain value: 1 open, 2 stop, -1 close), a temperature (16 and up), the media player's state
     * (previous and next keep it playing, 8), an air conditioner's mode (2-6), or the wind speed.
     */
    private static void control(JSONObject device, String value) {
        String category = device.getString("category");
        List<String> fields = new ArrayList<>(Arrays.asList(Objects.toString(device.getString("val"), "").split(",", -1)));
        int index;
        if ("1".equals(value) || "-1".equals(value) || "curtain_controller".equals(category)) {
            index = 0;
        } else {
            int code = Integer.parseInt(value);
            if (code >= 16) {
                index = 3;
            } else if ("background_music".equals(category)) {
                index = 1;
                value = code == 6 || code == 7 ? "8" : value;
            } else if (code <= 6 && !"air_purifier".equals(category)) {
                index = 1;
            } else {
                index = 2;
            }
        }
        while (fields.size() <= index) {
            fields.add("0");
        }
        fields.set(index, value);
        device.put("val", String.join(",", fields));
    }

    private static String describe(String value) {
        return "1".equals(value) ? "开启" : "-1".equals(value) ? "关闭" : "设为" + value;
    }

    private static void log(JSONObject gateway, String content) {
        gateway.getJSONArray("logs").add(new JSONObject()
                .fluentPut("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .fluentPut("content", content));
    }

    private static void addActions(JSONObject gateway, JSONObject scene, String orders) {
        JSONArray actions = scene.getJSONArray("actions");
        for (JSONObject order : JSON.parseArray(orders).toJavaList(JSONObject.class)) {
            JSONObject device = find(gateway.getJSONArray("devices"), "uuid", order.getString("uuid"));
            actions.add(new JSONObject().fluentPut("linkId", nextLinkId(gateway)).fluentPut("uuid", order.getLongValue("uuid"))
                    .fluentPut("devName", device == null ? order.getString("devName") : device.getString("devName"))
                    .fluentPut("val", order.getString("val")).fluentPut("sort", order.getIntValue("sort")));
        }
    }

    private static int nextLinkId(JSONObject gateway) {
        int max = 0;
        for (JSONObject scene : gateway.getJSONArray("scenes").toJavaList(JSONObject.class)) {
            max = Math.max(max, nextId(scene.getJSONArray("actions"), "linkId") - 1);
        }
        return max + 1;
    }

    private static int nextId(JSONArray items, String key) {
        int max = 0;
        for (JSONObject item : items.toJavaList(JSONObject.class)) {
            max = Math.max(max, item.getIntValue(key));
        }
        return max + 1;
    }

    static JSONObject find(JSONArray items, String key, String value) {
        for (JSONObject item : items.toJavaList(JSONObject.class)) {
            if (Objects.equals(item.getString(key), value)) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject data(Object data) {
        JSONObject body = new JSONObject().fluentPut("dataResponse", new JSONObject().fluentPut("data", data));
        return new JSONObject().fluentPut("result", 0).fluentPut("msg", "成功").fluentPut("errorCode", "0")
                .fluentPut("body", body.toJSONString());
    }

    private static JSONObject fail(int result, String msg) {
        return new JSONObject().fluentPut("result", result).fluentPut("msg", msg).fluentPut("errorCode", String.valueOf(result));
    }
}
