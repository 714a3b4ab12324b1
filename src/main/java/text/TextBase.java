package text;

import checker.PermissionChecker;

/**
 * Abstract and empty. It declares no members beyond those it inherits.
 */
public abstract class TextBase extends PermissionChecker {
}
