package location;

/**
 * One queued row. pingId is the row id later passed to deleteSent.
 */
public final class LocationPing {
    public long pingId;
    public double latitude;
    public double longitude;
    public Float accuracy;
    public long timestamp;
    public int salesmanId;
}
