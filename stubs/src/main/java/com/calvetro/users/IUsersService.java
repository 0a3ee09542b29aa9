/* Stand-in for the host's sign-in service. */
package com.calvetro.users;

public interface IUsersService {
    boolean login(String user, String password);
}
