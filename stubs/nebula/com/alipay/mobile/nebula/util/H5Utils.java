// Stand-in for the mPaaS Nebula H5 container (not served): the providers the app registers, by interface name.
package com.alipay.mobile.nebula.util;

import java.util.HashMap;
import java.util.Map;

public final class H5Utils {
    private static final Map<String, Object> sProviders = new HashMap<>();

    private H5Utils() {
    }

    public static void setProvider(String name, Object provider) {
        sProviders.put(name, provider);
    }

    public static Object getProvider(String name) {
        return sProviders.get(name);
    }
}
