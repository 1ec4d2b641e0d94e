/*
 * Answers protocol command authentication with the admin-user check, so only credentials that
 * isValidAdminUser accepts pass.
 */
package org.alrania.integration.server.authentication;

import org.alrania.util.kongaprotocol.KongaProtocolCommandAuthenticator;

public class AuthenticationHandler implements KongaProtocolCommandAuthenticator {

    @Override
    public boolean isValidUser(String username, String password) {
        return AuthenticateUser.isValidAdminUser(username, password);
    }

}
