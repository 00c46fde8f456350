// Stand-in for the toolkit's dialog keeper: the dialog on screen is closed when its activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    /** The message box and the progress dialog on screen, if any. */
    public static Dialog current, progress;

    public static void dismiss(boolean onlyNonModal) {
        for (Dialog d : new Dialog[] {current, progress})
            if (d != null)
                d.dismiss();
        current = progress = null;
    }
}
