// Stand-in for the Android support library (v4) FragmentTransaction: records add/hide/show/
// attach/detach and hands them to its FragmentManager on commit, which runs them on the main
// looper (or in executePendingTransactions), in the order they were recorded.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int OP_ADD = 1;
    private static final int OP_HIDE = 2;
    private static final int OP_SHOW = 3;
    private static final int OP_DETACH = 4;
    private static final int OP_ATTACH = 5;

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    /** Adds a fragment without a view (a headless fragment found by its tag). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(OP_ADD, fragment, 0, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(OP_ADD, fragment, containerViewId, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(OP_ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, fragment, 0, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(OP_DETACH, fragment, 0, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(OP_ATTACH, fragment, 0, null);
    }

    /**
     * Unlike the library, commit never checks whether the manager's state is already saved, so it
     * never throws for that.
     */
    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        return -1;
    }

    /** No state is ever saved by this stand-in, so this is the same as commit. */
    public int commitAllowingStateLoss() {
        return commit();
    }

    void run() {
        for (Op op : mOps) {
            switch (op.cmd) {
                case OP_ADD:
                    mManager.addFragment(op.fragment, op.containerId, op.tag);
                    break;
                case OP_HIDE:
                    mManager.hideFragment(op.fragment);
                    break;
                case OP_SHOW:
                    mManager.showFragment(op.fragment);
                    break;
                case OP_DETACH:
                    mManager.detachFragment(op.fragment);
                    break;
                case OP_ATTACH:
                    mManager.attachFragment(op.fragment);
                    break;
            }
        }
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag) {
        mOps.add(new Op(cmd, fragment, containerId, tag));
        return this;
    }

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }
}
