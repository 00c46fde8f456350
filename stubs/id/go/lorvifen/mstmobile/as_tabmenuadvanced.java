// Stand-in for the AS_TabMenuAdvanced library: a bar of tabs, each with an active and an inactive
// icon, around a middle button. A tab raises <event>_tabclick(index), the button
// <event>_middlebuttonclick.
package id.go.lorvifen.mstmobile;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class as_tabmenuadvanced {
    public B4XViewWrapper _menupanel;
    public int _selectedindex;
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private ImageView middle;
    /** Per tab: its view, active icon, inactive icon. */
    private final ArrayList<Object[]> tabs = new ArrayList<Object[]>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public void _designercreateview(Object base) {
        ViewGroup b = this.base = (ViewGroup) base;
        _menupanel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(b.getContext()));
        b.addView(_menupanel.getObject(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b.getLayoutParams().height));
        _menupanel.setColor(0xFFFFFFFF);
        middle = new ImageView(b.getContext());
        middle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ba.raiseEventFromUI(as_tabmenuadvanced.this, eventName + "_middlebuttonclick");
            }
        });
        ((ViewGroup) _menupanel.getObject()).addView(middle);
    }

    public void _setmenuheight(int height) {
        _menupanel.setHeight(height);
    }

    public void _addtab(String text, Bitmap active, Bitmap inactive) {
        final int index = tabs.size();
        TextView tab = new TextView(middle.getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                _setselectedindex(index);
                ba.raiseEventFromUI(as_tabmenuadvanced.this, eventName + "_tabclick", index);
            }
        });
        tabs.add(new Object[] {tab, active, inactive});
        ((ViewGroup) _menupanel.getObject()).addView(tab);
    }

    /** Tabs share the width in equal slots; the middle button takes the slot in the middle. */
    public void _layouttabs() {
        int slots = tabs.size() + 1, w = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base).getWidth() / slots, h = _menupanel.getHeight();
        for (int i = 0, slot = 0; i < tabs.size(); i++, slot++) {
            if (slot == slots / 2)
                slot++;
            AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), tabs.get(i)[0]).SetLayout(slot * w, 0, w, h);
        }
        _getmiddlebutton().SetLayout(slots / 2 * w + (w - h) / 2, 0, h, h);
        _setselectedindex(_selectedindex);
    }

    public B4XViewWrapper _getmiddlebutton() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), middle);
    }

    public void _setselectedindex(int index) {
        _selectedindex = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = (TextView) tabs.get(i)[0];
            BitmapDrawable icon = new BitmapDrawable(tab.getResources(), (Bitmap) tabs.get(i)[i == index ? 1 : 2]);
            icon.setBounds(0, 0, _menupanel.getHeight() / 2, _menupanel.getHeight() / 2);
            tab.setCompoundDrawables(null, icon, null, null);
            tab.setTextColor(i == index ? 0xFF1E88E5 : 0xFF757575);
        }
    }
}
