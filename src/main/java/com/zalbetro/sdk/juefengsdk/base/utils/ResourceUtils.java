/*
 * Resolves resource ids by name and type through Resources.getIdentifier.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so that the SDK's resources work from the host app's package.
 */
public class ResourceUtils {

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /**
     * Searches the context's own package, so resources merged into the host app are found; an
     * unknown name gives 0, e.g. getId(context, "sdk_et_user_realname") is 0 when no such id
     * exists.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
