// Stand-in for the toolkit's view wrapper: place and size are the view's layout params.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null)
            getObject().setLayoutParams(lp = new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        return lp;
    }

    public int getWidth() {
        return lp().width >= 0 ? lp().width : getObject().getWidth();
    }

    public int getHeight() {
        return lp().height >= 0 ? lp().height : getObject().getHeight();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = lp();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = lp();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void setLeft(int left) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) lp();
        lp.x = left;
        getObject().setLayoutParams(lp);
    }

    public void setTop(int top) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) lp();
        lp.y = top;
        getObject().setLayoutParams(lp);
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }
}
