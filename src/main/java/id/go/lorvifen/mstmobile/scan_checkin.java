package id.go.lorvifen.mstmobile;

public class scan_checkin extends android.app.Activity {
	public static String _scanresult = "", _eventnama = "";
	public static Class<?> getObject() {
		return scan_checkin.class;
	}
	public static String _process_globals() { return ""; }
}
