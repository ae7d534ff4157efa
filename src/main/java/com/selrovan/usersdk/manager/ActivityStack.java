/*
 * Tracks the app's activities from the system lifecycle callbacks and relays each event to
 * registered listeners. register installs a forwarder that handles create, start and resume by
 * pushing a weak reference to the front of the all, started or resumed list. It handles pause,
 * stop and destroy by removing that activity, plus any cleared references, from the matching list.
 * After each update it calls a copy of the matching listener list with a flag derived from the new
 * list size. The static getters read those three lists, where index 0 is the newest entry.
 * Activity lists are guarded by activityLock and listener lists by listenerLock, and the forwarder
 * releases activityLock before it takes listenerLock.
 */
package com.selrovan.usersdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity 的声明周期监听，顺便管理 Activity
 */
public class ActivityStack {

    /**
     * One list per event type, left null until the first listener of that type is added; every
     * add, remove and dispatch checks for null.
     */
    private LinkedList<ResumedListener> resumedListeners;
    private LinkedList<PausedListener> pausedListeners;
    private LinkedList<StartedListener> startedListeners;
    private LinkedList<StoppedListener> stoppedListeners;
    private LinkedList<CreatedListener> createdListeners;
    private LinkedList<DestroyedListener> destroyedListeners;

    private static final Object activityLock = new Object();
    /**
     * The most recently created activity sits at index 0 and the oldest at the end. Entries are
     * weak, so a tracked activity can still be collected, leaving a reference with a null referent
     * until a destroy callback prunes it.
     */
    private final List<WeakReference<Activity>> activities = new LinkedList<>();
    /**
     * Same newest-first order as activities, but filled on start and pruned on stop.
     */
    private final List<WeakReference<Activity>> startedActivities = new LinkedList<>();
    /**
     * Same newest-first order, filled on resume and pruned on pause.
     */
    private final List<WeakReference<Activity>> resumedActivities = new LinkedList<>();

    /**
     * Guards all six listener lists; kept apart from activityLock so list bookkeeping does not
     * wait while listeners run.
     */
    private static final Object listenerLock = new Object();
    /**
     * Eagerly created singleton; every static method reads or writes its fields.
     */
    private static final ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    /**
     * Call once per Application: each call registers another forwarder writing into the same
     * singleton lists, so every event would be recorded and dispatched once per registration.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new LifecycleForwarder(instance));
    }

    /**
     * Creates the list on first use. Duplicates are not checked, so adding the same listener twice
     * makes it fire twice per event, and each remove call takes out one occurrence. The other add
     * methods follow the same pattern.
     */
    public static void addCreatedListener(CreatedListener listener) {
        synchronized (listenerLock) {
            if (instance.createdListeners != null) {
                instance.createdListeners.add(listener);
            } else {
                LinkedList<CreatedListener> list = new LinkedList<>();
                list.add(listener);
                instance.createdListeners = list;
            }
        }
    }

    public static void addDestroyedListener(DestroyedListener listener) {
        synchronized (listenerLock) {
            if (instance.destroyedListeners != null) {
                instance.destroyedListeners.add(listener);
            } else {
                LinkedList<DestroyedListener> list = new LinkedList<>();
                list.add(listener);
                instance.destroyedListeners = list;
            }
        }
    }

    public static void addPausedListener(PausedListener listener) {
        synchronized (listenerLock) {
            if (instance.pausedListeners != null) {
                instance.pausedListeners.add(listener);
            } else {
                LinkedList<PausedListener> list = new LinkedList<>();
                list.add(listener);
                instance.pausedListeners = list;
            }
        }
    }

    public static void addResumedListener(ResumedListener listener) {
        synchronized (listenerLock) {
            if (instance.resumedListeners != null) {
                instance.resumedListeners.add(listener);
            } else {
                LinkedList<ResumedListener> list = new LinkedList<>();
                list.add(listener);
                instance.resumedListeners = list;
            }
        }
    }

    public static void addStartedListener(StartedListener listener) {
        synchronized (listenerLock) {
            if (instance.startedListeners != null) {
                instance.startedListeners.add(listener);
            } else {
                LinkedList<StartedListener> list = new LinkedList<>();
                list.add(listener);
                instance.startedListeners = list;
            }
        }
    }

    public static void addStoppedListener(StoppedListener listener) {
        synchronized (listenerLock) {
            if (instance.stoppedListeners != null) {
                instance.stoppedListeners.add(listener);
            } else {
                LinkedList<StoppedListener> list = new LinkedList<>();
                list.add(listener);
                instance.stoppedListeners = list;
            }
        }
    }

    /**
     * Does nothing when no listener of this type was ever added or when this listener is not
     * present.
     */
    public static void removeCreatedListener(CreatedListener listener) {
        synchronized (listenerLock) {
            if (instance.createdListeners != null) {
                instance.createdListeners.remove(listener);
            }
        }
    }

