/*
 * Stand-in for the usage analytics library, a service that is not part of this app: the page
 * resume and pause calls are accepted and nothing is sent.
 */
package c.k.a;

import android.content.Context;

public class b_2 {

    /** A page was resumed. */
    public static void b(Context context) {
    }

    /** A page was paused. */
    public static void a(Context context) {
    }
}
