/* Stand-in for the host's per-user application object. */
package com.calvetro.commons;

public class UserApplication {
}
