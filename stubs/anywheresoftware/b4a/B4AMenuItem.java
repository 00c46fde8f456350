// Stand-in for the toolkit's options-menu entry.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title, eventName;
    public Drawable drawable;
    public boolean addToBar;
}
