package models;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of a route between two stops: its distance and duration as the service words them
 * (e.g. "4.2 km", "9 mins"), the address it ends at, and its steps.
 */
public class Leg {
    private Measure distance;
    private Measure duration;
    private String address;
    private List<RouteStep> steps = new ArrayList<>();

    public Measure getDistance() {
        return distance;
    }

    public void setDistance(Measure distance) {
        this.distance = distance;
    }

    public Measure getDuration() {
        return duration;
    }

    public void setDuration(Measure duration) {
        this.duration = duration;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;
    }

    /**
     * A distance or a duration: the text shown to the user.
     */
    public static class Measure {
        private String text;

        public Measure(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
