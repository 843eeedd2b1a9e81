package directions;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import models.Leg;
import models.Route;
import models.RouteStep;

/**
 * Reads the JSON of the directions service: "routes", each with "waypoint_order" and "legs"; a leg
 * with "distance"/"duration" ({"text": ...}), "end_address" and "steps", whose "polyline" holds
 * "points" in the encoded polyline format. An answer with no route gives an empty list.
 */
public class DirectionsParser {

    public List<Route> parseRoutes(String json) throws JSONException {
        List<Route> routes = new ArrayList<>();
        JSONArray jRoutes = new JSONObject(json).getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            JSONObject jRoute = jRoutes.getJSONObject(i);
            Route route = new Route();
            JSONArray jOrder = jRoute.optJSONArray("waypoint_order");
            List<Integer> order = new ArrayList<>();
            for (int w = 0; jOrder != null && w < jOrder.length(); w++) {
                order.add(jOrder.getInt(w));
            }
            route.setWaypointOrder(order);
            JSONArray jLegs = jRoute.getJSONArray("legs");
            List<Leg> legs = new ArrayList<>();
            for (int j = 0; j < jLegs.length(); j++) {
                JSONObject jLeg = jLegs.getJSONObject(j);
                Leg leg = new Leg();
                leg.setDistance(new Leg.Measure(jLeg.getJSONObject("distance").getString("text")));
                leg.setDuration(new Leg.Measure(jLeg.getJSONObject("duration").getString("text")));
                leg.setAddress(jLeg.optString("end_address"));
                JSONArray jSteps = jLeg.getJSONArray("steps");
                List<RouteStep> steps = new ArrayList<>();
                for (int k = 0; k < jSteps.length(); k++) {
                    RouteStep step = new RouteStep();
                    step.setPoints(decodePolyline(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points")));
                    steps.add(step);
                }
                leg.setSteps(steps);
                legs.add(leg);
            }
            route.setLegs(legs);
            routes.add(route);
        }
        return routes;
    }

    /**
     * The encoded polyline format: each coordinate is the difference from the previous one in
     * 1e-5 degrees, zigzag-signed, written in 5-bit groups with 63 added to each character.
     */
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[c] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }
}
