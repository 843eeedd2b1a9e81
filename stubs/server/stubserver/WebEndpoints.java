package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The incident area's endpoints: the fault codes incidents are raised under (Getfaultcodes, those of
 * the user's company in seed/faultcodes.json), and the web pages the app's web views open, as plain
 * HTML: the main dashboard (Login.aspx, signed in with the login id and password) and the incident
 * dashboard of a user (incidentDashboard.aspx) with its open and closed lists
 * (incidentcntdetails.aspx), counted from the incidents the app uploaded (UpdateIncidents_2_57).
 */
class WebEndpoints {

    static void register(StubServer stub) {
        stub.handle("Getfaultcodes", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            JsonArray faultCodes = new JsonArray();
            for (JsonElement faultCode : stub.seed("faultcodes").getAsJsonArray()) {
                if (user != null && faultCode.getAsJsonObject().get("regaid").equals(user.get("regaid"))) {
                    faultCodes.add(faultCode);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("faultcodes", faultCodes);
            return answer;
        });
        stub.handle("Login.aspx", request -> {
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
                return page("Dashboard", "<p>Invalid login id or password</p>");
            }
            return page("Dashboard", "<p>Signed in as " + name(user) + "</p><p>" + text(user, "Rolename") + ", "
                    + text(user, "companyname") + "</p>");
        });
        stub.handle("incidentDashboard.aspx", request -> {
            JsonObject user = userById(stub, request.field("usersaid"));
            if (user == null) {
                return page("Incidents", "<p>Unknown user</p>");
            }
            Map<String, String> incidents = incidents(stub, request.field("usersaid"));
            String query = "&amp;usersaid=" + escape(request.field("usersaid"));
            return page("Incidents", "<p>" + name(user) + "</p>"
                    + "<p><a href=\"incidentcntdetails.aspx?status=OPENED" + query + "\">Open: " + count(incidents, "OPEN") + "</a></p>"
                    + "<p><a href=\"incidentcntdetails.aspx?status=CLOSED" + query + "\">Closed: " + count(incidents, "CLOSED") + "</a></p>");
        });
        stub.handle("incidentcntdetails.aspx", request -> {
            String status = "OPENED".equals(request.field("status")) ? "OPEN" : request.field("status");
            StringBuilder rows = new StringBuilder("<ul>");
            for (Map.Entry<String, String> incident : incidents(stub, request.field("usersaid")).entrySet()) {
                if (incident.getValue().equals(status)) {
                    rows.append("<li>").append(escape(incident.getKey())).append("</li>");
                }
            }
            return page(status.equals("OPEN") ? "Open incidents" : "Closed incidents", rows.append("</ul>").toString());
        });
    }

    /** The last call status posted for each docket the user opened, in the order first posted. */
    private static Map<String, String> incidents(StubServer stub, String usersaid) {
        Map<String, String> incidents = new LinkedHashMap<>();
        for (Map<String, String> posted : stub.received("UpdateIncidents_2_57")) {
            if (usersaid.equals(posted.get("openby"))) {
                incidents.put(posted.get("docketno"), String.valueOf(posted.get("callstatus")));
            }
        }
        return incidents;
    }

    private static int count(Map<String, String> incidents, String status) {
        int count = 0;
        for (String callStatus : incidents.values()) {
            if (callStatus.equals(status)) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject userById(StubServer stub, String usersaid) {
        for (JsonElement element : stub.seed("users").getAsJsonArray()) {
            if (element.getAsJsonObject().get("usersaid").getAsString().equals(usersaid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject user) {
        return text(user, "firstname") + " " + text(user, "lastName");
    }

    private static String text(JsonObject user, String key) {
        return user.has(key) ? escape(user.get(key).getAsString()) : "";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
