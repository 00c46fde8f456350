// Stand-in for the toolkit's layout loader: inflates res/layout/<name>.xml into a panel, binds each
// view whose android:tag is its designer name to the module's `_<tag>` field, wires its events, and
// runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view's place, size and text by a factor that grows with the screen's size in dip. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (320.0 + 480.0) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            View view = v.vw.getObject();
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            lp.x = (int) Math.round(lp.x * f);
            lp.y = (int) Math.round(lp.y * f);
            if (lp.width > 0)
                lp.width = (int) Math.round(lp.width * f);
            if (lp.height > 0)
                lp.height = (int) Math.round(lp.height * f);
            view.setLayoutParams(lp);
            if (view instanceof TextView)
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) view).getTextSize() * f));
        }
    }

    /**
     * This stub inflates an Android XML layout from res/layout under the lowercased name, unlike
     * B4A, which loads the designer's .bal layout file from the assets.
     */
    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        Context c = parent.getContext();
        String file = name.toLowerCase(BA.cul);
        int first = parent.getChildCount();
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(file, "layout", c.getPackageName()), parent, true);
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        Class<?> module = Class.forName(ba.className);
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), ba, module, views);
        ViewWrapper<View> p = AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), parent);
        Class.forName(ba.packageName + ".designerscripts.LS_" + file)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                .invoke(null, ba, parent, null, null, views, p.getWidth(), p.getHeight(), Common.Density);
    }

    private static void bind(final View v, final BA ba, Class<?> module, Map<String, ViewWrapperAndAnchor> views) throws Exception {
        boolean custom = false;
        if (v.getTag() instanceof String) {
            final String tag = ((String) v.getTag()).toLowerCase(BA.cul);
            views.put(tag, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), v)));
            Field f = field(module, "_" + tag);
            if (f != null) {
                Object w = f.getType().newInstance();
                custom = !(w instanceof AbsObjectWrapper);
                if (custom) {
                    f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(w, ba, module, tag);
                    // This stub passes only the inflated view to the custom view, unlike B4A,
                    // whose DesignerCreateView also receives a label and a map of the designer
                    // properties.
                    f.getType().getMethod("_designercreateview", Object.class).invoke(w, v);
                } else
                    ((AbsObjectWrapper<?>) w).setObject(v);
                f.set(Modifier.isStatic(f.getModifiers()) ? null : module.getField("mostCurrent").get(null), w);
            }
            if (ba.subExists(tag + "_click"))
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View x) {
                        ba.raiseEventFromUI(v, tag + "_click");
                    }
                });
            if (v instanceof EditText && ba.subExists(tag + "_enterpressed"))
                ((EditText) v).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView x, int action, KeyEvent e) {
                        ba.raiseEventFromUI(v, tag + "_enterpressed");
                        return true;
                    }
                });
        }
        if (v instanceof ViewGroup && !custom)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba, module, views);
    }

    private static Field field(Class<?> module, String name) {
        try {
            return module.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
