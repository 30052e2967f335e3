// Stand-in for the app's server: the v3 routes (".../mobileapi/v3/") that app/api/ApiService
// declares: endpoints, login/registration, tokens, organizations, users, forms, documents, icons
// and file downloads. Bodies follow com/ixtadex/inspect4all/common/api/v3 models.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.StandInServer.json;
import static stubs.StandInServer.notFound;
import static stubs.StandInServer.str;

final class V3 {
    private V3() {
    }

    static StandInServer.Reply route(StandInServer s, StandInServer.Call c) {
        if (c.is("PUT", "endpoint/[^/]+/loginuser")) {
            endpoint(s, c.seg(1));
            JsonObject req = c.json(), a = s.account("email", str(req, "email"));
            boolean ok = a != null && str(a, "password").equals(str(req, "password"));
            return auth(s, ok ? a : null);
        }
        if (c.is("PUT", "endpoint/[^/]+/loginuserwithtoken")) {
            endpoint(s, c.seg(1));
            return auth(s, s.account("loginToken", str(c.json(), "token")));
        }
        if (c.is("POST", "endpoint/[^/]+/registeruser")) {
            JsonObject ep = endpoint(s, c.seg(1)), req = c.json();
            if (!ep.getAsJsonObject("features").has("register") || s.account("email", str(req, "email")) != null) {
                return json(200, error("emailExists"));
            }
            JsonObject user = new JsonObject();
            user.addProperty("email", str(req, "email"));
            user.addProperty("firstname", str(req, "firstname"));
            user.addProperty("lastname", str(req, "lastname"));
            user.addProperty("name", str(req, "firstname") + " " + str(req, "lastname"));
            user.addProperty("roleOrganizationFormAdmin", false);
            s.save("users", user);
            JsonObject a = new JsonObject();
            a.addProperty("email", str(req, "email"));
            a.addProperty("password", str(req, "password"));
            a.addProperty("userId", str(user, "id"));
            a.addProperty("organizationId", str(s.seed.getAsJsonArray("accounts").get(0).getAsJsonObject(), "organizationId"));
            s.seed.getAsJsonArray("accounts").add(a);
            return auth(s, a);
        }
        if (c.is("POST", "endpoint/[^/]+/requestpassword")) {
            endpoint(s, c.seg(1));
            return json(200, new JsonObject());
        }
        if (c.is("POST", "authorize/active/(verifyotpcode|verifytextmessagecode)")) {
            c.userOf(s.authorizeTokens);
            boolean ok = str(s.seed, "verificationCode").equals(str(c.json(), "code"));
            return ok ? action(null) : refused("invalidCode", "code");
        }
        if (c.is("POST", "authorize/active/sendtextmessagecode")) {
            c.userOf(s.authorizeTokens);
            return action(null);
        }
        if (c.is("POST", "authorize/active/changepassword")) {
            JsonObject a = s.account("userId", c.userOf(s.authorizeTokens)), req = c.json();
            if (!str(a, "password").equals(str(req, "oldPassword"))) return refused("invalidPassword", "oldPassword");
            a.addProperty("password", str(req, "newPassword"));
            return action(null);
        }
        if (c.is("PUT", "token")) {
            // Exchanges a login's authorize token, or an old-style access token, for a token pair.
            JsonObject req = c.json();
            String code = str(req, "authCode");
            Map<String, String> from = "migrateAccessToken".equals(str(req, "authMethod")) ? s.accessTokens : s.authorizeTokens;
            String user = from.remove(code);
            return json(200, tokens(s, user));
        }
        if (c.is("POST", "token/active")) {
            // The refresh token is used up and the access token it came with stops working.
            String access = s.refreshTokens.remove(str(c.json(), "refreshToken"));
            return json(200, tokens(s, access == null ? null : s.accessTokens.remove(access)));
        }
        if (c.is("DELETE", "token/active")) {
            s.accessTokens.remove(c.q("accessToken"));
            s.refreshTokens.values().remove(c.q("accessToken"));
            return json(200, new JsonObject());
        }
        if (c.is("GET", "endpoint")) return list(s, "endpoints", "endpointsHash", s.coll("endpoints").values());
        if (c.is("GET", "endpoint/[^/]+")) return json(200, endpoint(s, c.seg(1)));
        if (c.is("GET", "file/[^/]+/download")) {
            // Query values bind to names without regard to case, as the app sends the enum's name (ENDPOINT).
            if (!"endpoint".equalsIgnoreCase(c.q("sourceType"))) c.user();
            return s.file(c.seg(1));
        }
        String user = c.user();
        JsonObject account = s.account("userId", user);
        if (c.is("GET", "organization")) {
            return list(s, "organizations", "organizationsHash", List.of(s.coll("organizations").get(str(account, "organizationId"))));
        }
        if (c.is("POST", "user/[^/]+/verifytoken")) {
            JsonObject o = new JsonObject();
            o.addProperty("response", str(s.account("userId", c.seg(1)), "loginToken").equals(str(c.json(), "token")));
            return json(200, o);
        }
        if (c.is("GET", "user")) return list(s, "users", "usersHash", s.coll("users").values());
        if (c.is("GET", "form")) return list(s, "forms", "formsHash", s.coll("forms").values());
        if (c.is("GET", "document")) {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject d : s.coll("documents").values()) {
                if (!"true".equals(c.q("filterPersonalByUser")) || user.equals(str(d, "userId"))) docs.add(d);
            }
            return list(s, "documents", "documentsHash", docs);
        }
        if (c.is("DELETE", "document/[^/]+")) {
            return s.coll("documents").remove(c.seg(1)) == null ? notFound() : json(200, new JsonObject());
        }
        if (c.is("GET", "icon/[^/]+/download")) return s.file(c.seg(1));
        if (c.is("GET", "(organization|user|form|document|icon)/[^/]+")) {
            String name = c.seg(0).equals("icon") ? "icons" : c.seg(0) + "s";
            JsonObject o = s.coll(name).get(c.seg(1));
            return o == null ? notFound() : json(200, o);
        }
        return notFound();
    }

    static JsonObject endpoint(StandInServer s, String id) {
        JsonObject ep = s.coll("endpoints").get(id);
        if (ep == null) throw notFound();
        return ep;
    }

    /** An id -> version list with its hash, as EndpointListModel, FormListModel, ... read it. */
    static StandInServer.Reply list(StandInServer s, String key, String hashKey, Iterable<JsonObject> items) {
        Map<String, Long> versions = StandInServer.versions(items);
        JsonObject o = new JsonObject();
        o.add(key, StandInServer.GSON.toJsonTree(versions));
        o.addProperty(hashKey, StandInServer.hash(versions));
        return json(200, o);
    }

    /** AuthResponse: an authorize token for the account (with its actions and e-mail), or the error code invalidCredentials. */
    static StandInServer.Reply auth(StandInServer s, JsonObject account) {
        if (account == null) return json(200, error("invalidCredentials"));
        String token = UUID.randomUUID().toString();
        s.authorizeTokens.put(token, str(account, "userId"));
        JsonObject result = new JsonObject(), o = new JsonObject();
        result.addProperty("authorizeToken", token);
        result.add("actions", account.has("actions") ? account.get("actions") : new JsonArray());
        result.addProperty("email", str(account, "email"));
        o.add("result", result);
        o.add("errorCode", JsonNull.INSTANCE);
        return json(200, o);
    }

    static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        return o;
    }

    /** A refused action: 400 naming the error and its field, as the app reads an error body (AuthRepository). */
    static StandInServer.Reply refused(String code, String field) {
        JsonObject o = error(code);
        o.addProperty("error", code);
        o.addProperty("field", field);
        return json(400, o);
    }

    static StandInServer.Reply action(String code) {
        return json(200, error(code));
    }

    /** Migrate/RefreshTokenResponse: a fresh access and refresh token, or error invalidCredentials. */
    static JsonObject tokens(StandInServer s, String user) {
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("error", "invalidCredentials");
            o.add("token", JsonNull.INSTANCE);
            return o;
        }
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", "a-" + UUID.randomUUID());
        t.addProperty("refreshToken", "r-" + UUID.randomUUID());
        t.addProperty("expiresIn", 3600);
        t.addProperty("userId", user);
        t.addProperty("organizationId", str(s.account("userId", user), "organizationId"));
        s.accessTokens.put(str(t, "accessToken"), user);
        s.refreshTokens.put(str(t, "refreshToken"), str(t, "accessToken"));
        o.add("error", JsonNull.INSTANCE);
        o.add("token", t);
        return o;
    }
}
