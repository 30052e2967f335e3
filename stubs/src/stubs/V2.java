// Stand-in for the app's server: the v2 routes (".../mobileapi/v2/") that app/api/ApiV2Service
// declares: cases with their notes and files, tasks, notifications, groups, users, draft requests,
// data sources, document data and blobs. Lists answer the client's count and version.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.StandInServer.json;
import static stubs.StandInServer.notFound;
import static stubs.StandInServer.str;

final class V2 {
    private V2() {
    }

    static StandInServer.Reply route(StandInServer s, StandInServer.Call c) {
        String user = c.user();
        Map<String, JsonObject> cases = s.coll("cases");
        if (c.is("GET", "case")) {
            return json(200, StandInServer.countedList("cases", new ArrayList<>(cases.values()), num(c, "caseCount"),
                    Long.parseLong(c.q("caseVersion")), Long.parseLong(c.q("lowestCaseVersion"))));
        }
        if (c.is("GET", "case/[^/]+/downloaddocumentfragment")) {
            JsonObject k = get(cases, c.seg(1));
            JsonObject doc = s.coll("documents").get(str(k, "originDocumentId"));
            return new StandInServer.Reply(200, ("<div class=\"case\"><h2>" + str(k, "name") + "</h2><p>"
                    + (doc == null ? "" : str(doc, "name")) + "</p></div>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (c.is("GET", "case/[^/]+")) return json(200, get(cases, c.seg(1)));
        if (c.is("POST", "case/[^/]+")) {
            JsonObject k = c.json();
            k.addProperty("id", c.seg(1));
            JsonObject old = cases.get(c.seg(1));
            for (String keep : new String[] {"notes", "files"}) {
                if (!k.has(keep) || k.get(keep).isJsonNull()) k.add(keep, old != null && old.has(keep) ? old.get(keep) : new JsonArray());
            }
            // A case keeps its number; a new one gets the next.
            if (!k.has("number") || k.get("number").isJsonNull()) k.addProperty("number", old != null && old.has("number")
                    ? old.get("number").getAsLong() : 1 + cases.values().stream().mapToLong(o -> o.has("number") ? o.get("number").getAsLong() : 0).max().orElse(0));
            return json(200, s.save("cases", k));
        }
        if (c.is("DELETE", "case/[^/]+")) {
            return cases.remove(c.seg(1)) == null ? notFound() : new StandInServer.Reply(204, null, null);
        }
        if (c.is("GET", "casefile/[^/]+")) {
            JsonObject k = caseWithFile(cases, c.seg(1));
            return k == null ? notFound() : json(200, k);
        }
        if (c.is("DELETE", "casefile/[^/]+")) {
            JsonObject k = caseWithFile(cases, c.seg(1));
            if (k == null) return notFound();
            k.getAsJsonArray("files").remove(find(k.getAsJsonArray("files"), c.seg(1)));
            return json(200, s.save("cases", k));
        }
        if (c.is("POST", "casefile/[^/]+")) {
            JsonObject k = get(cases, c.q("caseId"));
            k.getAsJsonArray("files").add(upload(s, c));
            return json(200, s.save("cases", k));
        }
        if (c.is("POST", "casenote/[^/]+")) {
            JsonObject req = c.json();
            JsonObject k = get(cases, str(req, "caseId"));
            JsonObject note = find(k.getAsJsonArray("notes"), c.seg(1));
            if (note == null) {
                note = new JsonObject();
                note.addProperty("id", c.seg(1));
                note.addProperty("userId", user);
                note.addProperty("created", OffsetDateTime.now().withNano(0).toString());
                note.add("files", new JsonArray());
                k.getAsJsonArray("notes").add(note);
            }
            for (Map.Entry<String, JsonElement> e : req.entrySet()) note.add(e.getKey(), e.getValue());
            return json(200, s.save("cases", k));
        }
        if (c.is("POST", "casenotefile/[^/]+")) {
            for (JsonObject k : cases.values()) {
                JsonObject note = find(k.getAsJsonArray("notes"), c.q("caseNoteId"));
                if (note != null) {
                    note.getAsJsonArray("files").add(upload(s, c));
                    return json(200, s.save("cases", k));
                }
            }
            return notFound();
        }
        if (c.is("GET", "document/[^/]+/actionimport")) {
            return json(200, new JsonPrimitive(str(get(s.coll("documents"), c.seg(1)), "json")));
        }
        if (c.is("GET", "form/[^/]+/actiondocumentlist")) {
            JsonArray list = new JsonArray();
            String text = c.q("searchText") == null ? "" : c.q("searchText").toLowerCase();
            for (JsonObject d : s.coll("documents").values()) {
                if (c.seg(1).equals(str(d, "formId")) && str(d, "name").toLowerCase().contains(text)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"id", "name", "created"}) row.add(key, d.get(key));
                    list.add(row);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return json(200, o);
        }
        if (c.is("GET", "blob/[^/]+/download")) return s.file(c.seg(1));
        if (c.is("GET", "task")) {
            return json(200, StandInServer.countedList("tasks", window(s.coll("tasks"), "dateTime", c), num(c, "taskCount"),
                    Long.parseLong(c.q("taskVersion")), null));
        }
        if (c.is("GET", "task/[^/]+")) return json(200, get(s.coll("tasks"), c.seg(1)));
        if (c.is("POST", "task/[^/]+")) {
            JsonObject t = c.json();
            t.addProperty("id", c.seg(1));
            s.save("tasks", t);
            return json(200, new JsonObject());
        }
        if (c.is("DELETE", "task/[^/]+")) return s.coll("tasks").remove(c.seg(1)) == null ? notFound() : json(200, new JsonObject());
        if (c.is("PUT", "draft")) {
            // A draft request token (as handed out in a link) makes a new draft of its form.
            JsonObject request = s.coll("draftRequests").get(str(c.json(), "token"));
            if (request == null) return notFound();
            JsonObject d = request.getAsJsonObject("draft").deepCopy();
            d.addProperty("id", UUID.randomUUID().toString());
            d.addProperty("userId", user);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(s.save("drafts", d), "id"));
            return json(200, o);
        }
        if (c.is("GET", "datasource/[^/]+/action(authenticate|start|list|message|import)")) {
            JsonObject source = get(s.coll("dataSources"), c.seg(1));
            JsonObject o = new JsonObject();
            o.addProperty("authenticated", true);
            o.add("result", source.get(c.seg(2).substring(6)));
            return json(200, o);
        }
        if (c.is("GET", "group")) {
            return json(200, StandInServer.countedList("groups", new ArrayList<>(s.coll("groups").values()), num(c, "groupCount"),
                    Long.parseLong(c.q("groupVersion")), null));
        }
        if (c.is("GET", "group/[^/]+")) {
            JsonObject g = get(s.coll("groups"), c.seg(1)).deepCopy();
            JsonArray users = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("userIds")) users.add(s.coll("users").get(id.getAsString()));
            g.add("users", users);
            return json(200, g);
        }
        if (c.is("GET", "notification")) {
            return json(200, StandInServer.countedList("notifications", window(s.coll("notifications"), "dateTime", c),
                    num(c, "NotificationCount"), Long.parseLong(c.q("NotificationVersion")), null));
        }
        if (c.is("GET", "notification/[^/]+")) return json(200, get(s.coll("notifications"), c.seg(1)));
        if (c.is("GET", "user")) {
            return json(200, StandInServer.countedList("users", new ArrayList<>(s.coll("users").values()), num(c, "userCount"),
                    Long.parseLong(c.q("userVersion")), null));
        }
        if (c.is("GET", "user/[^/]+")) return json(200, get(s.coll("users"), c.seg(1)));
        return notFound();
    }

    static int num(StandInServer.Call c, String key) {
        return Integer.parseInt(c.q(key));
    }

    static JsonObject get(Map<String, JsonObject> from, String id) {
        JsonObject o = id == null ? null : from.get(id);
        if (o == null) throw notFound();
        return o;
    }

    /** The case whose files hold this file id, or null. */
    static JsonObject caseWithFile(Map<String, JsonObject> cases, String fileId) {
        for (JsonObject k : cases.values()) {
            if (find(k.getAsJsonArray("files"), fileId) != null) return k;
        }
        return null;
    }

    static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Keeps the uploaded part as a blob and describes it as a FileModel. The app names the part by
     * its own blob id, so that id is kept; the path's id is the file's.
     */
    static JsonObject upload(StandInServer s, StandInServer.Call c) {
        Map.Entry<String, byte[]> part = StandInServer.firstPart(c);
        String name = part.getKey(), blobId = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (blobId.isEmpty()) blobId = UUID.randomUUID().toString();
        s.putFile(blobId, name.isEmpty() ? blobId : name, part.getValue());
        JsonObject f = new JsonObject();
        f.addProperty("id", c.seg(1));
        f.addProperty("blobId", blobId);
        f.addProperty("category", "image");
        return f;
    }

    /** The entries whose date lies between the query's from and until (all when they don't parse). */
    static List<JsonObject> window(Map<String, JsonObject> all, String dateKey, StandInServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all.values()) {
            try {
                OffsetDateTime d = OffsetDateTime.parse(str(o, dateKey));
                if (d.isBefore(OffsetDateTime.parse(c.q("from"))) || d.isAfter(OffsetDateTime.parse(c.q("until")))) continue;
            } catch (RuntimeException unparsed) {
                // no window
            }
            out.add(o);
        }
        return out;
    }
}
