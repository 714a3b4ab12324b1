// Stand-in for Play Services' IObjectWrapper; no members are called.
package app.dynamic;

public interface ObjectWrapper {
}
