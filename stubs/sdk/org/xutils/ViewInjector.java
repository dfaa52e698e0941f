// Stand-in for the xUtils 3 view injector: sets @ContentView layouts and fills @ViewInject fields.
package org.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fields marked with either this library's @ViewInject or xUtils 2's
 * (com.lidroid.xutils.view.annotation.ViewInject) are filled, since older screens carry the latter
 * but are injected through here. Fields are looked up in the class and its superclasses, stopping
 * at framework classes. A view that is not found leaves the field null.
 */
public final class ViewInjector {

    private static final String TAG = "ViewInjector";

    ViewInjector() {
    }

    /** Sets the activity's @ContentView layout, if its class has one, then fills its fields. */
    public void inject(Activity activity) {
        int layoutId = findContentView(activity.getClass());
        if (layoutId != 0) {
            activity.setContentView(layoutId);
        }
        injectFields(activity, new ActivityFinder(activity));
    }

    /**
     * Inflates the @ContentView layout of the handler's class (not attached to the container),
     * fills the handler's fields from it and returns it; null when the class has no layout.
     */
    public View inject(Object handler, LayoutInflater inflater, ViewGroup container) {
        int layoutId = findContentView(handler.getClass());
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        injectFields(handler, new ViewFinder(view));
        return view;
    }

    /** Fills the handler's fields from a view already inflated. */
    public void inject(Object handler, View view) {
        injectFields(handler, new ViewFinder(view));
    }

    private static int findContentView(Class<?> type) {
        for (Class<?> c = type; isOwnClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.value();
            }
        }
        return 0;
    }

    private static void injectFields(Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int id = viewId(field);
                if (id == 0) {
                    continue;
                }
                View view = finder.find(id);
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    Log.e(TAG, c.getName() + "." + field.getName() + " is a " + field.getType().getName()
                            + " but the view found is a " + view.getClass().getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot set " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static int viewId(Field field) {
        ViewInject inject = field.getAnnotation(ViewInject.class);
        if (inject != null) {
            return inject.value();
        }
        com.lidroid.xutils.view.annotation.ViewInject oldInject =
                field.getAnnotation(com.lidroid.xutils.view.annotation.ViewInject.class);
        if (oldInject != null) {
            return oldInject.value();
        }
        return 0;
    }

    /** False for null and for framework and support-library classes, where the walk stops. */
    private static boolean isOwnClass(Class<?> c) {
        if (c == null) {
            return false;
        }
        String name = c.getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax."));
    }

    private interface Finder {
        View find(int id);
    }

    private static final class ActivityFinder implements Finder {
        private final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View find(int id) {
            return activity.findViewById(id);
        }
    }

    private static final class ViewFinder implements Finder {
        private final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        @Override
        public View find(int id) {
            return root.findViewById(id);
        }
    }
}
