// Stand-in for the toolkit's panel wrapper: an absolute layout that loads layouts.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        // The event name is ignored in this stub, so the panel raises no Click or Touch events,
        // unlike B4A.
        setObject(new BALayout(ba.context));
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout(getObject(), layout, ba);
    }
}
