package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's settings host (activeURLs.php, the settings document, environments.php)
 * and its version-check file; not the real service.
 * <p>
 * The settings document is the app's bundled src/main/assets/settings.json with
 * data/settings-overrides.json and then the /admin/setting overrides laid on top (same name and
 * type replaces, otherwise added). The version check reads data/versions.json and is switched with
 * /admin/version?mode=current|optional|forced (or a mode query parameter on the call itself).
 */
final class SettingsRoutes {
    private static final String RUNTIME_OVERRIDES = "settings.overrides";
    private static final String VERSION_MODE = "version.mode";

    private SettingsRoutes() {
    }

    static void register(Server s) {
        s.on("/settings/activeURLs.php", SettingsRoutes::activeUrls);
        s.on("/settings/settings.json", SettingsRoutes::settings);
        s.on("/settings/environments.php", r -> Response.json(environments(r.server())));
        s.api("VersionCheckUrl", SettingsRoutes::versionCheck);

        s.admin("version", r -> {
            String mode = r.require("mode");
            checkMode(mode);
            r.server().state().put(VERSION_MODE, mode);
            return Response.json(Map.of("mode", mode));
        });
        // ?name=X&type=string&value=Y sets a runtime override; without value it removes it.
        s.admin("setting", r -> {
            Map<String, ObjectNode> overrides = runtimeOverrides(r.server());
            String name = r.require("name");
            String type = r.param("type", "string");
            String value = r.param("value");
            if (value == null) overrides.remove(name + '\0' + type);
            else overrides.put(name + '\0' + type, setting(name, type, value, r.intParam("test_group", 0)));
            return Response.json(Map.of("ok", true, "overrides", overrides.size()));
        });
    }

    /** POST form (version, androidId, env, ...) → SettingsUrls {"URLs":[...]}. */
    private static Response activeUrls(Request r) {
        Server s = r.server();
        String env = environment(s, r.param("env")).path("environment_id").asText();
        String url = s.baseUrl() + "/settings/settings.json?env=" + enc(env);
        String device = r.param("androidId");
        if (device != null && !device.isEmpty()) url += "&device_id=" + enc(device);
        return Response.json(Map.of("URLs", List.of(url)));
    }

    /** GET → Settings {device_id, environment_id, environment_name, settings:[Setting], setting_count}. */
    private static Response settings(Request r) {
        Server s = r.server();
        Map<String, ObjectNode> merged = new LinkedHashMap<>();
        addAll(merged, s.readJson(s.bundledSettingsFile()));
        addAll(merged, s.data("settings-overrides.json"));
        merged.putAll(runtimeOverrides(s));

        // Bundled URLs name the default port; point them at this server when it runs elsewhere.
        String defaultBase = "http://127.0.0.1:" + Server.DEFAULT_PORT;
        ArrayNode list = Server.JSON.createArrayNode();
        for (ObjectNode setting : merged.values()) {
            String v = setting.path("value").asText();
            if (s.port() != Server.DEFAULT_PORT && v.contains(defaultBase)) {
                setting = setting.deepCopy().put("value", v.replace(defaultBase, s.baseUrl()));
            }
            list.add(setting);
        }

        JsonNode env = environment(s, r.param("env"));
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("device_id", r.param("device_id", ""));
        doc.put("environment_id", env.path("environment_id").asText());
        doc.put("environment_name", env.path("environment_name").asText());
        doc.put("settings", list);
        doc.put("setting_count", list.size());
        return Response.json(doc);
    }

    /** Settings documents hold {"settings":[...]}; a bare array is taken as well. */
    private static void addAll(Map<String, ObjectNode> into, JsonNode doc) {
        if (doc == null) return;
        JsonNode list = doc.isArray() ? doc : doc.path("settings");
        for (JsonNode n : list) {
            JsonNode v = n.path("value");
            String value = v.isValueNode() ? v.asText() : v.toString(); // the app stores values as text
            String type = n.path("type").asText("string");
            into.put(n.path("name").asText() + '\0' + type,
                    setting(n.path("name").asText(), type, value, n.path("test_group").asInt(0)));
        }
    }

    private static ObjectNode setting(String name, String type, String value, int testGroup) {
        ObjectNode o = Server.JSON.createObjectNode();
        o.put("name", name).put("type", type).put("value", value).put("test_group", testGroup);
        return o;
    }

    private static Map<String, ObjectNode> runtimeOverrides(Server s) {
        @SuppressWarnings("unchecked")
        Map<String, ObjectNode> m = (Map<String, ObjectNode>) s.state()
                .computeIfAbsent(RUNTIME_OVERRIDES, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
        return m;
    }

    private static JsonNode environments(Server s) {
        JsonNode envs = s.data("environments.json");
        return envs == null ? Server.JSON.createArrayNode() : envs;
    }

    /** The environment with that id; else the first production one; else the first. */
    private static JsonNode environment(Server s, String id) {
        JsonNode fallback = null;
        for (JsonNode e : environments(s)) {
            if (e.path("environment_id").asText().equals(id)) return e;
            if (fallback == null && e.path("is_production").asBoolean()) fallback = e;
        }
        if (fallback == null) fallback = environments(s).path(0);
        return fallback;
    }

    /**
     * VersionCheckPOJO {"Versions":[{"Active","Version Number","Whats New"}]}. The app compares the
     * first VersionCheckSplitLevel (2) parts of its version ("5.12") with "Version Number" exactly;
     * index 0 counts as newest: listed first and active = CURRENT, active further down =
     * UPDATE_AVAILABLE, not active = KILL, not listed = CURRENT.
     */
    private static Response versionCheck(Request r) {
        Server s = r.server();
        String mode = r.param("mode", (String) s.state().getOrDefault(VERSION_MODE, "current"));
        checkMode(mode);
        JsonNode data = s.data("versions.json");
        String installed = data.path("installed").asText();

        List<JsonNode> versions = new ArrayList<>();
        if (!mode.equals("current")) versions.add(data.path("next"));
        for (JsonNode v : data.path("versions")) {
            if (mode.equals("forced") && v.path("Version Number").asText().equals(installed)) {
                v = ((ObjectNode) v.deepCopy()).put("Active", false);
            }
            versions.add(v);
        }
        return Response.json(Map.of("Versions", versions));
    }

    private static void checkMode(String mode) {
        if (!List.of("current", "optional", "forced").contains(mode)) {
            throw Response.fail(400, "mode must be current, optional or forced, not " + mode);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
