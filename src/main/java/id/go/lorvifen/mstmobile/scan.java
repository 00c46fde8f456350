package id.go.lorvifen.mstmobile;

public class scan extends android.app.Activity {
	public static String _scanresult = "", _eventnama = "";
	public static Class<?> getObject() {
		return scan.class;
	}
	public static String _process_globals() { return ""; }
}
