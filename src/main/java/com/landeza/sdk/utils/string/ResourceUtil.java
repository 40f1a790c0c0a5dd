/*
 * Looks up resource ids by name and type in the calling app's own package, so the SDK can reach
 * layouts, views, strings and styles without a compiled R class. Each typed method only fixes the
 * type argument.
 */
package com.landeza.sdk.utils.string;

import android.content.Context;

/**
 * 按名字查找应用包内的资源id
 */
public class ResourceUtil {
    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }
}
