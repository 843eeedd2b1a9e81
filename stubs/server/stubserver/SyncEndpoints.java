package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What RingerService, RingerServiceForLocation and the backup worker call: the downloads of field
 * config, sites (with guards and shifts) and tasks for the user of the request's emailid, each
 * delivered until the app acknowledges it, and the uploads, kept here and answered the way the app
 * reads the answer to mark its rows synced. Seeds: sites.json, tasks.json, fieldconfig.json.
 */
public class SyncEndpoints {

    /** One server's sync state: what each user has acknowledged, and what was uploaded. */
    static class State {
        final Map<String, Set<String>> sitesTaken = new HashMap<>();
        final Map<String, Set<String>> tasksTaken = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, Map<String, String>> tickets = new LinkedHashMap<>();
        final Set<String> attendanceMasters = new HashSet<>();
        final Map<String, String> fcmTokens = new HashMap<>();
        final Map<String, String> lastSync = new HashMap<>();
        final Map<String, Map<String, String>> lastLocation = new HashMap<>();
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static State state(StubServer stub) {
        return STATES.computeIfAbsent(stub, s -> new State());
    }

    /** The files posted to UploadFile, by file name. */
    public static Map<String, byte[]> uploads(StubServer stub) {
        State state = state(stub);
        synchronized (state) {
            return new LinkedHashMap<>(state.files);
        }
    }

    static void register(StubServer stub) {
        State state = state(stub);

        stub.handle("getFieldConfig", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            JsonArray config = new JsonArray();
            for (JsonElement element : stub.seed("fieldconfig").getAsJsonArray()) {
                if (user != null && element.getAsJsonObject().get("useraid").getAsString().equals(user.get("usersaid").getAsString())) {
                    config.add(element);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("fieldconfig", config);
            return answer;
        });

        // firsttimelogin "1": the app's tables are empty, everything comes as new (CRE). success
        // "1": the app took the sites it was sent; they are answered as synced (SYN).
        stub.handle("getSitesGuards1", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            List<JsonObject> sites = new ArrayList<>();
            if (user == null) {
                return sites;
            }
            String userId = user.get("usersaid").getAsString();
            // With guardcheckinstatus (GasSites): the user's gas sites, leaving the sync's state be.
            boolean gas = request.fields.containsKey("guardcheckinstatus");
            synchronized (state) {
                Set<String> taken = state.sitesTaken.computeIfAbsent(userId, u -> new HashSet<>());
                if (!gas && request.field("firsttimelogin").equals("1")) {
                    taken.clear();
                }
                for (JsonObject site : sitesOf(stub, userId)) {
                    if (site.has("gas") != gas) {
                        continue;
                    }
                    String siteAid = site.get("siteaid").getAsString();
                    if (request.field("success").equals("1")) {
                        taken.add(siteAid);
                    }
                    site.addProperty("serverstatus", taken.contains(siteAid) ? "SYN" : "CRE");
                    // The site's required strength; where the seed names none, all its guards.
                    if (!site.has("guardcount")) {
                        site.addProperty("guardcount", String.valueOf(site.getAsJsonArray("guard").size()));
                    }
                    sites.add(site);
                }
            }
            return sites;
        });

        // Tasks scheduled dayoffset days from today. success "1" acknowledges the task ids in
        // taskaid (comma-separated); the answer holds the tasks the user has not taken yet.
        stub.handle("getallscheduledtasks_2_73", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            JsonObject seed = stub.seed("tasks").getAsJsonObject();
            JsonArray tasks = new JsonArray();
            JsonObject answer = new JsonObject();
            answer.add("tasks", tasks);
            JsonArray stages = new JsonArray();
            for (JsonElement stage : seed.getAsJsonArray("taskstages")) {
                JsonObject copy = stage.getAsJsonObject().deepCopy();
                copy.addProperty("serverstatus", "CRE");
                stages.add(copy);
            }
            answer.add("taskstages", stages);
            if (user == null) {
                return answer;
            }
            String userId = user.get("usersaid").getAsString();
            synchronized (state) {
                Set<String> taken = state.tasksTaken.computeIfAbsent(userId, u -> new HashSet<>());
                if (request.field("firsttimelogin").equals("1")) {
                    taken.clear();
                }
                if (request.field("success").equals("1")) {
                    for (String id : request.field("taskaid").split(",")) {
                        if (!id.trim().isEmpty()) {
                            taken.add(id.trim());
                        }
                    }
                }
                for (JsonElement element : seed.getAsJsonArray("tasks")) {
                    JsonObject task = element.getAsJsonObject();
                    if (!task.get("usersaid").getAsString().equals(userId) || taken.contains(task.get("taskaid").getAsString())) {
                        continue;
                    }
                    JsonObject copy = task.deepCopy();
                    copy.remove("usersaid");
                    copy.remove("dayoffset");
                    copy.addProperty("scheduleddate", dayFromToday(task.get("dayoffset").getAsInt()));
                    copy.addProperty("serverstatus", "CRE");
                    tasks.add(copy);
                }
            }
            return answer;
        });

