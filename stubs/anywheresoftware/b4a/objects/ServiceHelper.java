// Stand-in for the toolkit's service helper. StarterHelper starts the starter service once and holds
// the activities' layout waits until the service has been created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        /** The starter has been created; asked: an activity or a receiver started it. */
        private static boolean created, asked;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        /** True when the starter is already up; else starts it and holds wl until it is. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean restart) {
            if (created)
                return true;
            waitForLayouts.add(wl);
            if (!asked)
                activity.startService(new Intent(activity, starter(activity)));
            asked = true;
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            asked = true;
            context.startService(intent);
        }

        /** Called by the starter's onCreate: releases the held layouts; false when nothing asked for it. */
        public static boolean runWaitForLayouts() {
            created = true;
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
            return asked;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (created)
                handleStart.run();
            return created;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
        }

        private static Class<?> starter(Context c) {
            try {
                return Class.forName(c.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
