package app.contracts;

/**
 * Parent of SiteSource; it adds nothing of its own.
 */
public interface Invocable {
}
