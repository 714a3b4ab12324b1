// Stand-in for Play Services' Feature.
package features;

/**
 * An API feature descriptor.
 */
public final class ApiFeature {
}
