// Stand-in for the support library's FragmentTransaction: records add/replace/remove/hide/show and
// hands them to its FragmentManager on commit.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's FragmentTransaction, commit can be called more than once on the same
 * transaction, queuing all its operations again, where the library throws IllegalStateException;
 * commitAllowingStateLoss is the same as commit here, since no state is ever saved.
 */
public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final Fragment fragment, final String tag) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.add(fragment, 0, null, tag);
            }
        });
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return add(containerId, fragment, null);
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment, final String tag) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.add(fragment, containerId, null, tag);
            }
        });
    }

    FragmentTransaction add(final ViewGroup container, final Fragment fragment) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.add(fragment, container.getId(), container, null);
            }
        });
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return replace(containerId, fragment, null);
    }

    public FragmentTransaction replace(final int containerId, final Fragment fragment, final String tag) {
        return op(new Runnable() {
            @Override
            public void run() {
                for (Fragment old : new ArrayList<>(manager.added)) {
                    if (old.containerId == containerId && old != fragment) {
                        manager.remove(old);
                    }
                }
                manager.add(fragment, containerId, null, tag);
            }
        });
    }

    public FragmentTransaction remove(final Fragment fragment) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.remove(fragment);
            }
        });
    }

    public FragmentTransaction hide(final Fragment fragment) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.setHidden(fragment, true);
            }
        });
    }

    public FragmentTransaction show(final Fragment fragment) {
        return op(new Runnable() {
            @Override
            public void run() {
                manager.setHidden(fragment, false);
            }
        });
    }

    public int commit() {
        manager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
        manager.dispatch(manager.state);
    }

    private FragmentTransaction op(Runnable op) {
        ops.add(op);
        return this;
    }
}
