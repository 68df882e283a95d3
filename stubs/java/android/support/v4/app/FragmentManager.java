// Stand-in for the Android support library (v4) FragmentManager: keeps the fragments of one
// FragmentActivity (or of one parent fragment), runs committed transactions on the main looper
// (or at once from executePendingTransactions), and moves every fragment to the host's state:
// attach, view made and put into its container, start, resume, and back down again.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    final FragmentActivity mActivity;
    final Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    /** Fragments added and not removed; detached ones stay here at CREATED. */
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Finds an added (or detached) fragment by tag; fragments of uncommitted or pending transactions are not found. */
    public Fragment findFragmentByTag(String tag) {
        if (tag != null) {
            for (int i = mActive.size() - 1; i >= 0; i--) {
                if (tag.equals(mActive.get(i).mTag)) {
                    return mActive.get(i);
                }
            }
        }
        return null;
    }

    public boolean executePendingTransactions() {
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            ArrayList<FragmentTransaction> pending = new ArrayList<>(mPending);
            mPending.clear();
            for (FragmentTransaction transaction : pending) {
                transaction.run();
            }
            didSomething = true;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        if (mPending.size() == 1) {
            mHandler.post(mExecCommit);
        }
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mActivity : mActivity;
    }

    void addFragment(Fragment f, int containerId, String tag) {
        f.mFragmentManager = this;
        f.mContainerId = containerId;
        if (tag != null) {
            f.mTag = tag;
        }
        mActive.add(f);
        moveToState(f, mCurState);
    }

    void hideFragment(Fragment f) {
        if (!f.mHidden) {
            f.mHidden = true;
            if (f.mView != null) {
                f.mView.setVisibility(View.GONE);
                // The support library calls onHiddenChanged whether or not the fragment has a
                // view. This stub calls it only when mView is set.
                f.onHiddenChanged(true);
            }
        }
    }

    void showFragment(Fragment f) {
        if (f.mHidden) {
            f.mHidden = false;
            if (f.mView != null) {
                f.mView.setVisibility(View.VISIBLE);
                f.onHiddenChanged(false);
            }
        }
    }

    /** Detach keeps the fragment (found by tag) but destroys its view; attach brings it back to the host's state. */
    void detachFragment(Fragment f) {
        if (!f.mDetached) {
            f.mDetached = true;
            moveToState(f, mCurState);
        }
    }

    void attachFragment(Fragment f) {
        if (f.mDetached) {
            f.mDetached = false;
            moveToState(f, mCurState);
        }
    }

    /** Moves every fragment (and their children) to the host's new state. */
    void dispatch(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, state);
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mActive)) {
            if (f.mState >= Fragment.CREATED) {
                f.onLowMemory();
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.dispatchLowMemory();
                }
            }
        }
    }

    private void moveToState(Fragment f, int newState) {
        if (f.mDetached && newState > Fragment.CREATED) {
            newState = Fragment.CREATED;
        }
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = host();
                    f.onAttach(f.mActivity);
                    break;
                // The library calls the fragment's onCreate on the way to CREATED. This stub calls
                // only onAttach, and its Fragment has no onCreate.
                case Fragment.CREATED:
                    if (f.mContainerId != 0) {
                        ViewGroup container = findContainer(f);
                        f.mView = f.onCreateView(LayoutInflater.from(f.mActivity), container, null);
                        if (f.mView != null) {
                            if (f.mHidden) {
                                f.mView.setVisibility(View.GONE);
                            }
                            container.addView(f.mView);
                        }
                    }
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    break;
            }
            f.mState++;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState);
            }
        }
        while (f.mState > newState) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatch(f.mState - 1);
            }
            // The library calls onPause when a fragment leaves RESUMED. Here no case matches
            // RESUMED, so that step calls nothing.
            switch (f.mState) {
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
                    break;
            }
            f.mState--;
        }
    }

    private ViewGroup findContainer(Fragment f) {
        View container;
        if (mParent != null) {
            container = mParent.mView == null ? null : mParent.mView.findViewById(f.mContainerId);
        } else {
            container = mActivity.findViewById(f.mContainerId);
        }
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) container;
    }
}
