// Stand-in for the toolkit's runtime permissions: a granted permission answers at once, else
// Android asks the user and answers through the activity's onRequestPermissionsResult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";

    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else
            ba.currentActivity().requestPermissions(new String[] {permission}, 1);
    }
}
