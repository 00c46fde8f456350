/*
 * Runs the launcher screen: it shows the logo, asks starter._islatest whether this app is the
 * latest version, then opens either the updater or the menu and finishes. Every screen's
 * afterFirstLayout calls initializeProcessGlobals before its first create. So whichever screen a
 * process starts with, the modules' process globals run exactly once.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals; being static, it holds for the whole process.
	 */
	private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public ImageViewWrapper _imgloader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			// The first main of the process builds this BA once; later ones reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The starter service is created first; until then the helper holds wl.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops once built, or if no main is current.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// Width 0 means no layout pass yet; it tries again in 5 ms.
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
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	public static Class<?> getObject() {
		return main.class;
	}

// Runs every module's process globals, once per process.
public static void initializeProcessGlobals() {
	if (processGlobalsRun)
		return;
	// Set before the calls, so a throwing call is not run again by a later screen.
	processGlobalsRun = true;
	try {
		// Only these four modules are run. clear_login needs none of its own, as checkin's static
		// fields are its too.
		starter._process_globals();
		menu._process_globals();
		kehadiran._process_globals();
		checkin._process_globals();
	} catch (Exception e) {
		// Checked exceptions from the subs are rethrown unchecked.
		throw new RuntimeException(e);
	}
}
// The hidden strings are not decoded here: each one comes back empty. The server's address is a
// setting of httpjob instead.
public static String _decodestring(byte[] _data, int _key) {
	return "";
}
public static void _activity_create(boolean _firsttime) throws Exception {
	new ResumableSub_Activity_Create().resume(processBA, null);
}
// Shows the logo while the server is asked for the latest version: an older app opens the updater,
// anything else the menu.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		switch (state) {
			case 0:
				mostCurrent._activity.LoadLayout("loader", mostCurrent.activityBA);
				// The logo is loaded at the image view's current size, keeping its aspect ratio.
				mostCurrent._imgloader.setBitmap(Common.LoadBitmapResize(File.getDirAssets(), "logo.png", mostCurrent._imgloader.getWidth(), mostCurrent._imgloader.getHeight(), true).getObject());
				state = 1;
				Common.WaitFor("complete", processBA, this, starter._islatest());
				return;
			case 1:
				// Only the exact text false opens the updater; any other reply text opens the
				// menu.
				if (((String) result[0]).equals("false"))
					Common.StartActivity(processBA, updater.getObject());
				else
					Common.StartActivity(processBA, menu.getObject());
				// The loader finishes either way, so Back from the next screen does not return to
				// it.
				mostCurrent._activity.Finish();
		}
	}
}
}
