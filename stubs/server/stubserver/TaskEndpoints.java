package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The task screens' endpoints: the checklist masters (getChecklist_2_81, from seed/checklists.json),
 * the task remarks page (Taskremarks.aspx) and the directions service that TaskRoute asks for the
 * route through today's tasks (the stand-in for the outside directions API: the route is worked
 * out from the requested points).
 */
class TaskEndpoints {

    /** Average road speed for the durations, in km/h. */
    private static final double SPEED_KMH = 30;

    static void register(StubServer stub) {
        // The app asks until no master comes back, each time sending the ids it already has
        // (chkmasteraid, comma separated); CheckInSuccess "1" is its closing call, answered with nothing.
        stub.handle("getChecklist_2_81", request -> {
            JsonArray masters = new JsonArray();
            JsonObject user = LoginEndpoints.user(stub, request.field("emailid"));
            if (user == null) {
                user = LoginEndpoints.user(stub, request.field("mobile"));
            }
            if (user != null && !request.field("CheckInSuccess").equals("1")) {
                Set<String> had = new HashSet<>(Arrays.asList(request.field("chkmasteraid").split(",")));
                for (JsonElement element : stub.seed("checklists").getAsJsonObject().getAsJsonArray("grandmaster")) {
                    JsonObject master = element.getAsJsonObject();
                    if (master.get("regaid").getAsInt() == user.get("regaid").getAsInt()
                            && !had.contains(master.get("chkmasterid").getAsString())) {
                        JsonObject sent = master.deepCopy();
                        sent.remove("regaid");
                        masters.add(sent);
                    }
                }
            }
            JsonObject module = new JsonObject();
            module.add("grandmaster", masters);
            return module;
        });

        // The remarks of one task, as the server took them (settasksremarks_2_62), newest first.
        stub.handle("Taskremarks.aspx", request -> {
            StringBuilder rows = new StringBuilder();
            List<Map<String, String>> remarks = stub.received("settasksremarks_2_62");
            for (int i = remarks.size() - 1; i >= 0; i--) {
                Map<String, String> remark = remarks.get(i);
                if (request.field("taskaid").equals(remark.get("taskaid"))) {
                    rows.append("<tr><td>").append(html(remark.get("addedon"))).append("</td><td>")
                            .append(html(remark.get("remark"))).append("</td></tr>");
                }
            }
            return "<!DOCTYPE html><html><body><h3>Task " + html(request.field("taskaid")) + "</h3><table>"
                    + (rows.length() == 0 ? "<tr><td>No remarks</td></tr>" : rows.toString()) + "</table></body></html>";
        });

        stub.handle("json", request -> directions(request));
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * origin, destination and waypoints ("optimize:true|lat,lon|lat,lon|...") as "lat,lon". With
     * optimize the waypoints are visited in the order that makes the whole route shortest (every
     * order up to eight waypoints, nearest next beyond). Each leg runs straight between its two
     * points: its distance is the great-circle distance, its duration that at SPEED_KMH.
     */
    private static JsonObject directions(StubServer.Request request) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        double[] origin = point(request.field("origin"));
        double[] destination = point(request.field("destination"));
        if (origin == null || destination == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        List<double[]> waypoints = new ArrayList<>();
        boolean optimize = false;
        for (String part : request.field("waypoints").split("\\|")) {
            if (part.equals("optimize:true")) {
                optimize = true;
            } else if (!part.isEmpty()) {
                double[] waypoint = point(part);
                if (waypoint == null) {
                    answer.addProperty("status", "INVALID_REQUEST");
                    return answer;
                }
                waypoints.add(waypoint);
            }
        }
        int[] order = new int[waypoints.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        if (optimize) {
            order = waypoints.size() <= 8 ? bestOrder(origin, destination, waypoints) : nearestOrder(origin, waypoints);
        }

        List<double[]> stops = new ArrayList<>();
        stops.add(origin);
        JsonArray waypointOrder = new JsonArray();
        for (int index : order) {
            stops.add(waypoints.get(index));
            waypointOrder.add(index);
        }
        stops.add(destination);

        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < stops.size(); i++) {
            double[] from = stops.get(i), to = stops.get(i + 1);
            double km = km(from, to);
            long seconds = Math.round(km / SPEED_KMH * 3600);
            JsonObject leg = new JsonObject();
            leg.add("distance", measure(String.format(Locale.ENGLISH, "%.1f km", km), Math.round(km * 1000)));
            leg.add("duration", measure(Math.max(1, Math.round(seconds / 60.0)) + " mins", seconds));
            leg.addProperty("start_address", text(from));
            leg.addProperty("end_address", text(to));
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(from, to));
            JsonObject step = new JsonObject();
            step.add("distance", leg.get("distance"));
            step.add("duration", leg.get("duration"));
            step.add("polyline", polyline);
            JsonArray steps = new JsonArray();
            steps.add(step);
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("waypoint_order", waypointOrder);
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(double[] point) {
        return String.format(Locale.ENGLISH, "%.5f,%.5f", point[0], point[1]);
    }

    private static JsonObject measure(String text, long value) {
        JsonObject measure = new JsonObject();
        measure.addProperty("text", text);
        measure.addProperty("value", value);
        return measure;
    }

    /** Great-circle distance in km. */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static int[] bestOrder(double[] origin, double[] destination, List<double[]> waypoints) {
        int[] best = new int[waypoints.size()];
        double[] bestKm = {Double.MAX_VALUE};
        permute(new int[waypoints.size()], new boolean[waypoints.size()], 0, origin, destination, waypoints, best, bestKm);
        return best;
    }

    private static void permute(int[] order, boolean[] used, int depth, double[] origin, double[] destination,
                                List<double[]> waypoints, int[] best, double[] bestKm) {
        if (depth == order.length) {
            double total = 0;
            double[] at = origin;
            for (int index : order) {
                total += km(at, waypoints.get(index));
                at = waypoints.get(index);
            }
            total += km(at, destination);
            if (total < bestKm[0]) {
                bestKm[0] = total;
                System.arraycopy(order, 0, best, 0, order.length);
            }
            return;
        }
        for (int i = 0; i < order.length; i++) {
            if (!used[i]) {
                used[i] = true;
                order[depth] = i;
                permute(order, used, depth + 1, origin, destination, waypoints, best, bestKm);
                used[i] = false;
            }
        }
    }

    private static int[] nearestOrder(double[] origin, List<double[]> waypoints) {
        int[] order = new int[waypoints.size()];
        boolean[] used = new boolean[waypoints.size()];
        double[] at = origin;
        for (int n = 0; n < order.length; n++) {
            int next = -1;
            for (int i = 0; i < order.length; i++) {
                if (!used[i] && (next < 0 || km(at, waypoints.get(i)) < km(at, waypoints.get(next)))) {
                    next = i;
                }
            }
            used[next] = true;
            order[n] = next;
            at = waypoints.get(next);
        }
        return order;
    }

    /** The two points in the encoded polyline format (1e-5 degrees, deltas, 5-bit groups plus 63). */
    private static String encode(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] point : new double[][]{from, to}) {
            long lat = Math.round(point[0] * 1e5), lon = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
