// Stand-in for Play Services' ArraySet.
package collection;

/**
 * A scope set; only used as a type.
 */
public final class CompactSet {
}
