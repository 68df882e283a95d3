// Stand-in for the Android support library (v4) Fragment: a fragment hosted by the stand-in
// FragmentActivity's own FragmentManager. It is not an android.app.Fragment, because that class's
// final getActivity() returns Activity, and callers (Glide 3.7.0 too) need a FragmentActivity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;     // not attached
    static final int CREATED = 1;          // attached, no view
    static final int ACTIVITY_CREATED = 2; // view made (if it has a container)
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mActivity;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    int mContainerId;
    String mTag;
    boolean mHidden;
    boolean mDetached;
    View mView;
    Bundle mArguments;

    /** Kept with the fragment for getArguments (the library also restores them on recreation; this stand-in recreates none). */
    public void setArguments(Bundle args) {
        // There is no check here; the library throws IllegalStateException once the fragment is
        // active.
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final String getString(int resId) {
        // When unattached, this throws NullPointerException; the library throws
        // IllegalStateException.
        return mActivity.getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mActivity.startActivity(intent);
    }

    /** The fragment whose child manager holds this one, or null for one added to the activity. */
    public final Fragment getParentFragment() {
        return mFragmentManager == null ? null : mFragmentManager.mParent;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public void onAttach(Activity activity) {
    }

    /** Returns the fragment's view; the manager adds it to the container. Null means no view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onLowMemory() {
    }
}
