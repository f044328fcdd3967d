/*
 * Stand-in for the SIP intercom's small XML builder (com.dnake.evertalk.util.DXml): setText("/params/mute", "0")
 * makes <params><mute>0</mute></params>; toString gives the document.
 */
package com.dnake.evertalk.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class DXml {

    /** Element name to child node or text, in insertion order. */
    private final Map<String, Object> mRoot = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void setText(String path, String text) {
        String[] names = path.substring(path.startsWith("/") ? 1 : 0).split("/");
        Map<String, Object> node = mRoot;
        for (int i = 0; i < names.length - 1; i++) {
            Object child = node.get(names[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(names[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(names[names.length - 1], text);
    }

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        append(xml, mRoot);
        return xml.toString();
    }

    @SuppressWarnings("unchecked")
    private static void append(StringBuilder xml, Map<String, Object> node) {
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            xml.append('<').append(entry.getKey()).append('>');
            if (entry.getValue() instanceof Map) {
                append(xml, (Map<String, Object>) entry.getValue());
            } else if (entry.getValue() != null) {
                xml.append(entry.getValue().toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            xml.append("</").append(entry.getKey()).append('>');
        }
    }
}
