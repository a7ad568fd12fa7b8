package com.selvifen.lfy.domain;

/**
 * A robot contact, kept in its own table.
 */
public class RobotUser extends FriendsUser {
    /**
     * Adds no state and differs from FriendsUser only by its type.
     */
    public RobotUser(String username) {
        super(username);
    }
}
