// Stand-in for the Android support library (v4) ContextCompat: hands the permission check on to
// the platform Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Context.checkSelfPermission exists only from API 23; the library also works below it.
        return context.checkSelfPermission(permission);
    }
}
