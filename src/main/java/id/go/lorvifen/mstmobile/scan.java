/*
 * Runs a full-screen camera scanner: activity_create binds a camera to the pnlcamera panel, each
 * resume starts the preview and each pause releases it. Every preview frame goes to _decode. The
 * first frame with a QR code releases the camera, passes its text to _scanned and finishes.
 * _scanned picks the target field by the running subclass, and only the plain scan opened from the
 * menu starts Check In itself.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CameraW;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

// The QR scanner of the menu; scan_checkin, scan_clr_login and scan_kehadiran are the scanners of
// those screens. Each decodes the camera's frames and hands the first text on.
public class scan extends Activity {
	public static scan mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public PanelWrapper _pnlcamera = null;
	/**
	 * Created anew on every activity_create with event prefix camera, so frames arrive at
	 * _camera_preview.
	 */
	public CameraW _camera = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// One BA per process, shared by every scanner subclass through this static field.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.scan");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.scan");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		BA.LogInfo("** Activity (scan) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// The first resume is raised by afterFirstLayout; a later one runs after onResume returns.
		if (activityBA != null)
			BA.handler.post(new Runnable() {
				public void run() {
					if (mostCurrent == scan.this)
						processBA.raiseEvent(_activity, "activity_resume");
				}
			});
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
			return;
		// Unlike the other screens, this one raises a pause, so the camera is released whenever
		// this screen leaves the foreground.
		processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
		mostCurrent = null;
	}
	public static Class<?> getObject() {
		return scan.class;
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	mostCurrent._activity.LoadLayout("scanner", mostCurrent.activityBA);
	mostCurrent._camera = new CameraW();
	mostCurrent._camera.Initialize(mostCurrent.activityBA, mostCurrent._pnlcamera, "camera");
	return "";
}
/**
 * Runs on every resume, including the first, which afterFirstLayout raises.
 */
public static String _activity_resume() throws Exception {
	mostCurrent._camera.StartPreview();
	return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception {
	mostCurrent._camera.Release();
	return "";
}
public static String _camera_preview(byte[] _data, int _width, int _height) throws Exception {
	String _text = _decode(_data, _width, _height);
	// A frame with no code changes nothing and the preview goes on.
	if (_text == null)
		return "";
	// Released before the hand-off and finish, so no later frame calls _scanned again.
	mostCurrent._camera.Release();
	_scanned(_text);
	mostCurrent._activity.Finish();
	return "";
}
// Hands the text on to the screen that opened this scanner; the menu's scan opens Check In with it.
public static String _scanned(String _text) throws Exception {
	// Subclasses are tested first, and scan_checkin falls to the last branch.
	// clear_login._scanresult is the same static field as checkin._scanresult, so both branches
	// fill one field.
	if (mostCurrent instanceof scan_kehadiran)
		kehadiran._scannednip = _text;
	else if (mostCurrent instanceof scan_clr_login)
		clear_login._scanresult = _text;
	else
		checkin._scanresult = _text;
	// Exact class equality, so only the menu's scanner opens Check In, after copying event-nama
	// for its title; the subclasses' own screens take the text on resume.
	if (mostCurrent.getClass() == scan.class) {
		checkin._eventnama = starter.getParam("event-nama");
		Common.StartActivity(processBA, checkin.getObject());
	}
	return "";
}
// The text of the QR code in a frame of luminance bytes, or null when the frame shows none.
public static String _decode(byte[] _data, int _width, int _height) {
	try {
		// The whole frame, not mirrored, is read as luminance bytes, one per pixel. zxing's
		// ReaderException, for a frame with no readable code, becomes null.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(_data, _width, _height, 0, 0, _width, _height, false)))).getText();
	} catch (ReaderException e) {
		return null;
	}
}
}
