// Stand-in for the B4XLoadingIndicator library: a plain dot that shows while the app waits.
package id.go.lorvifen.mstmobile;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class b4xloadingindicator {
    private View dot;

    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    public void _designercreateview(Object base) {
        dot = new View(((View) base).getContext());
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(0xFF1E88E5);
        dot.setBackground(shape);
        dot.setVisibility(View.INVISIBLE);
        ((ViewGroup) base).addView(dot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only shows a still dot; the library draws an animated indicator.
     */
    public String _show() {
        dot.setVisibility(View.VISIBLE);
        return "";
    }
}
