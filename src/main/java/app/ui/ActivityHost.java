package app.ui;

/**
 * The activity behind the page's AndroidFunction interface (JavascriptBridge.host).
 */
public interface ActivityHost {
}
