// Stand-in for the toolkit's Phone library: the Android version.
package anywheresoftware.b4a.phone;

public class Phone {
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
