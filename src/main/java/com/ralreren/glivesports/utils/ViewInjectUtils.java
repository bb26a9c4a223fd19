package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.view.View;

import com.velnolio.viewinject.annotation.ContentView;
import com.velnolio.viewinject.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the fields marked @ViewInject with the views of their ids; inject(Activity) first sets
 * the layout named by a @ContentView on the class.
 */
public class ViewInjectUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object target, View root) {
        injectFields(target, root);
    }

    private static void injectFields(Object target, View root) {
        Class<?> cls = target.getClass();
        while (cls != null && cls != Object.class && !cls.getName().startsWith("android.")) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                // a field that can't hold the view (a constant under the annotation) is left alone
                if (view == null || !field.getType().isInstance(view) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (Exception e) {
                    throw new RuntimeException("ViewInject " + cls.getSimpleName() + "." + field.getName(), e);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
