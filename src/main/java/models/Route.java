package models;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a directions answer: its legs, in travel order, and the order in which the service
 * visits the waypoints (indexes into the waypoint list of the request).
 */
public class Route {
    private List<Leg> legs = new ArrayList<>();
    private List<Integer> waypointOrder = new ArrayList<>();

    public List<Leg> getLegs() {
        return legs;
    }

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }

    public List<Integer> getWaypointOrder() {
        return waypointOrder;
    }

    public void setWaypointOrder(List<Integer> waypointOrder) {
        this.waypointOrder = waypointOrder;
    }
}
