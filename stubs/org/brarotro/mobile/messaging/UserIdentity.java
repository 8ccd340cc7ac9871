// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging;

import java.util.Set;

public class UserIdentity {
    private Set<String> emails;
    private Set<String> phones;
    private String externalUserId;

    public Set<String> getEmails() { return emails; }
    public void setEmails(Set<String> emails) { this.emails = emails; }
    public Set<String> getPhones() { return phones; }
    public void setPhones(Set<String> phones) { this.phones = phones; }
    public String getExternalUserId() { return externalUserId; }
    public void setExternalUserId(String externalUserId) { this.externalUserId = externalUserId; }
}
