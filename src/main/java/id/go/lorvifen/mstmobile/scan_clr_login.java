package id.go.lorvifen.mstmobile;

// The QR scanner of Ijinkan Pindah: the scanned NIP is looked up when that screen resumes.
public class scan_clr_login extends scan {
	@Override
	void scanned(String text) {
		clear_login._scanresult = text;
	}
	public static Class<?> getObject() {
		return scan_clr_login.class;
	}
}
