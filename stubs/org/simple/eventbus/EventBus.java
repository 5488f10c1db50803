/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves. Written from the
 * callers in src: register/unregister objects, post(event, tag) to every registered @Subscriber
 * method (own, private and superclass methods) whose tag matches and whose parameter type accepts
 * the event (primitive parameters boxed). MAIN runs posted to the main looper, ASYNC on a worker,
 * POST in the caller's thread. Subscribers are held weakly; subscriber exceptions are logged.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static final EventBus sDefault = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService mAsync = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.target.get() == subscriber) {
                    return; // already registered
                }
            }
            List<Subscription> found = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber a = m.getAnnotation(Subscriber.class);
                    if (a == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    // an overridden method is called once, through the subclass's version
                    if (!Modifier.isPrivate(m.getModifiers())
                            && !seen.add(m.getName() + "/" + m.getParameterTypes()[0].getName())) {
                        continue;
                    }
                    m.setAccessible(true);
                    found.add(new Subscription(subscriber, m, box(m.getParameterTypes()[0]), a.tag(), a.mode()));
                }
            }
            mSubscriptions.addAll(found);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            List<Subscription> gone = new ArrayList<>();
            for (Subscription s : mSubscriptions) {
                Object t = s.target.get();
                if (t == null || t == subscriber) {
                    gone.add(s);
                }
            }
            mSubscriptions.removeAll(gone);
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            Log.e(TAG, "post: null event, tag " + tag);
            return;
        }
        for (final Subscription s : mSubscriptions) {
            if (!s.tag.equals(tag) || !s.type.isInstance(event)) {
                continue;
            }
            final Object ev = event;
            Runnable deliver = new Runnable() {
                @Override
                public void run() {
                    s.invoke(ev);
                }
            };
            switch (s.mode) {
                case POST:
                    deliver.run();
                    break;
                case ASYNC:
                    mAsync.execute(deliver);
                    break;
                default:
                    new Handler(Looper.getMainLooper()).post(deliver);
                    break;
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("androidx.");
    }

    private static Class<?> box(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == long.class) return Long.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, Class<?> type, String tag, ThreadMode mode) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.type = type;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            Object t = target.get();
            if (t == null) {
                return;
            }
            try {
                method.invoke(t, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                Log.e(TAG, "subscriber " + method + " not callable", e);
            }
        }
    }
}
