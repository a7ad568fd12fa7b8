/*
 * Orders contacts by username with String.compareTo, so sorting is case-sensitive and by UTF-16
 * code units; for example "Zoe" sorts before "adam". Both usernames must be non-null.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.domain.FriendsUser;

import java.util.Comparator;

class ContactUsernameComparator implements Comparator<FriendsUser> {
    final PickContactNoCheckboxActivity activity;

    ContactUsernameComparator(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FriendsUser lhs, FriendsUser rhs) {
        return this.compareByUsername(lhs, rhs);
    }

    public int compareByUsername(FriendsUser lhs, FriendsUser rhs) {
        return lhs.getUsername().compareTo(rhs.getUsername());
    }
}
