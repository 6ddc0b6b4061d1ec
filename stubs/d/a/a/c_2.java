/*
 * Stand-in for the runtime permissions helper library (not served by any registry), written from
 * the app's callers: checks, asks for and hands on the results of runtime permissions.
 */
package d.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** True when every permission is granted. */
    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for the permissions; the system shows its own prompt, so the rationale is not shown. */
    public static void a(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /** Hands the granted permissions to each receiver's b and the denied ones to its a. */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof a_2)) continue;
            if (!granted.isEmpty()) ((a_2) receiver).b(requestCode, granted);
            if (!denied.isEmpty()) ((a_2) receiver).a(requestCode, denied);
        }
    }

    /** a: permissions denied; b: permissions granted. */
    public interface a_2 {
        void a(int requestCode, List<String> perms);

        void b(int requestCode, List<String> perms);
    }
}
