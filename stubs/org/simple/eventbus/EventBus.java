// Stand-in for the simple EventBus library, written from this app's calls: tagged, sticky event bus over @Subscriber methods.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An event reaches each registered subscriber method whose tag equals the posted tag and whose
 * parameter type accepts the event. A sticky event is also kept (one per type and tag) and handed
 * to subscribers that register later through registerSticky.
 */
public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    private final Map<String, Object> mSticky = new LinkedHashMap<>();
    private Handler mMainHandler;
    private ExecutorService mAsync;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("java.")) {
                break;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (this) {
            mSubscribers.put(subscriber, methods);
        }
    }

    /** Registers, then delivers the sticky events kept so far that the subscriber's methods accept. */
    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Map.Entry<String, Object>> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(mSticky.entrySet());
        }
        for (Map.Entry<String, Object> e : sticky) {
            String key = e.getKey();
            deliver(subscriber, e.getValue(), key.substring(key.indexOf('#') + 1));
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (subscriber != null) {
            mSubscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(mSubscribers.keySet());
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event, tag);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, DEFAULT_TAG);
    }

    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            mSticky.put(event.getClass().getName() + "#" + tag, event);
        }
        post(event, tag);
    }

    /** Drops the kept sticky events of this type, whatever their tag. */
    public synchronized void removeStickyEvent(Class<?> eventType) {
        String prefix = eventType.getName() + "#";
        for (Iterator<String> it = mSticky.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
    }

    private void deliver(final Object subscriber, final Object event, String tag) {
        List<Method> methods;
        synchronized (this) {
            methods = mSubscribers.get(subscriber);
        }
        if (methods == null) {
            return;
        }
        for (final Method m : methods) {
            Subscriber s = m.getAnnotation(Subscriber.class);
            if (!s.tag().equals(tag) || !accepts(m.getParameterTypes()[0], event)) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(subscriber, m, event);
                }
            };
            if (s.mode() == ThreadMode.POST) {
                call.run();
            } else if (s.mode() == ThreadMode.ASYNC) {
                async().execute(call);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                mainHandler().post(call);
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (type.isPrimitive()) {
            String name = event.getClass().getSimpleName().toLowerCase();
            return name.equals(type.getName()) || (type == int.class && event instanceof Integer)
                    || (type == char.class && event instanceof Character);
        }
        return type.isInstance(event);
    }

    private static void invoke(Object subscriber, Method m, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private synchronized ExecutorService async() {
        if (mAsync == null) {
            mAsync = Executors.newCachedThreadPool();
        }
        return mAsync;
    }
}
