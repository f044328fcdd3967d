/*
 * Stand-in for the SIP media stack's logger (org.linphone.ms2.Log): writes to the Android log.
 */
package org.linphone.ms2;

public class Log {

    public static void i(Object... objects) {
        StringBuilder message = new StringBuilder();
        for (Object object : objects) {
            message.append(object);
        }
        android.util.Log.i("ms2", message.toString());
    }
}
