// Stand-in for the toolkit's cross-platform view wrapper: any view; panels load layouts.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout((ViewGroup) getObject(), layout, ba);
    }

    public void SetBitmap(Bitmap bitmap) {
        ((ImageView) getObject()).setImageBitmap(bitmap);
    }

    public static class XUI {
        public static Bitmap LoadBitmap(String dir, String file) throws java.io.IOException {
            InputStream in = File.OpenInput(dir, file);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return b;
        }
    }
}
