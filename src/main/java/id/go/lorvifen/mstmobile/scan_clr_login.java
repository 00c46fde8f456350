package id.go.lorvifen.mstmobile;

public class scan_clr_login extends android.app.Activity {
	public static String _scanresult = "", _eventnama = "";
	public static Class<?> getObject() {
		return scan_clr_login.class;
	}
	public static String _process_globals() { return ""; }
}
