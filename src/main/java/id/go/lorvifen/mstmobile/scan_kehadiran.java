package id.go.lorvifen.mstmobile;

public class scan_kehadiran extends android.app.Activity {
	public static String _scanresult = "", _eventnama = "";
	public static Class<?> getObject() {
		return scan_kehadiran.class;
	}
	public static String _process_globals() { return ""; }
}
