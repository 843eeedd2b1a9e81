package app.contracts;

import app.functions.UnaryFunction;

/**
 * Retrieves values by key.
 */
public interface KeyedLookup extends ValueAccessor, UnaryFunction {

	/**
	 * Single lookup. What an absent key returns is left to implementations.
	 */
	Object get(Object key);
}
