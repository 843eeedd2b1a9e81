package app.core;

/**
 * Parent of SiteSource; it adds nothing of its own.
 */
public interface FunctionType {
}
