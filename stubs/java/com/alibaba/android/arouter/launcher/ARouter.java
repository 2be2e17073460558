// Stand-in for ARouter's launcher: the served library finds its route tables by reading the APK's dex files,
// which don't exist under Robolectric. This one finds the generated ARouter$$Root$$* tables among the class
// loader's directories and jars, loads their groups, and starts the routed activity with the postcard's extras.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unlike ARouter, which fills in a group's routes on the first navigation into that group, this
 * loads every group table at init; openDebug here only tags the init log line.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String ROUTES_DIR = ROUTES_PACKAGE.replace('.', '/');
    private static final String ROOT_PREFIX = "ARouter$$Root$$";

    private static final ARouter INSTANCE = new ARouter();
    private static boolean logOn;
    private static boolean debug;
    private static Context appContext;
    private static final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    public static void openLog() {
        logOn = true;
    }

    public static void openDebug() {
        debug = true;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        routes.clear();
        ClassLoader loader = ARouter.class.getClassLoader();
        for (String rootName : findRootClasses(loader)) {
            try {
                IRouteRoot root = (IRouteRoot) Class.forName(rootName, true, loader).newInstance();
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                root.loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    group.newInstance().loadInto(routes);
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not load route table " + rootName, e);
            }
        }
        if (logOn) {
            Log.i(TAG, "Init done, " + routes.size() + " routes" + (debug ? " (debug)" : ""));
        }
    }

    /**
     * Always returns the instance, even before init, where ARouter throws an init exception.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * No empty-path check here, unlike ARouter's build, which throws on an empty path.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity the postcard's path leads to; an unknown path starts nothing. */
    public Object navigation(Postcard postcard) {
        RouteMeta meta;
        synchronized (ARouter.class) {
            meta = routes.get(postcard.getPath());
        }
        // An unknown path only logs a warning here, whereas ARouter reports it to the callback's
        // onLost or a degrade service and, in debug mode, shows a toast.
        if (meta == null || appContext == null) {
            Log.w(TAG, "No route for path [" + postcard.getPath() + "]" + (appContext == null ? ", ARouter not initialised" : ""));
            return null;
        }
        final Context context = appContext;
        final Intent intent = new Intent(context, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            context.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
        if (logOn) {
            Log.i(TAG, "Navigated to " + postcard.getPath());
        }
        return null;
    }

    private static Set<String> findRootClasses(ClassLoader loader) {
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(ROUTES_DIR);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    scanDir(new File(URLDecoder.decode(url.getPath(), "UTF-8")), names);
                } else if ("jar".equals(url.getProtocol())) {
                    scanJar(((JarURLConnection) url.openConnection()).getJarFile(), names);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Class loader scan failed", e);
        }
        return names;
    }

    private static void scanDir(File dir, Set<String> names) {
        String[] files = dir.list();
        if (files == null) {
            return;
        }
        for (String name : files) {
            if (name.startsWith(ROOT_PREFIX) && name.endsWith(".class")) {
                names.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }

    private static void scanJar(JarFile jar, Set<String> names) {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith(ROUTES_DIR + "/" + ROOT_PREFIX) && name.endsWith(".class")
                    && name.indexOf('/', ROUTES_DIR.length() + 1) < 0) {
                names.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
        }
    }
}
