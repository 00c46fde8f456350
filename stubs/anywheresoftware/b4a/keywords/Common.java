// Stand-in for the toolkit's keywords: Wait For and resumable subs, toasts, dialogs, activities,
// bitmaps, lists and maps, as the modules call them.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final Colors Colors = null;
    public static final File File = null;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return text.split(pattern);
        }
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String file) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), file);
        }
    }

    /** Parks rs until event comes from sender; a sub that has already returned resumes it at once. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        if (event.equals("complete") && s instanceof BA.ResumableSub && ((BA.ResumableSub) s).completed != null)
            BA.resumeLater(rs, ba.processBA, ((BA.ResumableSub) s).completed);
        else
            BA.waitFor(event, ba, rs, s);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completed = new Object[] {value};
        BA.resumeWaiting("complete", null, rs, rs.completed);
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = ba.currentActivity();
        Intent i = new Intent(c == null ? BA.applicationContext : c, (Class<?>) activity);
        if (c == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (c == null ? BA.applicationContext : c).startActivity(i);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Msgbox.progress = ProgressDialog.show(ba.currentActivity(), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (Msgbox.progress != null)
            Msgbox.progress.dismiss();
        Msgbox.progress = null;
    }

    /** Shows a dialog; the button pressed raises msgbox_result with its DialogResponse. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        // The icon argument is ignored in this stub, whereas B4A shows it in the dialog's title
        // when the bitmap is initialized.
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEventFromUI(null, "msgbox_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        Msgbox.current = b.show();
    }

    /** Calls the sub of that module from the message queue. */
    public static void CallSubDelayed3(BA ba, final Object component, final String sub, final Object arg1, final Object arg2) {
        // This stub only raises the sub on the module's processBA from the message queue, unlike
        // B4A, which also starts the target activity or service when it is not running.
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    ((BA) ((Class<?>) component).getField("processBA").get(null)).raiseEvent(null, sub, arg1, arg2);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static List ArrayToList(Object[] items) {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(items)));
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Loads the bitmap scaled to fit width x height, keeping its shape when keepAspectRatio. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, file);
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        if (keepAspectRatio) {
            float f = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
            width = Math.max(1, Math.round(b.getWidth() * f));
            height = Math.max(1, Math.round(b.getHeight() * f));
        }
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Bitmap.createScaledBitmap(b, width, height, true));
    }
}
