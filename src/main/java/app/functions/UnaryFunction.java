package app.functions;

/**
 * Parent of KeyedLookup; it adds nothing of its own.
 */
public interface UnaryFunction {
}
