/*
 * Orders FriendsUser objects by comparing their sort keys. The raw Comparator casts both
 * arguments, so any other type throws ClassCastException, and a null sort key on the first user
 * throws NullPointerException.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.domain.FriendsUser;

import java.util.Comparator;

class FriendsUserComparator2 implements Comparator {
    final GroupPickContactsActivity activity;

    FriendsUserComparator2(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareUsers((FriendsUser) o1, (FriendsUser) o2);
    }

    public int compareUsers(FriendsUser user1, FriendsUser user2) {
        return user1.getSortKey().compareTo(user2.getSortKey());
    }
}
