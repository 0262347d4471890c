/*
 * Serializes a ViewNode tree into nested JSON objects. toJson writes identity fields, a style
 * object from styleJson and a metadata object, then recurses into the children. Each builder
 * catches JSONException, logs it and returns an empty object instead of partial output.
 */
package com.solraren.android.sdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLightJson extends BaseSerializer {
    public static final Logger LOG = new Logger("ViewLightJsonView");

    /**
     * Formats the int as eight uppercase hex digits with leading zeros, e.g. 255 gives #000000FF
     * and -1 gives #FFFFFFFF.
     */
    public static String toHexColor(int colorToConvert) {
        return String.format("#%08X", colorToConvert);
    }

    public static JSONObject metadataJson() {
        JSONObject json = JsonObjectFactory.create();

        try {
            json.put("class_name", "SR_CLASS_NAME");
            json.put("fullpath", "SR_FULL_PATH");
        } catch(JSONException e) {
            LOG.error(e, "Failed to serialize ViewLight metadata json object");
            return JsonObjectFactory.create();
        }

        return json;
    }

    public static JSONObject styleJson(ViewNode viewNode) {
        JSONObject json = JsonObjectFactory.create();

        try {
            json.put("x", viewNode.getPosX());
            json.put("y", viewNode.getPosY());
            json.put("width", viewNode.getWidth());
            json.put("height", viewNode.getHeight());

            String key;
            String value;

            // A bitmap is written only when both the class name and the label are present, with
            // the label as bmp and the class name as bmpHash. Otherwise a bg color is derived from
            // the depth, e.g. depth 16 gives #00000010.
            if (viewNode.getClassName() == null || viewNode.getLabel() == null) {
                key = "bg";
                value = toHexColor(viewNode.getDepth());
            } else {
                json.put("bmp", viewNode.getLabel());
                key = "bmpHash";
                value = viewNode.getClassName();
            }

            json.put(key, value);
            json.put("alpha", viewNode.getAlpha());
            json.put("visibility", viewNode.isVisible());
            json.put("clipChildren", viewNode.isEnabled());
        } catch(JSONException e) {
            LOG.error(e, "Failed to serialize ViewLight style json object");
            return JsonObjectFactory.create();
        }

        return json;
    }

    public static JSONObject toJson(ViewNode viewNode) {
        JSONObject json = JsonObjectFactory.create();

        try {
            json.put("id", "NO_ID");
            json.put("recordingId", viewNode.getNodeId());
            json.put("style", styleJson(viewNode));
            json.put("format", 1);
            json.put("metadata", metadataJson());

            JSONArray children = new JSONArray();

            List<ViewNode> childrenNodes = viewNode.getChildren();

            // Leaf nodes get no children key at all, rather than an empty array.
            if (!childrenNodes.isEmpty()) {
                for (ViewNode childViewNode : childrenNodes) {
                    // Recursion depth follows tree depth. A child whose serialization fails
                    // appears as an empty object, and its siblings are kept.
                    children.put(ViewLightJson.toJson(childViewNode));
                }

                json.put("children", children);
            }
        } catch(JSONException e) {
            LOG.error(e, "Failed to serialize ViewLight json object");
            return JsonObjectFactory.create();
        }

        return json;
    }
}
