// Stand-in for Acp (runtime permissions): AcpOptions, only the members this app calls.
package com.mylhyl.acp;

/**
 * Stand-in for Acp's request options: only the members this app calls.
 */
public class AcpOptions {

    private final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
