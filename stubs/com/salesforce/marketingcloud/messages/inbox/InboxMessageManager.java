// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve: the inbox, kept here; with no server to sync it, it holds the messages
// delivered to it (receive).
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;

public class InboxMessageManager {

    private final List<InboxMessage> messages = new ArrayList<>();

    /** A message arriving in the inbox, as the SDK's sync would deliver it. */
    public synchronized void receive(InboxMessage message) {
        messages.add(message);
    }

    public synchronized List<InboxMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (InboxMessage message : messages) if (!message.read) count++;
        return count;
    }

    public synchronized void setMessageRead(InboxMessage message) {
        message.read = true;
    }

    public synchronized void markAllMessagesRead() {
        for (InboxMessage message : messages) message.read = true;
    }

    public synchronized void deleteMessage(String messageId) {
        messages.removeIf(message -> message.id().equals(messageId));
    }
}
