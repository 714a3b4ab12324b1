/*
 * Abstract subclass of ThemeEnforcement that adds no members.
 */
package text;

import checker.ThemeEnforcement;

public abstract class TextBase extends ThemeEnforcement {
}
