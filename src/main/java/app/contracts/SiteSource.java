/*
 * Marker type joining Invocable with app.core.FunctionType, adding no members.
 */
package app.contracts;

public interface SiteSource extends Invocable, app.core.FunctionType {
}
