// Stand-in for Play Services' SignInOptions.
package signin;

/**
 * Sign-in options of a client; only the default is used.
 */
public final class SignInConfig {
    public static final SignInConfig DEFAULT = new SignInConfig();
}
