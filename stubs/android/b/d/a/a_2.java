// Stand-in for the crash reporting library: reports a caught throwable to the log.
package b.d.a;

import android.util.Log;

public class a_2 {
    private a_2() {
    }

    public static void a(Throwable t) {
        Log.e("CrashReport", "Caught exception reported", t);
    }
}
