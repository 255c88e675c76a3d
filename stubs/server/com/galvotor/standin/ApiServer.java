/*
 * Stand-in for the conference platform's API server, which can't be had here: a small working
 * replacement on 127.0.0.1, in memory, seeded from stubs/server/data.json. It serves the paths that
 * the app's Retrofit services (com.galvotor.api.services) declare, one conference a subdomain
 * (the first segment of the path, "conference-api" for the app-id lookup), and does their work:
 * log-in with a token header, lists paged and filtered by "updated", create, update, delete,
 * follow, schedule, accept and decline, archive, check-in, sending, push registration, and the
 * conference database download as a gzipped SQLite file built with the app's own table SQL.
 */
package com.galvotor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class ApiServer {
    public static final String TOKEN_HEADER = "X-Galvotor-Auth-Token";
    private static final int PAGE_SIZE = 50;
    /** The conference database's schema version (ConferenceDatabase.DB_VERSION). */
    private static final int DB_VERSION = 653;

    /** Every picture: a 1x1 grey PNG. */
    private static final byte[] ICON = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVQI12NoAAAAggCB3UNq9AAAAABJRU5ErkJggg==");

    private final JsonObject mData;
    private final String mAppConference;
    private final Map<String, Session> mSessions = new HashMap<String, Session>();
    private MockWebServer mServer;
    private int mNextId = 100000;

    /** Whose a token is: a user of a conference. */
    private static class Session {
        final String subdomain;
        final long userId;

        Session(String subdomain, long userId) {
            this.subdomain = subdomain;
            this.userId = userId;
        }
    }

    /** An answer other than 200 with a JSON error body. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * A server on a free port of this machine whose app id names the conference with the given
     * subdomain.
     */
    public static ApiServer start(String appConference) throws IOException {
        ApiServer server = new ApiServer(appConference);
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.mServer = new MockWebServer();
        server.mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.handle(request);
            }
        });
        server.mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    private ApiServer(String appConference) throws IOException {
        File data = new File(System.getProperty("standin.data", "stubs/server/data.json"));
        mData = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        mAppConference = appConference;
    }

    private String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getPort();
    }

    /** The value of the app's endpoint setting (Config.ENDPOINT_SETTING) for this server. */
    public String getEndpointTemplate() {
        return getBaseUrl() + "/{subdomain}";
    }

    public void stop() throws IOException {
        mServer.shutdown();
    }

    // ---- the organizer's part ----

    /**
     * Puts an object into a conference's collection as of now (replacing the one with its id) and
     * records the change for the app's notification sync.
     */
    public synchronized void publish(String subdomain, String collection, JsonObject object, String notificationType) {
        JsonObject conference = conference(subdomain);
        JsonArray objects = collection(conference, collection);
        JsonObject old = find(objects, "id", object.get("id").getAsString());
        if (old != null) {
            objects.remove(old);
        }
        object.addProperty("updated_on", now());
        objects.add(object);
        notify(conference, notificationType, null, object.get("id").getAsLong());
    }

    /** Takes an object out of a conference's collection and records the deletion. */
    public synchronized void withdraw(String subdomain, String collection, long id, String notificationType) {
        JsonObject conference = conference(subdomain);
        collection(conference, collection).remove(member(collection(conference, collection), id));
        notify(conference, notificationType, null, id);
    }

    // ---- the exchange ----

    private synchronized MockResponse handle(RecordedRequest recorded) {
        MockResponse response = new MockResponse();
        byte[] body;
        int status = 200;
        String type = "application/json";
        try {
            Request request = new Request(recorded);
            Object answer = route(request, response);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                // Addresses on this server (icons) are kept in the data as "{server}/...".
                body = new Gson().toJson((JsonElement) answer).replace("{server}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.getMessage());
            body = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        return response.setResponseCode(status).setHeader("Content-Type", type)
                .setBody(new okio.Buffer().write(body));
    }

    private class Request {
        final String method;
        final String subdomain;
        final String[] path;
        final Map<String, String> query;
        final Map<String, String> form;
        final byte[] rawBody;
        final String token;

        Request(RecordedRequest recorded) {
            method = recorded.getMethod();
            URI uri = URI.create(recorded.getPath());
            String[] segments = uri.getRawPath().replaceAll("^/+|/+$", "").split("/");
            subdomain = segments[0];
            path = new String[segments.length - 1];
            for (int i = 1; i < segments.length; i++) {
                path[i - 1] = decode(segments[i]);
            }
            query = parse(uri.getRawQuery());
            rawBody = recorded.getBody().readByteArray();
            String contentType = recorded.getHeader("Content-Type");
            form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(rawBody, StandardCharsets.UTF_8)) : new HashMap<String, String>();
            token = recorded.getHeader(TOKEN_HEADER);
        }

        boolean is(String method, String... path) {
            if (!this.method.equals(method) || path.length != this.path.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!path[i].equals("*") && !path[i].equals(this.path[i])) {
                    return false;
                }
            }
            return true;
        }

        long id(int index) {
            return Long.parseLong(path[index]);
        }

        int page() {
            return query.containsKey(path[0] + "_page") ? Integer.parseInt(query.get(path[0] + "_page")) : 1;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    // ---- the store ----

    private JsonObject conference(String subdomain) {
        for (JsonElement conference : mData.getAsJsonArray("conferences")) {
            if (conference.getAsJsonObject().get("subdomain").getAsString().equals(subdomain)) {
                return conference.getAsJsonObject();
            }
        }
        throw new Failure(404, "No conference " + subdomain);
    }

    private JsonArray collection(JsonObject conference, String name) {
        if (!conference.has(name)) {
            conference.add(name, new JsonArray());
        }
        return conference.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray collection, String key, String value) {
        for (JsonElement element : collection) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(JsonArray collection, long id) {
        JsonObject object = find(collection, "id", String.valueOf(id));
        if (object == null) {
            throw new Failure(404, "Not found: " + id);
        }
        return object;
    }

    /**
     * Update and action times as a server writes them: six fractional digits, a decimal fraction
     * of a second (here the milliseconds, then "000").
     */
    private static String now() {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'");
    }

    /** Times that the app shows (such as when a message was sent) carry whole seconds. */
    private static String format(String pattern) {
        return format(pattern, new Date());
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * A date and a time as the meeting editor shows them ("Tue, May 11, 2027", "09:30 AM"), in the
     * conference's time zone, as the API's timestamp.
     */
    private static String timestamp(JsonObject conference, String date, String time) {
        SimpleDateFormat shown = new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a", Locale.US);
        shown.setTimeZone(TimeZone.getTimeZone(conference.get("timezone").getAsString()));
        try {
            return format("yyyy-MM-dd'T'HH:mm:ss'Z'", shown.parse(date + " " + time));
        } catch (java.text.ParseException e) {
            throw new Failure(422, "Unreadable date and time: " + date + " " + time);
        }
    }

    private JsonObject created(JsonArray collection, JsonObject object) {
        object.addProperty("id", mNextId++);
        object.addProperty("updated_on", now());
        collection.add(object);
        return object;
    }

    private static JsonObject item(long id, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        return item;
    }

    /** A list sorted by update time, newer than "updated" when given, one page of it. */
    private static JsonArray page(JsonArray collection, String since, int page) {
        List<JsonObject> objects = new ArrayList<JsonObject>();
        for (JsonElement element : collection) {
            JsonObject object = element.getAsJsonObject();
            String updated = object.has("updated_on") ? object.get("updated_on").getAsString() : "";
            if (since == null || since.isEmpty() || updated.compareTo(since) > 0) {
                objects.add(object);
            }
        }
        objects.sort((a, b) -> string(a, "updated_on").compareTo(string(b, "updated_on")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(objects.size(), page * PAGE_SIZE); i++) {
            result.add(objects.get(i));
        }
        return result;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A user as the API shows it: without its password. */
    private static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Records a change for the app's notification sync: for everyone, or for one user ("mine"). */
    private void notify(JsonObject conference, String type, Long userId, long... targetIds) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_type", type);
        notification.addProperty("action_type", type);
        notification.addProperty("action_time", now());
        JsonArray ids = new JsonArray();
        for (long id : targetIds) {
            ids.add(id);
        }
        notification.add("target_ids", ids);
        if (userId != null) {
            notification.addProperty("user_id", userId);
        }
        collection(conference, "notifications").add(notification);
    }

    // ---- authentication ----

    private Session session(Request request) {
        Session session = request.token == null ? null : mSessions.get(request.token);
        return session != null && session.subdomain.equals(request.subdomain) ? session : null;
    }

    /** The user that the request's token stands for; without one, 401. */
    private JsonObject user(Request request, JsonObject conference) {
        Session session = session(request);
        if (session == null) {
            throw new Failure(401, request.token == null ? "Authentication required" : "Invalid token");
        }
        return member(collection(conference, "users"), session.userId);
    }

    /** Opens a session of a user of a conference: its token. */
    private String openSession(JsonObject conference, JsonObject user) {
        String token = UUID.randomUUID().toString();
        mSessions.put(token, new Session(conference.get("subdomain").getAsString(), user.get("id").getAsLong()));
        return token;
    }

    private JsonObject login(MockResponse response, JsonObject conference, JsonObject user) {
        response.setHeader(TOKEN_HEADER, openSession(conference, user));
        return shown(user);
    }

    // ---- the paths ----

    private Object route(Request r, MockResponse exchange) throws IOException {
        if (r.subdomain.equals("icons")) {
            return ICON;
        }
        if (r.subdomain.equals("conference-api")) {
            if (r.is("GET", "conference", "member", "*")) {
                String appConference = mData.getAsJsonObject("app_ids").has(r.path[2])
                        ? mData.getAsJsonObject("app_ids").get(r.path[2]).getAsString() : null;
                return conferenceShown(conference(mAppConference != null ? mAppConference : appConference));
            }
            throw new Failure(404, "No path");
        }
        JsonObject c = conference(r.subdomain);
        JsonArray users = collection(c, "users");
        if (c.get("is_public").getAsBoolean() == false && session(r) == null
                && !r.is("POST", "user", "login") && !r.is("POST", "rpx_auth", "login")
                && !r.is("POST", "user", "reset_password") && !r.is("POST", "user")
                && !r.is("GET", "translation") && !r.is("GET", "rpx_auth", "providers")
                && !r.is("GET", "native_app", "db") && !r.is("GET", "menu_item") && !r.is("GET", "ui_section")) {
            throw new Failure(401, "Authentication required");
        }

        // users, log-in and contacts
        if (r.is("POST", "user", "login")) {
            JsonObject user = find(users, "email", r.form.get("auth[email]"));
            if (user == null || !string(user, "password").equals(r.form.get("auth[password]"))) {
                throw new Failure(401, "Invalid email or password");
            }
            return login(exchange, c, user);
        }
        if (r.is("POST", "user", "reset_password")) {
            JsonObject user = find(users, "email", r.form.get("auth[email]"));
            if (user == null) {
                throw new Failure(404, "No user with this email");
            }
            user.addProperty("password_reset_requested", true);
            return new JsonObject();
        }
        if (r.is("POST", "user", "change_password")) {
            JsonObject user = user(r, c);
            String password = r.form.get("user[password]");
            if (password == null || password.length() < 6 || !password.equals(r.form.get("usercontroller[new_passwd]"))) {
                throw new Failure(422, "The passwords must match and have 6 characters or more");
            }
            user.addProperty("password", password);
            return new JsonObject();
        }
        if (r.is("GET", "user")) {
            if (r.query.containsKey("user_ids")) {
                JsonArray result = new JsonArray();
                for (String id : r.query.get("user_ids").split(",")) {
                    JsonObject user = find(users, "id", id);
                    if (user != null) {
                        result.add(shown(user));
                    }
                }
                return result;
            }
            JsonArray result = new JsonArray();
            for (JsonElement user : page(users, r.query.get("updated"), r.page())) {
                result.add(shown(user.getAsJsonObject()));
            }
            return result;
        }
        if (r.is("GET", "user", "member")) {
            JsonObject user = r.query.containsKey("email") ? find(users, "email", r.query.get("email")) : null;
            if (user == null && r.query.containsKey("client_id")) {
                for (JsonElement candidate : users) {
                    if (candidate.getAsJsonObject().has("client_ids")
                            && candidate.getAsJsonObject().getAsJsonArray("client_ids").contains(new JsonPrimitive(r.query.get("client_id")))) {
                        user = candidate.getAsJsonObject();
                    }
                }
            }
            if (user == null) {
                throw new Failure(404, "No such user");
            }
            return shown(user);
        }
        if (r.is("GET", "user", "member", "*")) {
            return shown(member(users, r.id(2)));
        }
        if (r.is("POST", "user")) {
            JsonObject user = userFromForm(new JsonObject(), r.form);
            if (find(users, "email", string(user, "email")) != null) {
                throw new Failure(422, "Email has already been taken");
            }
            user.addProperty("current_state", "authorized");
            user.add("client_ids", new JsonArray());
            user.get("client_ids").getAsJsonArray().add(UUID.randomUUID().toString());
            // The new user is logged in: the answer carries the new session's token.
            JsonObject shown = shown(created(users, user));
            shown.addProperty("token", openSession(c, user));
            return shown;
        }
        if (r.is("PUT", "user", "member", "*")) {
            JsonObject user = member(users, r.id(2));
            if (user != user(r, c)) {
                throw new Failure(403, "Only your own profile");
            }
            userFromForm(user, r.form);
            user.addProperty("updated_on", now());
            notify(c, "PROFILE_UPDATED_SELF", user.get("id").getAsLong(), user.get("id").getAsLong());
            return shown(user);
        }
        if (r.is("GET", "role", "contacts")) {
            return items(listOf(user(r, c), "contact_ids"), "user");
        }
        if (r.is("POST", "role", "contacts", "*") || r.is("DELETE", "role", "contacts", "*")) {
            JsonObject user = user(r, c);
            member(users, r.id(2));
            follow(user, "contact_ids", r.id(2), r.method.equals("POST"));
            notify(c, r.method.equals("POST") ? "CONTACT_NEW_SELF" : "CONTACT_REMOVE_SELF", user.get("id").getAsLong(), r.id(2));
            return new JsonObject();
        }

        // social sign-in
        if (r.is("POST", "rpx_auth", "login")) {
            JsonObject auth = find(collection(c, "rpx_auths"), "identifier", r.form.get("token"));
            if (auth == null) {
                throw new Failure(401, "No account is linked to this sign-in");
            }
            return login(exchange, c, member(users, auth.get("user_id").getAsLong()));
        }
        if (r.is("POST", "rpx_auth")) {
            JsonObject user = user(r, c);
            String token = r.form.get("token");
            JsonObject provider = find(collection(c, "rpx_providers"), "name", token.substring(0, token.indexOf('-')));
            JsonObject auth = new JsonObject();
            auth.addProperty("identifier", token);
            auth.addProperty("provider_id", provider.get("id").getAsLong());
            auth.addProperty("username", string(user, "email"));
            auth.addProperty("user_id", user.get("id").getAsLong());
            return created(collection(c, "rpx_auths"), auth);
        }
        if (r.is("GET", "rpx_auth")) {
            JsonArray mine = new JsonArray();
            long userId = user(r, c).get("id").getAsLong();
            for (JsonElement auth : collection(c, "rpx_auths")) {
                if (auth.getAsJsonObject().get("user_id").getAsLong() == userId) {
                    mine.add(auth);
                }
            }
            return mine;
        }
        if (r.is("DELETE", "rpx_auth", "*")) {
            long userId = user(r, c).get("id").getAsLong();
            JsonArray auths = collection(c, "rpx_auths");
            for (int i = auths.size() - 1; i >= 0; i--) {
                JsonObject auth = auths.get(i).getAsJsonObject();
                if (auth.get("user_id").getAsLong() == userId && auth.get("provider_id").getAsLong() == r.id(1)) {
                    auths.remove(i);
                }
            }
            return new JsonObject();
        }
        if (r.is("GET", "rpx_auth", "providers")) {
            return collection(c, "rpx_providers");
        }

        // events and the user's schedule
        if (r.is("GET", "event")) {
            return page(collection(c, "events"), r.query.get("updated"), r.page());
        }
        if (r.is("GET", "event", "member", "*")) {
            return member(collection(c, "events"), r.id(2));
        }
        if (r.is("GET", "event", "schedule")) {
            return items(listOf(user(r, c), "schedule_ids"), "event");
        }
        if (r.is("POST", "event", "schedule", "*") || r.is("DELETE", "event", "schedule", "*")) {
            return followed(r, c, "events", "schedule_ids", "EVENT_ATTEND_YES_SELF", "EVENT_ATTEND_NO_SELF");
        }

        // exhibitors, following them, and an exhibitor's leads
        if (r.is("GET", "exhibitor")) {
            return page(collection(c, "exhibitors"), r.query.get("updated"), r.page());
        }
        if (r.is("GET", "exhibitor", "member", "*")) {
            return member(collection(c, "exhibitors"), r.id(2));
        }
        if (r.is("GET", "exhibitor", "following")) {
            return items(listOf(user(r, c), "following_ids"), "exhibitor");
        }
        if (r.is("POST", "exhibitor", "following", "*") || r.is("DELETE", "exhibitor", "following", "*")) {
            return followed(r, c, "exhibitors", "following_ids", "EXHIBITOR_FOLLOW_SELF", "EXHIBITOR_REMOVE_SELF");
        }
        if (r.is("GET", "exhibitor", "leads")) {
            JsonArray leads = new JsonArray();
            for (JsonElement id : listOf(user(r, c), "lead_ids")) {
                leads.add(lead(member(users, id.getAsLong())));
            }
            return leads;
        }
        if (r.is("POST", "exhibitor", "leads", "*")) {
            JsonObject user = user(r, c);
            if (!user.has("exhibitor_id")) {
                throw new Failure(403, "Only an exhibitor's staff make leads");
            }
            follow(user, "lead_ids", r.id(2), true);
            return lead(member(users, r.id(2)));
        }

        // posters and the user's posters
        if (r.is("GET", "poster")) {
            return page(collection(c, "posters"), r.query.get("updated"), r.page());
        }
        if (r.is("GET", "poster", "member", "*")) {
            return member(collection(c, "posters"), r.id(2));
        }
        if (r.is("GET", "poster", "mine")) {
            return items(listOf(user(r, c), "poster_ids"), "poster");
        }
        if (r.is("POST", "poster", "mine", "*") || r.is("DELETE", "poster", "mine", "*")) {
            return followed(r, c, "posters", "poster_ids", "POSTER_ADD_SELF", "POSTER_REMOVE_SELF");
        }

        // meetings
        if (r.is("GET", "meeting")) {
            long userId = user(r, c).get("id").getAsLong();
            JsonArray mine = new JsonArray();
            for (JsonElement meeting : page(collection(c, "meetings"), r.query.get("updated"), r.page())) {
                if (participant(meeting.getAsJsonObject(), userId) != null) {
                    mine.add(meeting);
                }
            }
            return mine;
        }
        if (r.is("POST", "meeting") || r.is("PUT", "meeting", "*")) {
            return meeting(r, c);
        }
        if (r.is("POST", "meeting", "*", "accept") || r.is("POST", "meeting", "*", "decline")) {
            JsonObject meeting = member(collection(c, "meetings"), r.id(1));
            JsonObject user = user(r, c);
            JsonObject participant = participant(meeting, user.get("id").getAsLong());
            if (participant == null) {
                throw new Failure(403, "Not invited");
            }
            boolean accept = r.path[2].equals("accept");
            participant.addProperty("state", accept ? "confirmed" : "declined");
            meeting.addProperty("updated_on", now());
            notify(c, accept ? "MEETING_ATTEND_YES_SELF" : "MEETING_ATTEND_NO_SELF", user.get("id").getAsLong(), r.id(1));
            return new JsonObject();
        }

        // messages
        if (r.is("GET", "message")) {
            return messages(r, c);
        }
        if (r.is("POST", "message")) {
            return message(r, c);
        }
        if (r.is("POST", "message", "*", "archive")) {
            JsonObject message = member(collection(c, "messages"), r.id(1));
            JsonObject user = user(r, c);
            JsonArray archivedBy = message.has("archived_by") ? message.getAsJsonArray("archived_by") : new JsonArray();
            archivedBy.add(user.get("id").getAsLong());
            message.add("archived_by", archivedBy);
            message.addProperty("updated_on", now());
            return messageShown(message, user.get("id").getAsLong());
        }

        // notes
        if (r.is("GET", "note")) {
            return owned(collection(c, "notes"), user(r, c), page(collection(c, "notes"), r.query.get("updated"), r.page()));
        }
        if (r.is("POST", "note") || r.is("PUT", "note", "*")) {
            JsonObject user = user(r, c);
            JsonObject note = r.method.equals("POST") ? new JsonObject() : ownedMember(collection(c, "notes"), user, r.id(1));
            note.addProperty("content", r.form.get("note[content]"));
            if (r.form.containsKey("note[about_id]")) {
                note.add("about", item(Long.parseLong(r.form.get("note[about_id]")), r.form.get("note[about_type]")));
            }
            note.addProperty("user_id", user.get("id").getAsLong());
            if (r.method.equals("POST")) {
                created(collection(c, "notes"), note);
            } else {
                note.addProperty("updated_on", now());
            }
            return note;
        }
        if (r.is("DELETE", "note", "*")) {
            JsonObject note = ownedMember(collection(c, "notes"), user(r, c), r.id(1));
            collection(c, "notes").remove(note);
            notify(c, "NOTE_DELETED_SELF", note.get("user_id").getAsLong(), r.id(1));
            return new JsonObject();
        }

        // comments
        if (r.is("GET", "comment")) {
            return page(collection(c, "comments"), r.query.get("updated"), r.page());
        }
        if (r.is("GET", "comment", "leads")) {
            return collection(c, "comments");
        }
        if (r.is("POST", "comment") || r.is("PUT", "comment", "*")) {
            JsonObject user = user(r, c);
            JsonObject comment = r.method.equals("POST") ? new JsonObject() : member(collection(c, "comments"), r.id(1));
            comment.addProperty("subject", r.form.get("comment[subject]"));
            comment.addProperty("content", r.form.get("comment[content]"));
            if (r.method.equals("POST")) {
                comment.add("about", item(Long.parseLong(r.form.get("comment[about_id]")), r.form.get("comment[about_type]")));
                long parentId = r.form.containsKey("comment[parent_id]") ? Long.parseLong(r.form.get("comment[parent_id]")) : 0;
                comment.addProperty("parent_id", parentId);
                comment.addProperty("author_id", user.get("id").getAsLong());
                comment.addProperty("status", "n");
                created(collection(c, "comments"), comment);
                comment.addProperty("path", parentId == 0 ? String.valueOf(comment.get("id").getAsLong())
                        : string(member(collection(c, "comments"), parentId), "path") + "." + comment.get("id").getAsLong());
            } else {
                comment.addProperty("updated_on", now());
            }
            return comment;
        }
        if (r.is("DELETE", "comment", "*") || r.is("POST", "comment", "*", "restore")) {
            user(r, c);
            JsonObject comment = member(collection(c, "comments"), r.id(1));
            comment.addProperty("status", r.method.equals("DELETE") ? "d" : "n");
            comment.addProperty("updated_on", now());
            return comment;
        }

        // check-ins and chatter
        if (r.is("GET", "check_in", "chatter")) {
            return page(collection(c, "check_ins"), null, r.page());
        }
        if (r.is("POST", "check_in")) {
            JsonObject user = user(r, c);
            JsonObject checkIn = new JsonObject();
            checkIn.addProperty("user_id", user.get("id").getAsLong());
            checkIn.addProperty("user_full_name", string(user, "first_name") + " " + string(user, "last_name"));
            // A check-in (rather than a chatter post) comes without text: it reads as the app's own
            // copy of it does until sync.
            String displayValue = r.form.get("check_in[display_value]");
            checkIn.addProperty("display_value", displayValue != null ? displayValue : "Check In");
            checkIn.addProperty("mode", r.form.get("check_in[mode]"));
            JsonObject location = item(Long.parseLong(r.form.get("check_in[location_id]")), r.form.get("check_in[location_type]"));
            checkIn.add("location", location);
            for (String network : new String[] { "facebook", "twitter", "linked_in" }) {
                checkIn.addProperty("post_to_" + network, r.form.containsKey("check_in[post_to_" + network.replace("_", "") + "]"));
            }
            created(collection(c, "check_ins"), checkIn);
            notify(c, "CHECK_IN_CONFERENCE", null, checkIn.get("id").getAsLong());
            return checkIn;
        }

        // conference-wide lists
        if (r.is("GET", "conference")) {
            JsonArray children = new JsonArray();
            for (JsonElement conference : mData.getAsJsonArray("conferences")) {
                JsonObject child = conference.getAsJsonObject();
                if (child.has("parent_id") && !child.get("parent_id").isJsonNull()
                        && child.get("parent_id").getAsLong() == c.get("id").getAsLong()
                        && string(child, "name").toLowerCase(Locale.US).contains(string(jsonQuery(r), "terms").toLowerCase(Locale.US))) {
                    children.add(conferenceShown(child));
                }
            }
            return children;
        }
        if (r.is("GET", "conference", "exhibitor")) {
            JsonArray mine = new JsonArray();
            mine.add(conferenceShown(c));
            return mine;
        }
        if (r.is("GET", "conference", "member", "*")) {
            return conferenceShown(r.path[2].equals(c.get("id").getAsString()) ? c : conference(r.path[2]));
        }
        if (r.is("GET", "account_tag")) {
            return page(collection(c, "account_tags"), null, r.page());
        }
        if (r.is("POST", "achievement", "*", "unlock")) {
            JsonObject user = user(r, c);
            JsonObject achievement = member(collection(c, "achievements"), r.id(1));
            follow(user, "achievement_ids", r.id(1), true);
            JsonObject entry = find(collection(c, "leaderboard"), "user_id", user.get("id").getAsString());
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("user_id", user.get("id").getAsLong());
                entry.addProperty("points", 0);
                collection(c, "leaderboard").add(entry);
            }
            entry.addProperty("points", entry.get("points").getAsInt() + achievement.get("points").getAsInt());
            rank(collection(c, "leaderboard"));
            notify(c, "LEADERBOARD_UPDATED_CONFERENCE", null);
            return new JsonObject();
        }
        if (r.is("GET", "leaderboard")) {
            return collection(c, "leaderboard");
        }
        if (r.is("GET", "action_type", "disabled")) {
            return collection(c, "action_types_disabled");
        }
        if (r.is("GET", "banner")) {
            return collection(c, "banners");
        }
        if (r.is("GET", "feed")) {
            return c.has("feed") ? c.get("feed") : new JsonObject();
        }
        if (r.is("GET", "green")) {
            JsonArray result = new JsonArray();
            for (JsonElement collateral : collection(c, "collateral")) {
                JsonObject owner = collateral.getAsJsonObject().getAsJsonObject("item");
                if (owner.get("id").getAsString().equals(r.query.get("owner_id"))
                        && owner.get("type").getAsString().equals(r.query.get("owner_type"))) {
                    result.add(collateral);
                }
            }
            return result;
        }
        if (r.is("POST", "item_icon")) {
            JsonObject user = user(r, c);
            JsonObject icon = new JsonObject();
            icon.addProperty("uri", "{server}/icons/" + UUID.randomUUID() + ".jpg");
            user.add("icon", icon);
            user.addProperty("updated_on", now());
            JsonObject itemIcon = new JsonObject();
            itemIcon.add("icon", icon);
            return itemIcon;
        }
        if (r.is("GET", "map")) {
            return page(collection(c, "maps"), null, r.page());
        }
        if (r.is("GET", "feature")) {
            return page(collection(c, "features"), r.query.get("updated"), r.page());
        }
        if (r.is("GET", "menu_item")) {
            return collection(c, "menu_items");
        }
        if (r.is("GET", "native_app", "db")) {
            return database(c, Integer.parseInt(r.query.get("db_version")));
        }
        if (r.is("GET", "notification", "mine")) {
            JsonArray mine = new JsonArray();
            String userId = user(r, c).get("id").getAsString();
            for (JsonElement notification : collection(c, "notifications")) {
                if (string(notification.getAsJsonObject(), "user_id").equals(userId)) {
                    mine.add(notification);
                }
            }
            return mine;
        }
        if (r.is("GET", "notification", "updates") || r.is("GET", "notification", "deletes")) {
            JsonArray result = new JsonArray();
            for (JsonElement notification : collection(c, "notifications")) {
                String type = string(notification.getAsJsonObject(), "notification_type");
                if (type.endsWith("_CONFERENCE") && type.contains("DELETED") == r.path[1].equals("deletes")) {
                    result.add(notification);
                }
            }
            return result;
        }
        if (r.is("POST", "sns_endpoint")) {
            JsonObject user = user(r, c);
            user.addProperty("push_registration_id", r.form.get("sns_endpoint[token]"));
            JsonObject endpoint = new JsonObject();
            endpoint.addProperty("arn", "arn:standin:" + r.form.get("sns_endpoint[token]"));
            return endpoint;
        }
        if (r.is("GET", "sponsorship")) {
            return collection(c, "sponsorships");
        }
        if (r.is("GET", "survey")) {
            return collection(c, "surveys");
        }
        if (r.is("GET", "translation")) {
            return collection(c, "translations");
        }
        if (r.is("GET", "ui_section")) {
            return collection(c, "ui_sections");
        }
        if (r.method.equals("GET") && r.path.length == 1) {
            return features(c, r.path[0], r.query.get("map_data_source_id"));
        }
        throw new Failure(404, "No path " + r.method + " " + String.join("/", r.path));
    }

    private static JsonObject jsonQuery(Request r) {
        JsonObject query = new JsonObject();
        for (Map.Entry<String, String> entry : r.query.entrySet()) {
            query.addProperty(entry.getKey(), entry.getValue());
        }
        return query;
    }

    private static JsonObject conferenceShown(JsonObject conference) {
        JsonObject shown = new JsonObject();
        for (Map.Entry<String, JsonElement> field : conference.entrySet()) {
            if (!field.getValue().isJsonArray() || field.getKey().equals("days")) {
                shown.add(field.getKey(), field.getValue());
            }
        }
        shown.remove("feed");
        return shown;
    }

    // ---- the user's own lists ----

    private static JsonArray listOf(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    private static void follow(JsonObject user, String key, long id, boolean add) {
        JsonArray ids = listOf(user, key);
        ids.remove(new JsonPrimitive(id));
        if (add) {
            ids.add(id);
        }
        user.addProperty("updated_on", now());
    }

    private static JsonArray items(JsonArray ids, String type) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            items.add(item(id.getAsLong(), type));
        }
        return items;
    }

    private JsonObject followed(Request r, JsonObject c, String collection, String key, String added, String removed) {
        JsonObject user = user(r, c);
        member(collection(c, collection), r.id(2));
        boolean add = r.method.equals("POST");
        follow(user, key, r.id(2), add);
        notify(c, add ? added : removed, user.get("id").getAsLong(), r.id(2));
        return new JsonObject();
    }

    private static JsonArray owned(JsonArray all, JsonObject user, JsonArray page) {
        JsonArray mine = new JsonArray();
        for (JsonElement object : page) {
            if (string(object.getAsJsonObject(), "user_id").equals(user.get("id").getAsString())) {
                mine.add(object);
            }
        }
        return mine;
    }

    private static JsonObject ownedMember(JsonArray collection, JsonObject user, long id) {
        JsonObject object = member(collection, id);
        if (!string(object, "user_id").equals(user.get("id").getAsString())) {
            throw new Failure(403, "Not yours");
        }
        return object;
    }

    private static JsonObject lead(JsonObject user) {
        JsonObject lead = new JsonObject();
        lead.add("id", user.get("id"));
        for (String field : new String[] { "email", "first_name", "last_name", "phone" }) {
            if (user.has(field)) {
                lead.add(field, user.get(field));
            }
        }
        return lead;
    }

    private static JsonObject userFromForm(JsonObject user, Map<String, String> form) {
        for (Map.Entry<String, String> field : form.entrySet()) {
            String name = field.getKey();
            if (!name.startsWith("user[")) {
                continue;
            }
            String[] path = name.substring(5, name.length() - 1).split("\\]\\[");
            if (path[0].equals("tags")) {
                JsonArray tags = new JsonArray();
                for (String tagName : field.getValue().split(",")) {
                    if (!tagName.trim().isEmpty()) {
                        JsonObject tag = new JsonObject();
                        tag.addProperty("id", Math.abs(tagName.trim().hashCode()));
                        tag.addProperty("tag_name", tagName.trim());
                        tags.add(tag);
                    }
                }
                user.add("tags", tags);
            } else if (path[0].equals("company")) {
                employee(user).addProperty("organization", field.getValue());
            } else if (path[0].equals("position")) {
                employee(user).addProperty("position", field.getValue());
            } else if (path[0].equals("address") || path[0].equals("phone")) {
                String list = path[0].equals("address") ? "addresses" : "phones";
                if (!user.has(list) || user.getAsJsonArray(list).size() == 0) {
                    user.add(list, new JsonArray());
                    user.getAsJsonArray(list).add(new JsonObject());
                }
                user.getAsJsonArray(list).get(0).getAsJsonObject().addProperty(path[1], field.getValue());
            } else if (path[0].equals("web_links")) {
                if (!user.has("web_links")) {
                    user.add("web_links", new JsonObject());
                }
                user.getAsJsonObject("web_links").addProperty(path[1], field.getValue());
            } else {
                user.addProperty(path[0], field.getValue());
            }
        }
        if (!user.has("icon")) {
            user.add("icon", new JsonObject());
        }
        if (!user.has("tags")) {
            user.add("tags", new JsonArray());
        }
        return user;
    }

    private static JsonObject employee(JsonObject user) {
        if (!user.has("employee")) {
            user.add("employee", new JsonObject());
        }
        return user.getAsJsonObject("employee");
    }

    // ---- meetings and messages ----

    private static JsonObject participant(JsonObject meeting, long userId) {
        for (JsonElement participant : meeting.getAsJsonArray("participants")) {
            JsonObject p = participant.getAsJsonObject();
            if (p.get("type").getAsString().equals("user") && p.get("id").getAsLong() == userId) {
                return p;
            }
        }
        return null;
    }

    private JsonObject meeting(Request r, JsonObject c) {
        JsonObject user = user(r, c);
        JsonObject meeting = r.method.equals("POST") ? new JsonObject() : member(collection(c, "meetings"), r.id(1));
        meeting.addProperty("name", r.form.get("meeting[name]"));
        meeting.addProperty("content", r.form.get("meeting[content]"));
        meeting.addProperty("start", timestamp(c, r.form.get("meeting[start_date]"), r.form.get("meeting[start_time]")));
        meeting.addProperty("finish", timestamp(c, r.form.get("meeting[finish_date]"), r.form.get("meeting[finish_time]")));
        JsonObject location = new JsonObject();
        location.addProperty("name", r.form.get("meeting[location_name]"));
        JsonObject feature = find(collection(c, "features"), "name", r.form.get("meeting[location_name]"));
        location.addProperty("id", feature == null ? 0 : feature.get("id").getAsLong());
        location.addProperty("type", "feature");
        meeting.add("location", location);
        meeting.addProperty("state", "pending");
        meeting.add("icon", new JsonObject());
        JsonArray participants = new JsonArray();
        JsonObject requestor = item(user.get("id").getAsLong(), "user");
        requestor.addProperty("state", "organizer");
        participants.add(requestor);
        for (int i = 0; r.form.containsKey("meeting[participants][" + i + "][id]"); i++) {
            String prefix = "meeting[participants][" + i + "]";
            JsonObject participant = item(Long.parseLong(r.form.get(prefix + "[id]")), r.form.get(prefix + "[type]"));
            participant.addProperty("state", "pending");
            if (participant.get("id").getAsLong() != user.get("id").getAsLong()) {
                participants.add(participant);
            }
        }
        meeting.add("participants", participants);
        if (r.method.equals("POST")) {
            created(collection(c, "meetings"), meeting);
        } else {
            meeting.addProperty("updated_on", now());
        }
        for (JsonElement participant : participants) {
            notify(c, r.method.equals("POST") ? "MEETING_CREATE_MEMBER" : "MEETING_UPDATE_MEMBER",
                    participant.getAsJsonObject().get("id").getAsLong(), meeting.get("id").getAsLong());
        }
        return meeting;
    }

    private JsonObject message(Request r, JsonObject c) {
        JsonObject user = user(r, c);
        JsonObject message = new JsonObject();
        message.add("from", item(user.get("id").getAsLong(), "user"));
        JsonArray to = new JsonArray();
        long recipient;
        if (r.form.containsKey("message[to_user_id]")) {
            recipient = member(collection(c, "users"), Long.parseLong(r.form.get("message[to_user_id]"))).get("id").getAsLong();
            to.add(item(recipient, "user"));
        } else {
            recipient = member(collection(c, "exhibitors"), Long.parseLong(r.form.get("message[to_exhibitor_id]"))).get("id").getAsLong();
            to.add(item(recipient, "exhibitor"));
        }
        message.add("to", to);
        message.addProperty("subject", r.form.get("message[subject]"));
        message.addProperty("content", r.form.get("message[content]"));
        message.addProperty("sent_at", format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        created(collection(c, "messages"), message);
        notify(c, "MESSAGE_SENT", user.get("id").getAsLong(), message.get("id").getAsLong());
        notify(c, "MESSAGE_RECEIVED", recipient, message.get("id").getAsLong());
        return messageShown(message, user.get("id").getAsLong());
    }

    /** The user's messages: those the user sent or received. */
    private JsonArray messages(Request r, JsonObject c) {
        long userId = user(r, c).get("id").getAsLong();
        JsonArray mine = new JsonArray();
        for (JsonElement element : page(collection(c, "messages"), r.query.get("updated"), r.page())) {
            JsonObject message = element.getAsJsonObject();
            boolean sent = message.getAsJsonObject("from").get("id").getAsLong() == userId;
            boolean received = false;
            for (JsonElement to : message.getAsJsonArray("to")) {
                received |= to.getAsJsonObject().get("type").getAsString().equals("user")
                        && to.getAsJsonObject().get("id").getAsLong() == userId;
            }
            if (sent || received) {
                mine.add(messageShown(message, userId));
            }
        }
        return mine;
    }

    private static JsonObject messageShown(JsonObject message, long userId) {
        JsonObject shown = message.deepCopy();
        shown.remove("archived_by");
        boolean archived = message.has("archived_by") && message.getAsJsonArray("archived_by").contains(new JsonPrimitive(userId));
        boolean sent = message.getAsJsonObject("from").get("id").getAsLong() == userId;
        // The state is the user's own: archived, or read for what the user sent, unread for
        // what the user received.
        shown.addProperty("state", archived ? "archived" : sent ? "read" : "unread");
        return shown;
    }

    private static void rank(JsonArray leaderboard) {
        List<JsonObject> entries = new ArrayList<JsonObject>();
        for (JsonElement entry : leaderboard) {
            entries.add(entry.getAsJsonObject());
        }
        entries.sort((a, b) -> b.get("points").getAsInt() - a.get("points").getAsInt());
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).addProperty("rank", i + 1);
        }
    }

    // ---- maps ----

    /** The features of a map data source, at the source's own path, as GeoJSON. */
    private JsonObject features(JsonObject c, String path, String dataSourceId) {
        JsonArray features = new JsonArray();
        for (JsonElement element : collection(c, "features")) {
            JsonObject feature = element.getAsJsonObject();
            if (path.equals("map_features") && string(feature, "data_source_id").equals(dataSourceId)) {
                features.add(feature);
            }
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return collection;
    }

    // ---- the conference database ----

    /**
     * The conference's menu and screen sections in a gzipped SQLite database of the app's schema
     * (the CREATE_SQL of its com.galvotor.db.gen tables); the rest of the data comes by sync.
     */
    private byte[] database(JsonObject c, int version) throws IOException {
        if (version != DB_VERSION) {
            throw new Failure(409, "No database for schema version " + version);
        }
        File file = File.createTempFile("conference", ".db");
        try {
            try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getPath())) {
                try (Statement statement = db.createStatement()) {
                    for (String table : mData.getAsJsonArray("database_tables").toString().replaceAll("[\\[\\]\"]", "").split(",")) {
                        statement.execute((String) Class.forName("com.galvotor.db.gen." + table + "Table").getField("CREATE_SQL").get(null));
                    }
                    statement.execute("PRAGMA user_version = " + DB_VERSION);
                }
                for (JsonElement element : collection(c, "menu_items")) {
                    JsonObject menuItem = element.getAsJsonObject();
                    insert(db, "INSERT INTO menu_items (path, action_type, label, i18n_key, level, authentication_required, parameters_json) VALUES (?, ?, ?, ?, ?, ?, ?)",
                            string(menuItem, "path"), string(menuItem, "action_type"), string(menuItem, "i18n_label"),
                            string(menuItem, "i18n_key"), string(menuItem, "path").split("\\.").length - 1,
                            menuItem.get("authentication_required").getAsBoolean() ? 1 : 0,
                            menuItem.has("parameters") ? menuItem.get("parameters").toString() : "");
                }
                for (JsonElement element : collection(c, "ui_sections")) {
                    JsonObject section = element.getAsJsonObject();
                    insert(db, "INSERT INTO ui_sections (_id, title, type, position, parent_id, parameters_json) VALUES (?, ?, ?, ?, ?, ?)",
                            section.get("id").getAsLong(), string(section, "title"), string(section, "type"),
                            section.get("position").getAsInt(), section.has("parent_id") ? section.get("parent_id").getAsLong() : null,
                            section.has("parameters") ? section.get("parameters").toString() : "{}");
                }
            } catch (ReflectiveOperationException | java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
            return gzipped.toByteArray();
        } finally {
            file.delete();
        }
    }

    private static void insert(Connection db, String sql, Object... values) throws java.sql.SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
