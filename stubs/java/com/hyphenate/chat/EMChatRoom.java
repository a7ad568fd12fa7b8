/* Stand-in for the Hyphenate chat SDK: a small working chat service kept in memory in this JVM. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    final String id;
    final String name;
    final String owner;
    final List<String> members = new ArrayList<>();

    public EMChatRoom(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }
}
