// Stand-in for androidx.fragment's Fragment: a piece of UI its FragmentManager creates the
// view of (onAttach, onCreate, onCreateView, onViewCreated) and puts into a container.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    View view;
    String tag;

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    /**
     * Throws NullPointerException when not added; the library throws IllegalStateException.
     */
    public final android.content.res.Resources getResources() {
        return host.getResources();
    }

    public final View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null;
    }

    /** Added, and its view attached to a window and shown. */
    public final boolean isVisible() {
        return isAdded() && view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    /**
     * Runs these callbacks at once, always with a null Bundle; the library passes any saved state.
     */
    final void create(FragmentActivity activity, ViewGroup container) {
        host = activity;
        onAttach(activity);
        onCreate(null);
        view = onCreateView(LayoutInflater.from(activity), container, null);
        if (view != null) {
            onViewCreated(view, null);
        }
    }

}
