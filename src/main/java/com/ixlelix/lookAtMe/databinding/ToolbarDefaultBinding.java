/*
 * Gives typed access to the toolbar_default layout, whose root is an androidx Toolbar containing a
 * text view. inflate builds the layout, optionally adds it to a parent and calls bind, which
 * requires the toolbar_title child and throws a NullPointerException naming it when absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class ToolbarDefaultBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final TextView toolbarTitle;

    private ToolbarDefaultBinding(@NonNull Toolbar rootView, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns the Toolbar type rather than View, so callers can use toolbar methods on the root
     * without a cast.
     */
    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here; when attachToParent is true the root is added by addView below, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarDefaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be an androidx Toolbar.
            return new ToolbarDefaultBinding((Toolbar) rootView, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
