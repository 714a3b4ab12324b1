// Stand-in for Play Services' ClientSettings.
package common;

import android.accounts.Account;

import collection.CompactSet;
import signin.SignInConfig;

/**
 * Client settings; nothing reads them.
 */
public final class ClientConfig {
    public ClientConfig(Account account, CompactSet scopes, String realClientPackage, String realClientClass,
            SignInConfig signInConfig) {
    }
}
