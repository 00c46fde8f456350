/*
 * Before each test, newProcess resets the app's and B4A's static fields and starts a fresh server.
 * The helpers act on the top screen's views and then call run, the one place the host advances.
 * run drains started intents into controllers, finishes what finished and loops until quiet. The
 * stack, stopped and services fields model the task and are kept in step only by startActivity and
 * finishActivities.
 */
package id.go.lorvifen.mstmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import server.Server;

/**
 * Hosts the app in Robolectric as Android would: a new process per run, the services and activities
 * that the app starts created and shown, the main looper run until the app waits for nothing.
 * `mvn -q test-compile exec:java` runs {@link Start}; the tests use the same host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    /**
     * Classes whose static fields newProcess resets; the three B4A classes hold process state of
     * their own.
     */
    static final Class<?>[] PROCESS = {main.class, starter.class, menu.class, kehadiran.class, checkin.class, clear_login.class,
            login.class, updater.class, scan.class, scan_checkin.class, scan_clr_login.class, scan_kehadiran.class,
            anywheresoftware.b4a.BA.class, anywheresoftware.b4a.Msgbox.class, anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class};
    protected Server server;
    protected Application app;
    /**
     * Activity controllers, top first: push and peek use the head.
     */
    private final ArrayDeque<ActivityController<?>> stack = new ArrayDeque<ActivityController<?>>();
    /**
     * Controllers under the top that have been stopped, so none is paused or stopped twice.
     */
    private final HashSet<ActivityController<?>> stopped = new HashSet<ActivityController<?>>();
    /**
     * One controller per service class name, created on first start and reused after.
     */
    private final HashMap<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();
    /**
     * The last screen printed, so run prints each new top screen once.
     */
    private Activity shown;
    protected boolean print;

    /**
     * Runs Start through JUnit so that the Robolectric runner applies, and exits 0 only if it
     * passed.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Start.class);
        for (Failure f : r.getFailures())
            System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The start: from the launcher through sign-in to the menu and its event picker. */
    public static class Start extends AppHost {
        @Test
        public void start() throws Exception {
            print = true;
            launch();
            signIn("admin", "admin123");
            show(top(), "menu");
            click(view("pnlusername"));
            show(top(), "menu-events");
        }
    }

    /** A new process: the app's static state as a fresh start leaves it, and a new server. */
    @Before
    public void newProcess() throws Exception {
        // Final collections are cleared, since they cannot be replaced. Other non-primitive fields
        // become null, or empty for String. Booleans become false, save isFirst, which becomes
        // true; int and other primitives keep their values. For checkin that gives mostCurrent and
        // processBA null, _scanresult empty, _sesiloading false and isFirst true, as a new process
        // would.
        for (Class<?> c : PROCESS) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m))
                    continue;
                f.setAccessible(true);
                if (Modifier.isFinal(m)) {
                    if (f.get(null) instanceof Collection)
                        ((Collection<?>) f.get(null)).clear();
                } else if (!f.getType().isPrimitive() || f.getType() == boolean.class)
                    f.set(null, f.getType() == boolean.class ? (Object) f.getName().equals("isFirst") : f.getType() == String.class ? "" : null);
            }
        }
        app = RuntimeEnvironment.getApplication();
        // A new server per test; its url goes into the mstmobile.server property before anything
        // is launched.
        server = new Server(0);
        System.setProperty("mstmobile.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    protected Activity launch() {
        // The launcher intent is only recorded here; run builds and shows the activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return run();
    }

    /** Signs in on the sign-in screen that is on top, through its own views. */
    protected Activity signIn(String username, String password) {
        login x = (login) top();
        x._txtusername.setText(username);
        x._txtpassword.setText(password);
        return click(view("btnlogin"));
    }

    /** Signs in as the admin, chooses the event in the menu's picker and opens that menu entry. */
    protected Activity open(String entry, String event) {
        launch();
        signIn("admin", "admin123");
        // In the menu, pnlusername opens the event picker, as Start shows.
        click(view("pnlusername"));
        tap(event);
        return tap(entry);
    }

    /** The view of the top screen with that designer name. */
    protected View view(String tag) {
        return top().getWindow().getDecorView().findViewWithTag(tag);
    }

    /** The texts of the top screen's views with that designer name, in screen order. */
    protected ArrayList<String> texts(String tag) {
        ArrayList<String> found = new ArrayList<String>();
        collect(top().getWindow().getDecorView(), tag, found);
        return found;
    }

    private static void collect(View v, String tag, ArrayList<String> found) {
        // Any view with the tag must be a TextView; parents are visited before their children.
        if (tag.equals(v.getTag()))
            found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), tag, found);
    }

    /** Taps the shown text, on the view that takes the tap: itself or a panel holding it. */
    protected Activity tap(String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Matches views whose text contains the given text, ignoring case. The first match is
        // used, and a text shown nowhere throws.
        top().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs to the first clickable ancestor, such as a list row or panel around a label.
        while (!v.isClickable())
            v = (View) v.getParent();
        return click(v);
    }

    /** Types text into the field with that designer name and presses Enter. */
    protected Activity enter(String tag, String text) {
        TextView field = (TextView) view(tag);
        field.setText(text);
        // Delivers the Done editor action, the one the field handles as Enter.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        return run();
    }

    protected static String toast() {
        // String.valueOf turns no toast yet into the text null.
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    protected Activity click(View v) {
        v.performClick();
        return run();
    }

    protected Activity back() {
        // A full press and release, so the activity sees Back; run then destroys it if it
        // finished.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return run();
    }

    /** Leaves the app and returns to the screen on top, as the Home key and the app's icon do. */
    protected Activity leaveAndReturn() {
        stack.peek().pause().stop().restart().resume();
        return run();
    }

    /** Runs the main looper, the services and activities started, and the requests in flight until all wait. */
    protected Activity run() {
        // Returns after three quiet rounds in a row; a busy round resets the count, so busy,
        // quiet, busy, quiet, quiet, quiet takes six rounds.
        for (int quiet = 0; quiet < 3;) {
            // Advances the paused main looper by 50 ms, running the tasks due, such as the 5 ms
            // layout polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean busy = false;
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; busy = true)
                startService(i);
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; busy = true)
                if (i.getComponent() != null) // a system screen, such as the permission dialog, is not shown here
                    startActivity(i);
            busy |= finishActivities();
            // A live thread named httpjob marks a request in flight.
            for (Thread t : Thread.getAllStackTraces().keySet())
                busy |= t.getName().equals("httpjob") && t.isAlive();
            // Prints a screen when it first becomes top and its content has children, that is,
            // once its layout is loaded.
            if (print && top() != shown && ((ViewGroup) ((ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0)).getChildCount() > 0)
                show(shown = top(), top().getClass().getSimpleName());
            quiet = busy ? 0 : quiet + 1;
            // Gives background threads real time to progress, since idling the looper does not
            // wait for them.
            if (busy)
                sleep();
        }
        return top();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void startService(Intent i) {
        ServiceController<?> s = services.get(i.getComponent().getClassName());
        if (s == null)
            services.put(i.getComponent().getClassName(), s = Robolectric.buildService(type(i, android.app.Service.class), i).create());
        // Every start, first or not, reaches onStartCommand with flags 0 and start id 1.
        s.withIntent(i).startCommand(0, 1);
    }

    private void startActivity(Intent i) {
        // Keeps Android's order: pause the old top, create and resume the new one, then stop the
        // old.
        ActivityController<?> below = stack.peek();
        if (below != null && !stopped.contains(below))
            below.pause();
        stack.push(Robolectric.buildActivity(type(i, Activity.class), i).setup());
        // add is false for an already stopped screen, so it is not stopped twice.
        if (below != null && stopped.add(below))
            below.stop();
    }

    /** Destroys the finished activities and brings back the one that is on top again. */
    private boolean finishActivities() {
        boolean changed = false;
        // Iterates a copy so that finished controllers can be removed from the stack.
        for (ActivityController<?> c : new ArrayList<ActivityController<?>>(stack)) {
            if (c.get().isFinishing()) {
                // A stopped screen only needs destroying; a shown one is paused and stopped first.
                if (!stopped.remove(c))
                    c.pause().stop();
                c.destroy();
                stack.remove(c);
                changed = true;
            }
        }
        // The uncovered screen is restarted and resumed if it had been stopped.
        if (!stack.isEmpty() && stopped.remove(stack.peek())) {
            stack.peek().restart().resume();
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> type(Intent i, Class<T> base) {
        try {
            return (Class<? extends T>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Prints the screen's views with their texts and writes it to target/screens/<name>.png. */
    protected void show(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + name + " (" + a.getTitle() + ")");
        print(root, "");
        // Drawing gives real pixels under the NATIVE graphics mode set on the class.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new java.io.File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(View v, String indent) {
        // An invisible view is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE)
            return;
        String line = v.getTag() instanceof String ? " [" + v.getTag() + "]" : "";
        if (v instanceof TextView)
            line += " \"" + ((TextView) v).getText() + "\"" + (((TextView) v).getHint() != null ? " hint \"" + ((TextView) v).getHint() + "\"" : "");
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
            line += " (image)";
        if (!line.isEmpty() || v instanceof TextView)
            System.out.println(indent + v.getClass().getSimpleName() + line);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), line.isEmpty() ? indent : indent + "  ");
    }
}
