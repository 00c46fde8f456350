// Stand-in for the toolkit's application keywords.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    @SuppressWarnings("deprecation")
    public static int getVersionCode() throws Exception {
        return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionCode;
    }
}
