// Stand-in for the ASDraggableBottomCard library: a card with a header and a body panel that opens
// over the bottom of its parent. It raises <event>_open, _visiblebodyheightchanged(height) and
// _opened when it opens, _close when it closes.
package id.go.lorvifen.mstmobile;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class asdraggablebottomcard {
    private BA ba;
    private String eventName;
    private B4XViewWrapper card, header, body;
    private int bodyHeight;
    private boolean open;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _orientation_middle() {
        return "Middle";
    }

    /** Builds the card in parent: width wide, centred, with a body of bodyHeight; it starts closed. */
    public void _configure(B4XViewWrapper parent, float bodyHeight, int maxHeight, int headerHeight, int width, String orientation) {
        this.bodyHeight = (int) bodyHeight;
        LinearLayout column = new LinearLayout(parent.getObject().getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        header = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(column.getContext()));
        body = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(column.getContext()));
        column.addView(header.getObject(), new LinearLayout.LayoutParams(width, headerHeight));
        column.addView(body.getObject(), new LinearLayout.LayoutParams(width, this.bodyHeight));
        header.setColor(0xFFE0E0E0);
        body.setColor(0xFFFFFFFF);
        card = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), column);
        ((ViewGroup) parent.getObject()).addView(column);
        card.SetLayout((parent.getWidth() - width) / 2, parent.getHeight() - headerHeight - this.bodyHeight, width, headerHeight + this.bodyHeight);
        column.setVisibility(View.GONE);
        open = false;
    }

    public B4XViewWrapper _getheaderpanel() {
        return header;
    }

    public B4XViewWrapper _getbodypanel() {
        return body;
    }

    public void _setcornerradius_header(float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFE0E0E0);
        d.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
        header.getObject().setBackground(d);
    }

    public boolean _getisopen() {
        return open;
    }

    /**
     * instant is ignored here: the card appears at once, with no slide, and the four events follow
     * back to back, where the library animates the card unless instant is true.
     */
    public void _show(boolean instant) {
        ba.raiseEvent(this, eventName + "_open");
        card.getObject().setVisibility(View.VISIBLE);
        open = true;
        ba.raiseEvent(this, eventName + "_visiblebodyheightchanged", (double) bodyHeight);
        ba.raiseEvent(this, eventName + "_opened");
    }

    public void _hide(boolean instant) {
        card.getObject().setVisibility(View.GONE);
        open = false;
        ba.raiseEvent(this, eventName + "_close");
    }
}
