// Stand-in for the support library's ContextInstaller: holds the application context.
package lib.support;

import android.content.Context;

public final class ContextInstaller {

    private static Context context;

    private ContextInstaller() {
    }

    public static void install(Context c) {
        context = c;
    }
}
