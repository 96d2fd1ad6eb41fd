/*
 * Stand-in for androidx.databinding.DataBindingUtil: no reachable registry serves the data-binding
 * runtime, so inflate here inflates the layout for real and hands back a binding over its root.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        // Returns a bare root-only binding, not the library's generated layout binding class.
        return (T) new ViewDataBinding(root) {
        };
    }
}
