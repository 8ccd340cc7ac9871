// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve: the device's contact key, kept here, registered with no server.
package com.salesforce.marketingcloud.registration;

public class RegistrationManager {

    private String contactKey;

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        private String newContactKey;

        public Editor setContactKey(String contactKey) {
            newContactKey = contactKey;
            return this;
        }

        /** Applies the edits; false when there were none. */
        public boolean commit() {
            if (newContactKey == null) return false;
            synchronized (RegistrationManager.this) {
                contactKey = newContactKey;
            }
            return true;
        }
    }
}
