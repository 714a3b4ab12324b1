// Stand-in for Play Services' Feature: a named service feature and its version.
package gms;

public final class FeatureInfo {
    public final String name;
    private final long version;

    public FeatureInfo(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public final long version() {
        return this.version;
    }
}
