package id.go.lorvifen.mstmobile;

// The QR scanner of Tidak Hadir: the scanned NIP is looked up when that screen resumes.
public class scan_kehadiran extends scan {
	@Override
	void scanned(String text) {
		kehadiran._scannednip = text;
	}
	public static Class<?> getObject() {
		return scan_kehadiran.class;
	}
}
