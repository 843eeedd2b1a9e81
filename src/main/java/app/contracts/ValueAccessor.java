package app.contracts;

/**
 * Parent of KeyedLookup; it adds nothing of its own.
 */
public interface ValueAccessor {
}
