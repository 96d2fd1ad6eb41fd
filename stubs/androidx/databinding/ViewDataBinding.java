/*
 * Stand-in for androidx.databinding.ViewDataBinding: no reachable registry serves the data-binding
 * runtime, so this holds only what the project calls, a binding over an inflated layout's root.
 */
package androidx.databinding;

import android.view.View;

/**
 * Keeps only the root, unlike the library's full binding class.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
