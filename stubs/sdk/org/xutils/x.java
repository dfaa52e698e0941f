// Stand-in for the xUtils 3 entry point (org.xutils.x): the app calls Ext.init, view() and image().
package org.xutils;

import android.app.Application;

public final class x {

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();
    private static final ImageManager IMAGE_MANAGER = new ImageManager();

    private x() {
    }

    /** The view injector; it needs no set-up, so it works before and without Ext.init. */
    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    /** The image manager; like the view injector it needs no set-up. */
    public static ImageManager image() {
        return IMAGE_MANAGER;
    }

    public static final class Ext {

        private Ext() {
        }

        /** Nothing to set up here: view injection keeps no global state. */
        public static void init(Application app) {
        }
    }
}
