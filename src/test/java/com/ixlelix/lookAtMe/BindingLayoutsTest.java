/*
 * Inflates, by reflection inside a themed activity, every view binding class whose source lies in
 * the databinding folder. It fails with one message that lists each binding that could not
 * inflate. It also pins the number of binding sources, so adding or removing one means updating
 * the count.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its layout: a layout that drifts from its binding fails here. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The app theme is set first so that layout attributes referring to theme values resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The relative path resolves against the working directory, so the test expects to run
        // from the module folder.
        File[] sources = new File("src/main/java/com/ixlelix/lookAtMe/databinding").listFiles();
        List<String> failures = new ArrayList<>();
        for (File source : sources) {
            // A source file Foo.java maps to the class com.ixlelix.lookAtMe.databinding.Foo.
            String name = "com.ixlelix.lookAtMe.databinding." + source.getName().replace(".java", "");
            try {
                Class<?> binding = Class.forName(name);
                ViewBinding result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity), false);
                } catch (NoSuchMethodException merge) {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity));
                }
                assertTrue(name, result.getRoot() != null);
            } catch (Throwable e) {
                // Reflection wraps an exception thrown inside inflate, so the cause is what gets
                // reported.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                // Failures are collected rather than thrown, so one run reports every broken
                // layout.
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Checked after the failures, so a broken layout is reported before any count mismatch.
        assertEquals(102, sources.length);
    }
}
