// Stand-in for the toolkit's runtime core: one BA per module process and per activity. It maps a
// module's `_name` subs, raises events by sub name and parks the Wait For calls until their event.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The Wait For calls that wait for an event: {event, ba, resumable sub, sender or null}. */
    private static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();

    public final BA processBA;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String packageName, className;
    public final HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;
    public Service service;
    private Exception lastException;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public BA(Context context, BALayout vg, BA parent, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.packageName = packageName;
        this.className = className;
        processBA = parent == null ? this : parent.processBA;
        htSubs = parent == null ? new HashMap<String, Method>() : parent.htSubs;
        sharedProcessBA = parent == null ? new SharedProcessBA() : parent.sharedProcessBA;
        if (applicationContext == null)
            applicationContext = context.getApplicationContext();
    }

    /**
     * Always false here; the toolkit returns true when the code runs in its rapid-debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getMethods()) {
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** The activity that shows this module now: its own, or the one its process BA last laid out. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Hands the event to a Wait For that waits for it here, else calls the sub of that name. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (resumeWaiting(event, processBA, sender, params))
            return null;
        Method m = htSubs.get(event);
        if (m == null)
            return null;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    /** Parks rs until event is raised in ba's module by sender (null: any sender). */
    public static void waitFor(String event, BA ba, ResumableSub rs, Object sender) {
        waiting.add(new Object[] {event.toLowerCase(cul), ba == null ? null : ba.processBA, rs, unwrap(sender)});
    }

    /** Resumes the first Wait For on event from sender; a null module matches any module. */
    public static boolean resumeWaiting(String event, BA module, Object sender, Object[] params) {
        sender = unwrap(sender);
        for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
            Object[] w = it.next();
            if (w[0].equals(event) && (module == null || w[1] == module) && (w[3] == null || w[3] == sender)) {
                it.remove();
                resumeLater((ResumableSub) w[2], (BA) w[1], params);
                return true;
            }
        }
        return false;
    }

    public static void resumeLater(final ResumableSub rs, final BA ba, final Object[] result) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, result);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        });
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /** Events are not held back for a paused activity here: a Wait For resumes when its event comes. */
    public void setActivityPaused(boolean value) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        processBA.lastException = e;
    }

    public Exception getLastException() {
        return processBA.lastException;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** A sub that waits: resume runs it from its state; the result of what it waited for is in result. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** Set by ReturnFromResumableSub: a Wait For that comes later still gets the value. */
        public Object[] completed;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
