/*
 * Keeps the function menu as JSON text in its own preferences file. init() builds the full
 * property-services list from the fixed table, stores its first seven items as the home apps, then
 * sets the init flag. Every getter parses a fresh mutable list, so a change persists only through
 * savePreferApplicationList, which the add and delete helpers call after editing their copy.
 * Callers should check hasEverInit() before relying on either list.
 */
package com.garraro.wlj.util;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.widget.timepicker.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能菜单配置：物业服务的全部功能，以及用户放在首页的常用应用（最多7个，不重复）。
 * 两个列表都保存在SharedPreferences中，每次读取都重新从中解析。
 */
public class MenuHelper {

    /** 首页最多放7个应用，加上“全部应用”正好两行 */
    public static final int MAX_PREFER_APPLICATION = 7;

    /**
     * The group tag set on every item init() generates.
     */
    public static final String GROUP_PROPERTY_SERVICES = "property_services";

    private static final String FILE_NAME = "menu_config";
    private static final String KEY_HAS_EVER_INIT = "HAS_EVER_INIT";
    private static final String KEY_PREFER_APPLICATION = "PREFER_APPLICATION";
    private static final String KEY_PROPERTY_SERVICES = "PROPERTY_SERVICES";

    /** 物业服务：名称与图标 */
    private static final String[][] PROPERTY_SERVICES = {
            {"智能对讲", "a_icon_talk"},
            {"物业公告", "a_icon_notice"},
            {"访客留影", "a_icon_photo"},
            {"常用电话", "a_icon_num"},
            {"小区监控", "a_icon_jiankong"},
            {"智慧访客", "a_icon_visitor"},
            {"亲人关怀", "a_icon_care"},
            {"智能家居", "a_icon_jiaju"},
            {"物业报修", "a_icon_fix"},
            {"社区团购", "a_icon_shopping"},
    };

    public static boolean hasEverInit() {
        // The flag is stored as a boolean, so the Boolean default makes SPUtils read it with
        // getBoolean; it is false before init() and after clearMenuDataConfig().
        return (boolean) SPUtils.getParam(FILE_NAME, KEY_HAS_EVER_INIT, false);
    }

    /**
     * 写入默认配置：物业服务全部功能，首页放前7个
     */
    public static void init() {
        List<FunctionItem> services = new ArrayList<>();
        for (int i = 0; i < PROPERTY_SERVICES.length; i++) {
            FunctionItem item = new FunctionItem();
            // Ids start at 1 and follow table order, so the first row gets 1 and the tenth gets
            // 10.
            item.setItemId(i + 1);
            item.setName(PROPERTY_SERVICES[i][0]);
            item.setIcon(PROPERTY_SERVICES[i][1]);
            item.setGroup(GROUP_PROPERTY_SERVICES);
            services.add(item);
        }
        SPUtils.setParam(FILE_NAME, KEY_PROPERTY_SERVICES, JSON.toJSONString(services));
        // With ten rows, subList(0, 7) takes ids 1 to 7; the table must keep at least seven rows
        // or this throws.
        savePreferApplicationList(services.subList(0, MAX_PREFER_APPLICATION));
        // The flag is written last, after both lists.
        SPUtils.setParam(FILE_NAME, KEY_HAS_EVER_INIT, true);
    }

    /**
     * 清除菜单配置，之后需重新init()
     */
    public static void clearMenuDataConfig() {
        // Passing null makes SPUtils remove each key, so hasEverInit() goes back to false.
        SPUtils.setParam(FILE_NAME, KEY_PROPERTY_SERVICES, null);
        SPUtils.setParam(FILE_NAME, KEY_PREFER_APPLICATION, null);
        SPUtils.setParam(FILE_NAME, KEY_HAS_EVER_INIT, null);
    }

    public static List<FunctionItem> getPreferPropertyServicesList() {
        return readList(KEY_PROPERTY_SERVICES);
    }

    public static List<FunctionItem> getPreferApplicationList() {
        return readList(KEY_PREFER_APPLICATION);
    }

    /**
     * 按给定顺序保存首页应用，重复项和第7个之后的项不保存
     */
    public static void savePreferApplicationList(List<FunctionItem> list) {
        List<FunctionItem> saved = new ArrayList<>();
        for (FunctionItem item : list) {
            // contains relies on FunctionItem's equals. For example, [A, B, A, C] is saved as [A,
            // B, C], and anything after the seventh distinct item is dropped.
            if (!saved.contains(item) && saved.size() < MAX_PREFER_APPLICATION) {
                saved.add(item);
            }
        }
        SPUtils.setParam(FILE_NAME, KEY_PREFER_APPLICATION, JSON.toJSONString(saved));
    }

    /**
     * 添加到首页末尾；已在首页或首页已满时不添加，返回false
     */
    public static boolean addPreferApplicationItem(FunctionItem item) {
        List<FunctionItem> list = getPreferApplicationList();
        // Nothing is written when the item is already there or seven items are stored.
        if (list.contains(item) || list.size() >= MAX_PREFER_APPLICATION) {
            return false;
        }
        list.add(item);
        savePreferApplicationList(list);
        return true;
    }

    public static void deletePreferApplicationItem(FunctionItem item) {
        List<FunctionItem> list = getPreferApplicationList();
        // remove drops only the first equal item, and nothing is written when none matched.
        if (list.remove(item)) {
            savePreferApplicationList(list);
        }
    }

    private static List<FunctionItem> readList(String key) {
        // The String default makes SPUtils read with getString, so a missing or cleared key gives
        // "" and an empty list instead of a parse.
        String json = (String) SPUtils.getParam(FILE_NAME, key, "");
        List<FunctionItem> list = TextUtil.isEmpty(json) ? null : JSON.parseArray(json, FunctionItem.class);
        return list == null ? new ArrayList<FunctionItem>() : list;
    }
}
