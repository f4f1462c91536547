// Stand-in for the Fabric crash-reporting service: registers the kits it is given, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static final List<Object> kits = new ArrayList<>();

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Fabric.kits.add(kit);
        }
    }

    public static <T> T getKit(Class<T> type) {
        for (Object kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