    public static void removeDestroyedListener(DestroyedListener listener) {
        synchronized (listenerLock) {
            if (instance.destroyedListeners != null) {
                instance.destroyedListeners.remove(listener);
            }
        }
    }

    public static void removePausedListener(PausedListener listener) {
        synchronized (listenerLock) {
            if (instance.pausedListeners != null) {
                instance.pausedListeners.remove(listener);
            }
        }
    }

    public static void removeResumedListener(ResumedListener listener) {
        synchronized (listenerLock) {
            if (instance.resumedListeners != null) {
                instance.resumedListeners.remove(listener);
            }
        }
    }

    public static void removeStartedListener(StartedListener listener) {
        synchronized (listenerLock) {
            if (instance.startedListeners != null) {
                instance.startedListeners.remove(listener);
            }
        }
    }

    public static void removeStoppedListener(StoppedListener listener) {
        synchronized (listenerLock) {
            if (instance.stoppedListeners != null) {
                instance.stoppedListeners.remove(listener);
            }
        }
    }

    /**
     * Counts references whose activity may already be collected, so this can exceed
     * getActivities().size() until a destroy callback prunes cleared entries.
     */
    public static int getActivityCount() {
        synchronized (activityLock) {
            return instance.activities.size();
        }
    }

    /**
     * Returns a new list, oldest first: cleared references are skipped, then the newest-first copy
     * is reversed. Example: creating A then B stores [B, A] and returns [A, B].
     */
    public static List<Activity> getActivities() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.activities;
            if (references.isEmpty()) {
                // An empty list rather than null is returned, so callers can iterate without a
                // check.
                return new ArrayList<>(0);
            }

