package directions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import models.Leg;
import models.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The directions answer as TaskRoute reads it. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsParserTest {

    @Test
    public void readsTheWaypointOrderTheLegsAndTheEncodedLineOfEachStep() throws Exception {
        String json = "{\"status\":\"OK\",\"routes\":[{\"waypoint_order\":[1,0],\"legs\":["
                + "{\"distance\":{\"text\":\"450 km\",\"value\":450000},\"duration\":{\"text\":\"5 hours\"},\"end_address\":\"Mill Road\","
                + "\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},{\"polyline\":{\"points\":\"_mqNvxq`@\"}}]},"
                + "{\"distance\":{\"text\":\"0 km\"},\"duration\":{\"text\":\"1 min\"},\"end_address\":\"Pier 4\",\"steps\":[]}]}]}";

        List<Route> routes = new DirectionsParser().parseRoutes(json);

        assertEquals(1, routes.size());
        assertEquals(Arrays.asList(1, 0), routes.get(0).getWaypointOrder());
        Leg leg = routes.get(0).getLegs().get(0);
        assertEquals("450 km", leg.getDistance().getText());
        assertEquals("5 hours", leg.getDuration().getText());
        assertEquals("Mill Road", leg.getAddress());
        assertEquals(38.5, leg.getSteps().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(-120.2, leg.getSteps().get(0).getPoints().get(0).longitude, 1e-9);
        assertEquals(40.7, leg.getSteps().get(0).getPoints().get(1).latitude, 1e-9);
        assertEquals(-120.95, leg.getSteps().get(0).getPoints().get(1).longitude, 1e-9);
        // Each step's line starts again from 0,0.
        assertEquals(2.552, leg.getSteps().get(1).getPoints().get(0).latitude, 1e-9);
        assertEquals(-5.503, leg.getSteps().get(1).getPoints().get(0).longitude, 1e-9);
        assertEquals("Pier 4", routes.get(0).getLegs().get(1).getAddress());
    }

    @Test
    public void anAnswerWithNoRouteGivesAnEmptyListAndOneWithoutRoutesFails() throws Exception {
        assertTrue(new DirectionsParser().parseRoutes("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}").isEmpty());
        try {
            new DirectionsParser().parseRoutes("");
            throw new AssertionError("an empty answer parsed");
        } catch (org.json.JSONException expected) {
            // TaskRoute then keeps no route and says so.
        }
    }
}
