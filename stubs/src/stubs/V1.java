// Stand-in for the app's server: the v1 routes (".../mobileapi/v1/<lang-COUNTRY>/") that
// app/api/ApiV1Service declares: drafts, form versions, assets, blobs, shares, follow-ups, the
// template store, content redirects and introduction packs. Replies are wrapped as ApiV1Response.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;

import static stubs.StandInServer.json;
import static stubs.StandInServer.str;

final class V1 {
    private V1() {
    }

    static StandInServer.Reply route(StandInServer s, StandInServer.Call c) {
        if (c.is("POST", "ContentRedirect")) {
            String host = c.ex.getRequestHeaders().getFirst("Host");
            return ok("http://" + host + "/content/" + str(c.json(), "alias"));
        }
        // The packs a new user picks from while registering: asked for before any login.
        if (c.is("GET", "IntroductionPacks")) return ok(s.seed.get("introductionPacks"));
        String user = c.user();
        Map<String, JsonObject> drafts = s.coll("drafts");
        if (c.is("POST", "FormsDrafts")) {
            // The user's drafts and the form versions, each as id -> time of its last update.
            JsonObject o = new JsonObject(), mine = new JsonObject(), versions = new JsonObject();
            for (JsonObject d : drafts.values()) {
                if (user.equals(str(d, "userId"))) mine.addProperty(str(d, "id"), str(d, "updated"));
            }
            for (JsonObject fv : s.coll("formVersions").values()) versions.addProperty(str(fv, "id"), str(fv, "updated"));
            o.add("formVersions", versions);
            o.add("drafts", mine);
            return ok(o);
        }
        if (c.is("POST", "Draft")) return ok(pick(drafts, c.json()));
        if (c.is("PUT", "Draft")) {
            JsonObject req = c.json();
            String email = str(req, "email"), message = str(req, "message");
            boolean finalize = req.has("finalize") && req.get("finalize").getAsBoolean();
            for (String requestOnly : new String[] {"email", "message", "isAutosave", "finalize"}) req.remove(requestOnly);
            if (email != null) {
                // A draft with a recipient is shared, not saved: a recipient with an account gets a copy.
                s.shares.add(c.json());
                JsonObject to = s.account("email", email);
                if (to != null) {
                    req.addProperty("id", UUID.randomUUID().toString());
                    req.addProperty("userId", str(to, "userId"));
                    req.addProperty("sharedBy", str(s.account("userId", user), "email"));
                    req.addProperty("shareMessage", message);
                    s.save("drafts", req);
                }
                return ok(true);
            }
            if (finalize) {
                // A finalized draft becomes a document (under the draft's id, as the app files it)
                // with its PDF; the draft is gone.
                drafts.remove(str(req, "id"));
                JsonObject fv = s.coll("formVersions").get(str(req, "formVersionId")), doc = new JsonObject();
                doc.addProperty("id", str(req, "id"));
                doc.addProperty("name", str(req, "name"));
                doc.addProperty("shared", false);
                doc.addProperty("hasFolder", false);
                doc.addProperty("pdfFileId", "pdf-" + str(req, "id"));
                doc.addProperty("userId", user);
                doc.addProperty("created", java.time.OffsetDateTime.now().withNano(0).toString());
                doc.addProperty("formId", str(fv, "formId"));
                doc.addProperty("json", str(req, "json"));
                s.putFile("pdf-" + str(req, "id"), str(req, "id") + ".pdf", pdf(str(req, "name")));
                s.save("documents", doc);
                return ok(JsonNull.INSTANCE);
            }
            JsonObject d = drafts.containsKey(str(req, "id")) ? drafts.get(str(req, "id")) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : req.entrySet()) d.add(e.getKey(), e.getValue());
            d.addProperty("userId", user);
            s.save("drafts", d);
            return ok(JsonNull.INSTANCE);
        }
        if (c.is("DELETE", "Draft")) return drafts.remove(c.q("id")) == null ? error("NotFound") : ok(true);
        if (c.is("PUT", "Draft/FromDocument")) {
            // A new draft of the document's form, holding the document's answers, named by title.
            JsonObject req = c.json(), doc = s.coll("documents").get(str(req, "caseDocumentId"));
            if (doc != null) {
                JsonObject form = s.coll("forms").get(str(doc, "formId")), d = new JsonObject();
                d.addProperty("formVersionId", form == null ? null : str(form, "activeVersionId"));
                d.addProperty("name", str(req, "title"));
                d.addProperty("json", str(doc, "json"));
                d.addProperty("documentId", str(doc, "id"));
                d.addProperty("userId", user);
                d.addProperty("created", java.time.OffsetDateTime.now().withNano(0).toString());
                s.save("drafts", d);
            }
            JsonObject o = wrap(doc != null);
            o.addProperty("access", doc != null);
            return json(200, o);
        }
        if (c.is("POST", "MobileAssets")) return ok(s.assetsVersion);
        if (c.is("POST", "DownloadMobileAssets")) {
            try {
                return new StandInServer.Reply(200, s.assetsZip(), "application/zip");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (c.is("POST", "DownloadBlob")) {
            JsonObject req = c.json();
            return s.file(req.has("fileId") ? str(req, "fileId") : str(req, "id"));
        }
        if (c.is("POST", "FollowUp")) {
            s.followUps.add(c.json());
            return ok(true);
        }
        if (c.is("POST", "FormVersion")) return ok(pick(s.coll("formVersions"), c.json()));
        if (c.is("PUT", "Form")) {
            // Adds a copy of a template store form (and of its version) to the user's forms.
            JsonObject template = s.coll("templates").get(str(c.json(), "id"));
            if (template == null) return error("NotFound");
            JsonObject form = template.getAsJsonObject("form").deepCopy(), fv = s.coll("formVersions").get(str(form, "activeVersionId")).deepCopy();
            form.addProperty("id", UUID.randomUUID().toString());
            form.addProperty("templateId", str(template, "id"));
            fv.addProperty("id", UUID.randomUUID().toString());
            fv.addProperty("formId", str(form, "id"));
            fv.addProperty("name", str(form, "name"));
            fv.addProperty("draftName", str(form, "name"));
            form.addProperty("activeVersionId", str(fv, "id"));
            s.save("formVersions", fv);
            return ok(str(s.save("forms", form), "id"));
        }
        if (c.is("DELETE", "Form")) return s.coll("forms").remove(c.q("id")) == null ? error("NotFound") : ok(true);
        if (c.is("POST", "TemplateStore")) {
            // The store's categories; a template the user has added names its copy as formUuid.
            JsonArray categories = s.seed.getAsJsonArray("templateStore").deepCopy();
            for (JsonElement category : categories) {
                for (JsonElement template : category.getAsJsonObject().getAsJsonArray("templates")) {
                    for (JsonObject form : s.coll("forms").values()) {
                        if (str(template.getAsJsonObject(), "id").equals(str(form, "templateId"))) template.getAsJsonObject().addProperty("formUuid", str(form, "id"));
                    }
                }
            }
            return ok(categories);
        }
        if (c.is("PUT", "DocumentShare")) {
            JsonObject req = c.json();
            if (!s.coll("documents").containsKey(str(req, "documentId"))) return error("NotFound");
            s.shares.add(req);
            return ok(true);
        }
        return StandInServer.notFound();
    }

    /** A one-page PDF showing the document's name. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 50 780 Td (" + String.valueOf(title).replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** The entries of an IdListRequest's ids that exist. */
    static JsonArray pick(Map<String, JsonObject> from, JsonObject idList) {
        JsonArray out = new JsonArray();
        for (JsonElement id : idList.getAsJsonArray("ids")) {
            JsonObject o = from.get(id.getAsString());
            if (o != null) out.add(o);
        }
        return out;
    }

    static JsonObject wrap(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("login", true);
        o.addProperty("access", true);
        o.add("errorCode", JsonNull.INSTANCE);
        o.add("error", JsonNull.INSTANCE);
        o.add("responseObject", data instanceof JsonElement ? (JsonElement) data
                : data instanceof Boolean ? new JsonPrimitive((Boolean) data) : new JsonPrimitive(String.valueOf(data)));
        return o;
    }

    static StandInServer.Reply ok(Object data) {
        return json(200, wrap(data));
    }

    /** A v1 error: HTTP 200 with the error code, as ApiV1Response carries it. */
    static StandInServer.Reply error(String code) {
        JsonObject o = wrap(JsonNull.INSTANCE);
        o.addProperty("errorCode", code);
        o.addProperty("error", code);
        return json(200, o);
    }
}
