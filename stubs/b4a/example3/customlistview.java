// Stand-in for the CustomListView library: a scrolling list of panels; a tap on one raises
// <event>_itemclick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private LinearLayout items;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    /**
     * This stub takes only the base view, unlike CustomListView's DesignerCreateView, which also
     * receives a label and a map of designer properties.
     */
    public void _designercreateview(Object base) {
        this.base = (ViewGroup) base;
        ScrollView scroll = new ScrollView(this.base.getContext());
        items = new LinearLayout(this.base.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items);
        this.base.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public B4XViewWrapper _getbase() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    public void _add(B4XViewWrapper panel, final Object value) {
        final int index = items.getChildCount();
        panel.getObject().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEventFromUI(customlistview.this, eventName + "_itemclick", index, value);
            }
        });
        items.addView(panel.getObject(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.getHeight()));
    }

    public void _clear() {
        items.removeAllViews();
    }

    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(index));
    }
}
