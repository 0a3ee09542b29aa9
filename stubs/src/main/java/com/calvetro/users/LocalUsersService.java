/*
 * Stand-in for the host's sign-in service: accepts only the local user configured by the settings
 * gpro.user and gpro.password; with none configured, nobody signs in.
 */
package com.calvetro.users;

public class LocalUsersService implements IUsersService {
    @Override
    public boolean login(String user, String password) {
        String configured = System.getProperty("gpro.user");
        return configured != null && configured.equals(user) && password != null
                && password.equals(System.getProperty("gpro.password"));
    }
}
