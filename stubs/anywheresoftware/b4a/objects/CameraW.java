// Stand-in for the device's camera: while the preview runs it shows, and delivers as frames, the
// picture in front of it: camera.png in the app's internal files folder, if there is one. Each
// frame raises <event>_preview(data, width, height) with the picture's luminance bytes.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import anywheresoftware.b4a.BA;

public class CameraW {
    private static final int FRAME_MS = 100;
    private BA ba;
    private String eventName;
    private ImageView preview;
    private boolean running;

    public void Initialize(BA ba, PanelWrapper panel, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        preview = new ImageView(panel.getObject().getContext());
        panel.getObject().addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** One frame of the picture in front of the camera, then the next while the preview runs. */
    private final Runnable frames = new Runnable() {
        public void run() {
            File f = new File(BA.applicationContext.getFilesDir(), "camera.png");
            Bitmap picture = f.exists() ? BitmapFactory.decodeByteArray(read(f), 0, (int) f.length()) : null;
            if (picture != null) {
                preview.setImageBitmap(picture);
                int w = picture.getWidth(), h = picture.getHeight();
                int[] pixels = new int[w * h];
                picture.getPixels(pixels, 0, w, 0, 0, w, h);
                byte[] luminance = new byte[w * h];
                for (int i = 0; i < pixels.length; i++)
                    luminance[i] = (byte) ((299 * ((pixels[i] >> 16) & 0xFF) + 587 * ((pixels[i] >> 8) & 0xFF) + 114 * (pixels[i] & 0xFF)) / 1000);
                ba.raiseEvent(CameraW.this, eventName + "_preview", luminance, w, h);
            }
            if (running)
                BA.handler.postDelayed(this, FRAME_MS);
        }
    };

    public void StartPreview() {
        running = true;
        BA.handler.post(frames);
    }

    private static byte[] read(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void Release() {
        running = false;
        BA.handler.removeCallbacks(frames);
    }
}
