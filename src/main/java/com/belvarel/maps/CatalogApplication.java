/*
 * Reads the saved consent answer, the "gdpr" flag in the private "app" preferences, or false when
 * nothing was saved.
 */
package com.belvarel.maps;

import android.app.Application;
import android.content.Context;

public class CatalogApplication extends Application {
    public static boolean getResultGDPR (Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("gdpr", false);
    }
}
