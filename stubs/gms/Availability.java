// Stand-in for Play Services' GoogleApiAvailability singleton.
package gms;

public final class Availability extends AvailabilityChecker {
    public static final Availability INSTANCE = new Availability();
}
