package id.go.lorvifen.mstmobile;

// The QR scanner of Check In: the scanned NIP is looked up when that screen resumes.
public class scan_checkin extends scan {
	@Override
	void scanned(String text) {
		checkin._scanresult = text;
	}
	public static Class<?> getObject() {
		return scan_checkin.class;
	}
}