            List<Activity> list = new ArrayList<>(references.size());
            for (WeakReference<Activity> r : references) {
                Activity node = r.get();
                if (node != null) {
                    list.add(node);
                }
            }
            Collections.reverse(list);
            return list;
        }
    }

    public static Activity getBottomActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.activities;
            // The last element is the oldest tracked activity; the result is null for an empty
            // list or when that activity was already collected.
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(references.size() - 1) : null;
            return ref != null ? ref.get() : null;
        }
    }

    /**
     * Oldest entry among the activities still resumed; null when none is resumed.
     */
    public static Activity getBottomResumedActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.resumedActivities;
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(references.size() - 1) : null;
            return ref != null ? ref.get() : null;
        }
    }

    public static Activity getBottomStartedActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.startedActivities;
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(references.size() - 1) : null;
            return ref != null ? ref.get() : null;
        }
    }

    public static Activity getTopActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.activities;
            // Index 0 is the most recently created activity, which can be null if it was collected
            // before being pruned.
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(0) : null;
            return ref != null ? ref.get() : null;
        }
    }

    public static Activity getTopResumedActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.resumedActivities;
            // The activity resumed most recently; null when nothing is resumed.
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(0) : null;
            return ref != null ? ref.get() : null;
        }
    }

    public static Activity getTopStartedActivity() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.startedActivities;
            WeakReference<Activity> ref = !references.isEmpty() ? references.get(0) : null;
            return ref != null ? ref.get() : null;
        }
    }

    public static int getResumedActivityCount() {
        synchronized (activityLock) {
            return instance.resumedActivities.size();
        }
    }

    public static List<Activity> getResumedActivities() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.resumedActivities;
            if (references.isEmpty()) {
                return new ArrayList<>(0);
            }

            List<Activity> list = new ArrayList<>(references.size());
            for (WeakReference<Activity> r : references) {
                Activity node = r.get();
                if (node != null) {
                    list.add(node);
                }
            }

            Collections.reverse(list);
            return list;
        }
    }

    public static int getStartedActivityCount() {
        synchronized (activityLock) {
            return instance.startedActivities.size();
        }
    }

    public static List<Activity> getStartedActivities() {
        synchronized (activityLock) {
            List<WeakReference<Activity>> references = instance.startedActivities;
            if (references.isEmpty()) {
                return new ArrayList<>(0);
            }

            List<Activity> list = new ArrayList<>(references.size());
            for (WeakReference<Activity> r : references) {
                Activity node = r.get();
                if (node != null) {
                    list.add(node);
                }
            }
            Collections.reverse(list);
            return list;
        }
    }

    /**
     * Relies on the started count, which includes references not yet pruned.
     */
    public static boolean isAnyActivityStarted() {
        return ActivityStack.getStartedActivityCount() > 0;
    }

    /**
     * Only started listeners are cleared; the list object is kept, so later adds reuse it.
     */
    public static void clearStartedListeners() {
        synchronized (listenerLock) {
            if (instance.startedListeners != null) {
                instance.startedListeners.clear();
            }
        }
    }

    /**
     * Bridges the system callbacks into the singleton; register always passes the static instance.
     */
    private static class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {

        private final ActivityStack activityStack;

        LifecycleForwarder(ActivityStack activityStack) {
            this.activityStack = activityStack;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            int activityCount;

            synchronized (activityLock) {
                // Inserting at the front keeps index 0 as the newest. The size is read under the
                // same lock, so the flag matches this insertion even if another thread changes the
                // list before dispatch.
                activityStack.activities.add(0, new WeakReference<>(activity));

                activityCount = activityStack.activities.size();
            }

            // Listeners are invoked while holding listenerLock, so a listener that adds or removes
            // listeners from another thread will block until the loop ends. The loop runs over a
            // copy, so a listener may remove itself from its own callback.
            synchronized (listenerLock) {
                LinkedList<CreatedListener> listeners = activityStack.createdListeners;
                // The list was already updated, so tracking works even when no listener is
                // registered.
                if (listeners == null || listeners.isEmpty()) return;

                for (CreatedListener listener : new ArrayList<>(listeners)) {
                    // The third argument is true only when this is the sole tracked entry after
                    // adding, as for the first activity of the process or for a new one after all
                    // others were destroyed and pruned.
                    listener.onCreated(activity, savedInstanceState, activityCount == 1);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

            int startedCount;

            synchronized (activityLock) {
                activityStack.startedActivities.add(0, new WeakReference<>(activity));

                startedCount = activityStack.startedActivities.size();
            }

            synchronized (listenerLock) {
                LinkedList<StartedListener> listeners = activityStack.startedListeners;
                if (listeners == null || listeners.isEmpty()) return;

                for (StartedListener listener : new ArrayList<>(listeners)) {
                    // True when this start takes the started list from empty to one. Example:
                    // moving from A to B in the usual order (A paused, B created, B started, B
                    // resumed, A stopped) goes from [A] to [B, A], so B's start reports false.
                    listener.onStarted(activity, startedCount == 1);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

            int resumedCount;

            synchronized (activityLock) {
                activityStack.resumedActivities.add(0, new WeakReference<>(activity));

                resumedCount = activityStack.resumedActivities.size();
            }

            synchronized (listenerLock) {
                LinkedList<ResumedListener> listeners = activityStack.resumedListeners;
                if (listeners == null || listeners.isEmpty()) return;

                for (ResumedListener listener : new ArrayList<>(listeners)) {
                    listener.onResumed(activity, resumedCount == 1);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            int resumedCount;

            synchronized (activityLock) {
                Iterator<WeakReference<Activity>> iterator = activityStack.resumedActivities.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Activity> next = iterator.next();
                    Activity activityNode = next.get();
                    // Removes every entry for this activity and any cleared reference met along
                    // the way, so duplicates and stale entries do not keep the count above zero.
                    if (activityNode == null || activityNode == activity) {
                        iterator.remove();
                    }
                }

                resumedCount = activityStack.resumedActivities.size();
            }

            synchronized (listenerLock) {
                LinkedList<PausedListener> listeners = activityStack.pausedListeners;
                if (listeners == null || listeners.isEmpty()) return;

                for (PausedListener listener : new ArrayList<>(listeners)) {
                    // True when no resumed activity remains after removal. The outgoing activity
                    // is normally paused before the next one resumes, so this can be true during
                    // an ordinary switch between two activities.
                    listener.onPaused(activity, resumedCount <= 0);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

            int startedCount;

            synchronized (activityLock) {
                Iterator<WeakReference<Activity>> iterator = activityStack.startedActivities.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Activity> next = iterator.next();
                    Activity activityNode = next.get();
                    if (activityNode == null || activityNode == activity) {
                        iterator.remove();
                    }
                }

                startedCount = activityStack.startedActivities.size();
            }

            synchronized (listenerLock) {
                LinkedList<StoppedListener> listeners = activityStack.stoppedListeners;
                if (listeners == null || listeners.isEmpty()) return;

                for (StoppedListener listener : new ArrayList<>(listeners)) {
                    // True only when nothing is started any more. In the A to B example, stopping
                    // A leaves [B], so the flag is false; stopping the only started activity gives
                    // true.
                    listener.onStopped(activity, startedCount <= 0);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            int activityCount;

            synchronized (activityLock) {
                // This loop is where cleared references leave activities, so getActivityCount
                // drops collected activities only after some destroy callback runs.
                Iterator<WeakReference<Activity>> iterator = activityStack.activities.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Activity> next = iterator.next();
                    Activity activityNode = next.get();
                    if (activityNode == null || activityNode == activity) {
                        iterator.remove();
                    }
                }

                activityCount = activityStack.activities.size();
            }

            synchronized (listenerLock) {
                LinkedList<DestroyedListener> listeners = activityStack.destroyedListeners;
                if (listeners == null || listeners.isEmpty()) return;

                for (DestroyedListener listener : new ArrayList<>(listeners)) {
                    // True when no tracked activity remains after this removal.
                    listener.onDestroyed(activity, activityCount <= 0);
                }
            }
        }
    }
}
