// Stand-in for the toolkit's File keywords: the assets and the app's internal folder.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    public static InputStream OpenInput(String dir, String file) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(file) : new FileInputStream(new java.io.File(dir, file));
    }
}
