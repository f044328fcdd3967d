/*
 * Stand-in for the SIP intercom's settings (com.dnake.evertalk.config.AppConfig): the caller's snapshot URL,
 * which only a SIP call would set, so it stays null here.
 */
package com.dnake.evertalk.config;

public class AppConfig {

    public static String photoUrl;
}
