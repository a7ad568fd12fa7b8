/*
 * Orders contacts by their header strings using String.compareTo, which is case-sensitive and
 * compares UTF-16 code units; compare simply delegates to compareNames. A null header on the first
 * argument throws NullPointerException, and the activity field is only stored.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.domain.FriendsUser;

import java.util.Comparator;

class FriendsUserComparator implements Comparator<FriendsUser> {
    final ContactlistActivity activity;

    FriendsUserComparator(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FriendsUser friendUser, FriendsUser friendUser2) {
        return compareNames(friendUser, friendUser2);
    }

    public int compareNames(FriendsUser friendUser, FriendsUser friendUser2) {
        return friendUser.getHeader().compareTo(friendUser2.getHeader());
    }
}
