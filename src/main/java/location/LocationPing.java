/*
 * One queued location row; accuracyM stays null when no accuracy was stored.
 */
package location;

public final class LocationPing {
    public long pingId;
    public double latitude;
    public double longitude;
    public Float accuracyM;
    public long capturedAt;
    public int salesmanId;
}
