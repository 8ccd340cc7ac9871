// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class User {
    private String firstName;
    private String lastName;
    private Set<String> emails;
    private Map<String, CustomAttributeValue> customAttributes = new HashMap<>();

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public Set<String> getEmails() { return emails; }
    public void setEmails(Set<String> emails) { this.emails = emails; }
    public Map<String, CustomAttributeValue> getCustomAttributes() { return customAttributes; }
    public void setCustomAttributes(Map<String, CustomAttributeValue> customAttributes) { this.customAttributes = new HashMap<>(customAttributes); }

    public void setCustomAttribute(String key, CustomAttributeValue value) {
        customAttributes.put(key, value);
    }
}