        stub.handle("setResponse_2_77", request -> reply(request.field("vid").isEmpty() ? "failed" : "success", "vid", request.field("vid")));

        stub.handle("update_checkinmaster", request -> reply(request.field("vid").isEmpty() ? "failed" : "success", "vid", request.field("vid")));

        stub.handle("setLocationHist", request -> reply("success", "L_datetime", request.field("L_datetime")));

        stub.handle("UpdateLocation", request -> {
            synchronized (state) {
                state.lastLocation.put(request.field("userid"), new LinkedHashMap<>(request.fields));
            }
            return reply("success", "L_datetime", request.field("L_datetime"));
        });

        stub.handle("insertupdatedistance_2_57", request -> reply("success", "vid", request.field("vid")));

        stub.handle("SetFCMToken", request -> {
            synchronized (state) {
                state.fcmTokens.put(request.field("usersaid"), request.field("fcmtoken"));
            }
            return reply("success", "usersaid", request.field("usersaid"));
        });

        stub.handle("updatesyncstatus_2_57", request -> {
            synchronized (state) {
                state.lastSync.put(request.field("usersaid"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
            }
            return reply("success", "usersaid", request.field("usersaid"));
        });

        stub.handle("InsertRemarks", request -> {
            JsonObject answer = reply("success", "addedon", request.field("addedon"));
            answer.addProperty("docketno", request.field("docketno"));
            return answer;
        });

        stub.handle("settasksremarks_2_62", request -> {
            JsonObject answer = reply("success", "addedon", request.field("addedon"));
            answer.addProperty("taskaid", Integer.parseInt(request.field("taskaid")));
            return answer;
        });

        // The first upload of a docket opens it (I1), a later one updates it (I2).
        stub.handle("UpdateIncidents_2_57", request -> {
            String docket = request.field("docketno");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("docketno", docket);
            synchronized (state) {
                ticket.addProperty("infocode", state.tickets.containsKey(docket) ? "I2" : "I1");
                state.tickets.put(docket, new LinkedHashMap<>(request.fields));
            }
            JsonArray tickets = new JsonArray();
            tickets.add(ticket);
            JsonObject answer = new JsonObject();
            answer.add("tickets", tickets);
            answer.addProperty("docketno", docket);
            answer.addProperty("res", "success");
            return answer;
        });

        // One row per guard, shift and date; the visit's master row is new once (success), then
        // "already exists". attdate comes as dd-MMM-yyyy and goes back as yyyy-MM-dd.
        stub.handle("InsertAttendance1", request -> {
            JsonObject answer = new JsonObject();
            String date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(request.field("attdate")));
            } catch (ParseException e) {
                answer.addProperty("res_att", "failed");
                answer.addProperty("res_attmaster", "failed");
                return answer;
            }
            answer.addProperty("res_att", "success");
            synchronized (state) {
                answer.addProperty("res_attmaster", state.attendanceMasters.add(request.field("vid")) ? "success" : "already exists");
            }
            answer.addProperty("vid", request.field("vid"));
            answer.addProperty("guardaid", request.field("guardaid"));
            answer.addProperty("attdate", date);
            answer.addProperty("shift", request.field("shift"));
            answer.addProperty("designationaid", request.field("designation"));
            return answer;
        });

        // A form with fileName and the file in base64 under "f" (RingerService, WM), or a
        // multipart file part.
        stub.handle("UploadFile", request -> {
            String name;
            byte[] bytes;
            if (!request.files.isEmpty()) {
                name = request.files.keySet().iterator().next();
                bytes = request.files.get(name);
            } else {
                name = request.field("fileName");
                bytes = Base64.getMimeDecoder().decode(request.field("f"));
            }
            if (name.isEmpty()) {
                return reply("failed", "imagename", "");
            }
            synchronized (state) {
                state.files.put(name, bytes);
            }
            return reply("success", "imagename", name);
        });
    }

    /** The seed sites of the user, each a copy without its user list. */
    static List<JsonObject> sitesOf(StubServer stub, String userId) {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement element : stub.seed("sites").getAsJsonArray()) {
            JsonObject site = element.getAsJsonObject();
            for (JsonElement user : site.getAsJsonArray("users")) {
                if (user.getAsString().equals(userId)) {
                    JsonObject copy = site.deepCopy();
                    copy.remove("users");
                    sites.add(copy);
                }
            }
        }
        return sites;
    }

    static String dayFromToday(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
    }

    private static JsonObject reply(String res, String key, String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("res", res);
        answer.addProperty(key, value);
        return answer;
    }
}
