// Stand-in for the support library's FragmentManager: keeps the fragments added to one host (an
// activity, or a parent fragment for a child manager), runs committed transactions on the next
// main-looper turn (or at once through executePendingTransactions) and moves every fragment to the
// host's lifecycle state.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support FragmentManager, this one has no back stack and saves no state, so commits
 * are never refused after onSaveInstanceState, and findFragmentByTag searches only fragments that
 * are still added, where the library also searches its active ones.
 */
public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean posted;
    private boolean executing;
    final List<Fragment> added = new ArrayList<>();
    int state;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    /**
     * A call made while transactions are running returns false here, where the library throws
     * IllegalStateException.
     */
    public boolean executePendingTransactions() {
        if (executing) {
            return false;
        }
        boolean ran = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                ran = true;
            }
        } finally {
            executing = false;
        }
        return ran;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (!posted) {
            posted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    posted = false;
                    executePendingTransactions();
                }
            });
        }
    }

    void add(Fragment f, int containerId, ViewGroup container, String tag) {
        if (added.contains(f)) {
            return;
        }
        f.fragmentManager = this;
        f.containerId = containerId;
        f.container = container;
        if (tag != null) {
            f.tag = tag;
        }
        f.added = true;
        added.add(f);
    }

    void remove(Fragment f) {
        if (added.remove(f)) {
            f.added = false;
            moveToState(f, INITIALIZING);
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) {
            return;
        }
        f.hidden = hidden;
        if (f.view != null) {
            f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        if (f.state > INITIALIZING) {
            f.onHiddenChanged(hidden);
        }
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            moveToState(f, newState);
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(added)) {
            f.onLowMemory();
            if (f.childManager != null) {
                f.childManager.dispatchLowMemory();
            }
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target && f.added) {
            switch (f.state) {
                case INITIALIZING:
                    f.activity = parent != null ? parent.activity : activity;
                    f.parentFragment = parent;
                    f.onAttach((Context) f.activity);
                    // onCreate, like onActivityCreated, onCreateView and onViewCreated later,
                    // always gets null, since no state is kept.
                    f.onCreate(null);
                    break;
                case CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    break;
                case ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            f.state++;
            if (f.childManager != null) {
                f.childManager.dispatch(f.state);
            }
        }
        while (f.state > target) {
            if (f.childManager != null) {
                f.childManager.dispatch(f.state - 1);
            }
            switch (f.state) {
                case RESUMED:
                    f.onPause();
                    break;
                case STARTED:
                    f.onStop();
                    break;
                case ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.activity = null;
                    f.parentFragment = null;
                    break;
            }
            f.state--;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = f.container;
        if (container == null && f.containerId != 0) {
            View found = parent != null && parent.view != null ? parent.view.findViewById(f.containerId) : null;
            if (found == null) {
                found = f.activity.findViewById(f.containerId);
            }
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.container = container;
        View v = f.onCreateView(f.activity.getLayoutInflater(), container, null);
        f.view = v;
        if (v != null) {
            if (container != null && v.getParent() == null) {
                container.addView(v);
            }
            if (f.hidden) {
                v.setVisibility(View.GONE);
            }
            f.onViewCreated(v, null);
        }
    }
}
