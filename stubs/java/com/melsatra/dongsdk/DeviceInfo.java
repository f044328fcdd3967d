/*
 * Stand-in for the Dong intercom SDK's device record (com.melsatra.dongsdk.DeviceInfo).
 * Placeholder so that AppConfig compiles; the SDK stand-in replaces this file with its full version.
 */
package com.melsatra.dongsdk;

public class DeviceInfo {
}
