/*
 * Stand-in for the host's user manager: only the path manager for the user's submitted pipelines
 * and projects. Their root is the gpro.home setting, by default ~/.gpro.
 */
package com.calvetro.users;

public class UserManager {
    final RemotePathManager hostPathManager = new RemotePathManager();

    public RemotePathManager getHostPathManager() { return hostPathManager; }

    public static class RemotePathManager {
        String root() { return System.getProperty("gpro.home", "~/.gpro"); }

        public String getRemoteUserSubmittedPipelinesFolder(String file) { return root() + "/submitted/pipelines/" + file; }

        public String getRemoteUserSubmittedProjectFolder(String file) { return root() + "/submitted/projects/" + file; }

        /** A leading ~ becomes ${HOME}, which bash expands inside quotes. */
        public String sanitizeFilePathWithTelda(String path) { return path.replaceFirst("^~", "\\${HOME}"); }
    }
}
