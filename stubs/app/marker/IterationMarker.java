// Stand-in for Kotlin's KMappedMarker.
package app.marker;

/**
 * Marks read-only Kotlin collection types.
 */
public interface IterationMarker {
}
