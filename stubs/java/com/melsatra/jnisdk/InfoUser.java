/*
 * Stand-in for the Dong intercom SDK's logged-in user (com.melsatra.jnisdk.InfoUser): the account id
 * the back-end stand-in's Dong cloud answers at login.
 */
package com.melsatra.jnisdk;

public class InfoUser {

    public int userID;

    public InfoUser(int userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "InfoUser{userID=" + userID + "}";
    }
}
