/*
 * Runs the menu screen: it passes Android lifecycle, menu, key and permission callbacks on to the
 * BA runtime as named events, and holds the static handlers those events reach. Each resume runs a
 * resumable sub that checks login and the active event through starter, then loads the menu layout
 * and builds the menu entries. It also sets up a draggable bottom card for picking an event and
 * refreshes a local SQLite events table from the server's /events response. Handlers read and
 * write views through the static mostCurrent instance and share the chosen event through starter's
 * event-nama and event-id params. Menu entries open check-in, clear-login or attendance screens,
 * and the middle button opens the scanner once camera permission is granted.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import ir.arminkh.screencomponentsize.ScreenComponentSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class menu extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set; every static handler below reaches its views through it.
	 */
	public static menu mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a measured size, and reset to false by each
	 * onCreate, so afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime. It is true only until the first instance in this
	 * process has raised that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime, built by the first onCreate and reused by later instances, so its
	 * event routing outlives any single activity.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two copies of this screen don't stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the runtime paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists; null until the first key press does the
     * lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
public as_tabmenuadvanced _bottommenu = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _lbluser = null;
public LabelWrapper _lblinstansi = null;
public LabelWrapper _lblevent = null;
public asdraggablebottomcard _bottomcard = null;
public B4XViewWrapper _piliheventbody = null;
public PanelWrapper _pnlhead = null;
public b4xloadingindicator _loader = null;
public customlistview _mnulist = null;
public ImageViewWrapper _mnuimg = null;
public LabelWrapper _mnulbl = null;
public LabelWrapper _mnulbljudul = null;
public ImageViewWrapper _imageview2 = null;
/**
 * User group read from starter on each resume; the value adminapp unlocks the extra menu entry and
 * the scanner button.
 */
public static String _usergroup = "";
public customlistview _clvdaftarevents = null;
public EditTextWrapper _txtcarievents = null;
public LabelWrapper _lblnamaevent = null;
public LabelWrapper _lblnamalokasi = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public kehadiran _kehadiran = null;
public checkin _checkin = null;
public clear_login _clear_login = null;
public login _login = null;
public scan _scan = null;
public scan_checkin _scan_checkin = null;
public scan_clr_login _scan_clr_login = null;
public scan_kehadiran _scan_kehadiran = null;
public updater _updater = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
    /**
     * Items are only collected here; they turn into real entries in onCreateOptionsMenu. The list
     * is created lazily, so while it is null that method reports no menu.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	/**
	 * Creation only sets up an empty BALayout and defers all user code (globals, activity_create,
	 * activity_resume) until the layout has been measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation builds the process runtime; later creations instead finish any older
		// instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.menu");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			// The display density goes to BALayout so dip-based sizes scale on this device.
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menu).");
				p.finish();
			}
		}
        // The runtime counts as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the previous instance's activity BA until afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
	 * measured size and calls afterFirstLayout exactly once.
	 */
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
	/**
	 * Order matters here: the activity BA and wrapper come first, then globals (which allocate the
	 * view wrappers), then activity_create, then activity_resume, which loads layouts into those
	 * wrappers.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.menu");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only when the runtime reports shell mode are the SHELL and CREATE events raised and the
        // wrapper re-initialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "id.go.lorvifen.mstmobile.menu", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (menu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity, making this instance stale, in which
		// case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11+ so the menu is rebuilt from
        // items added during activity_create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * The home button is only enabled when an activity_actionbarhomeclick handler exists, which is
	 * what makes onOptionsItemSelected route home clicks to it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		// Each collected item becomes a menu entry with optional icon, shown in the action bar if
		// room when addToBar is set; its click raises the lowercased event name plus _click, e.g.
		// eventName mnuSave raises mnusave_click.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * Only the action-bar home button is handled; other items fall back to the framework, since
  * collected items use their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Focus changes are forwarded only when a handler exists, to avoid raising an event nobody
     * handles.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event on the UI thread with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used by StartActivity calls elsewhere to name this activity as the target.
     */
    public static Class<?> getObject() {
		return menu.class;
	}
	/**
	 * A hook gets the key first, then activity_keypress. On API 18+ the back key is answered as
	 * consumed at once and the handler runs in a later post; other keys run synchronously and fall
	 * through to the framework when the handler declines them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Handler result rules: null or true consumes the key; false on back finishes the activity;
	 * false on any other key leaves it unconsumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown without the back-key deferral; a null or true result from
     * activity_keyup consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return the newest intent instead of the one that
	 * created the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before afterFirstLayout has built _activity or for a stale instance; otherwise
     * dismisses message boxes and raises activity_pause with isFinishing as the userClosed flag.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menu) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that isn't finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * On the first start activityBA is still null and resume is raised by afterFirstLayout; later
     * resumes post a ResumeMessage instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * The result goes to the runtime first; the hook gets only the request and result codes, not
      * the intent.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to allocate fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event per permission; a granted result is reported as true. Assumes both
            // arrays have the same length.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Each event can resume a sub waiting on activity_permissionresult, as the
            // middle-button sub does.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Delegates to the package's main class by reflection; any failure is rethrown unchecked and
 * aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}

/**
 * Only the status bar is set up here; layouts are loaded later by the resume sub.
 */
public static String _activity_create(boolean firstTime) throws Exception {
_setupstatusbar();
return "";
}

public static boolean _activity_keypress(int keyCode) throws Exception {
// the back key closes an open bottom card first
if (keyCode == KeyCodes.KEYCODE_BACK && mostCurrent._bottomcard._getisopen()) {
mostCurrent._bottomcard._hide(true);
return true;
}
// Returning false lets HandleKeyDelayed finish the activity on back, or leaves other keys to the
// framework.
return false;
}

public static String _activity_pause(boolean userClosed) throws Exception {
return "";
}

/**
 * A new resumable sub starts on every resume, so the login check, layout rebuild and event refresh
 * repeat each time the screen returns.
 */
public static void _activity_resume() throws Exception {
new ResumableSub_Activity_Resume(null).resume(processBA, null);
}

public static void _bottommenu_middlebuttonclick() throws Exception {
new ResumableSub_bottomMenu_MiddleButtonClick(null).resume(processBA, null);
}

/**
 * Tab 1 is the User tab, added second in the resume sub; tapping it snaps the selection back to
 * tab 0 and shows a toast. Tab 0 does nothing.
 */
public static String _bottommenu_tabclick(int index) throws Exception {
if (index == 1) {
mostCurrent._bottommenu._setselectedindex(0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Coming Soon!"), false);
}
return "";
}

/**
 * value is the map built per row in _searchevents. The tapped row is tinted with alpha 50 red, the
 * card closes, and the event's name and id go into starter params for later screens; an id of 7 is
 * stored as the string "7".
 */
public static String _clvdaftarevents_itemclick(int index, Object value) throws Exception {
B4XViewWrapper item = mostCurrent._clvdaftarevents._getpanel(index);
item.setColor(Colors.ARGB(50, 255, 0, 0));
mostCurrent._bottomcard._hide(false);
Map event = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) value);
starter.setParam("event-nama", BA.ObjectToString(event.Get("nama_event")));
starter.setParam("event-id", BA.ObjectToString(event.Get("id")));
mostCurrent._lblevent.setText(BA.ObjectToCharSequence(event.Get("nama_event")));
return "";
}

/**
 * Adds one 80 dip, list-wide row. LoadLayout rebinds _mnulbljudul, _mnulbl and _mnuimg to this
 * row's views, so they must be filled before the next row is loaded. value is the string that
 * _mnulist_itemclick compares: "1", "2" or "3".
 */
public static String _addmenuentry(String image, String description, String title, String value) throws Exception {
PanelWrapper p = new PanelWrapper();
p.Initialize(mostCurrent.activityBA, "");
p.SetLayout(0, 0, mostCurrent._mnulist._getbase().getWidth(), Common.DipToCurrent(80));
p.LoadLayout("menu_item", mostCurrent.activityBA);
mostCurrent._mnulbljudul.setText(BA.ObjectToCharSequence(title));
mostCurrent._mnulbl.setText(BA.ObjectToCharSequence(description));
// The asset bitmap is scaled to the image view's current size with aspect ratio kept.
mostCurrent._mnuimg.setBitmap(Common.LoadBitmapResize(File.getDirAssets(), image, mostCurrent._mnuimg.getWidth(), mostCurrent._mnuimg.getHeight(), true).getObject());
mostCurrent._mnulist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject()), value);
return "";
}

/**
 * Rebuilds the event list from the local events table, matching query anywhere in the event or
 * location name; an empty query gives the pattern %%, which matches every row whose name or
 * location is not null.
 */
public static String _searchevents(String query) throws Exception {
mostCurrent._clvdaftarevents._clear();
SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._sqldb.ExecQuery2("SELECT * FROM events WHERE nama_event like ? or nama_lokasi like ?", new String[]{"%" + query + "%", "%" + query + "%"}));
// With zero rows last is -1, so the loop body never runs and the list stays empty.
int last = cursor.getRowCount() - 1;
for (int i = 0; i <= last; i++) {
cursor.setPosition(i);
PanelWrapper p = new PanelWrapper();
p.Initialize(mostCurrent.activityBA, "");
p.setWidth(mostCurrent._clvdaftarevents._getbase().getWidth());
p.setHeight(Common.DipToCurrent(60));
// Loading itemEvent rebinds the two label wrappers to this row, so they are filled right after.
p.LoadLayout("itemEvent", mostCurrent.activityBA);
mostCurrent._lblnamaevent.setText(BA.ObjectToCharSequence(cursor.GetString("nama_event")));
mostCurrent._lblnamalokasi.setText(BA.ObjectToCharSequence(cursor.GetString("nama_lokasi")));
mostCurrent._clvdaftarevents._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject()), Common.createMap(new Object[]{"id", cursor.GetInt("id"), "nama_event", cursor.GetString("nama_event"), "nama_lokasi", cursor.GetString("nama_lokasi")}).getObject());
}
cursor.Close();
return "";
}

/**
 * Replaces every view wrapper with an uninitialized one and resets _usergroup; it runs on each
 * activity creation, and loaded layouts bind the wrappers afterwards.
 */
public static String _globals() throws Exception {
mostCurrent._bottommenu = new as_tabmenuadvanced();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._lbluser = new LabelWrapper();
mostCurrent._lblinstansi = new LabelWrapper();
mostCurrent._lblevent = new LabelWrapper();
mostCurrent._bottomcard = new asdraggablebottomcard();
mostCurrent._piliheventbody = new B4XViewWrapper();
mostCurrent._pnlhead = new PanelWrapper();
mostCurrent._loader = new b4xloadingindicator();
mostCurrent._mnulist = new customlistview();
mostCurrent._mnuimg = new ImageViewWrapper();
mostCurrent._mnulbl = new LabelWrapper();
mostCurrent._mnulbljudul = new LabelWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
_usergroup = "";
mostCurrent._clvdaftarevents = new customlistview();
mostCurrent._txtcarievents = new EditTextWrapper();
mostCurrent._lblnamaevent = new LabelWrapper();
mostCurrent._lblnamalokasi = new LabelWrapper();
return "";
}

/**
 * Entries "1", "2" and "3" open check-in, clear-login and attendance screens. Each needs a
 * non-empty event-nama param first; with value "3" and no event, only a short toast is shown and
 * nothing starts. The target's static fields are reset before it starts.
 */
public static String _mnulist_itemclick(int index, Object value) throws Exception {
if (value.equals("1")) {
if (starter.getParam("event-nama").equals("")) {
_showmessage("Perhatian", "Silahkan pilih event aktif terlebih dahulu.", 1);
} else {
checkin._scanresult = "";
checkin._eventnama = starter.getParam("event-nama");
Common.StartActivity(processBA, checkin.getObject());
}
}
if (value.equals("2")) {
if (starter.getParam("event-nama").equals("")) {
_showmessage("Perhatian", "Silahkan pilih event aktif terlebih dahulu.", 1);
} else {
clear_login._scanresult = "";
clear_login._eventnama = starter.getParam("event-nama");
Common.StartActivity(processBA, clear_login.getObject());
}
}
if (value.equals("3")) {
if (starter.getParam("event-nama").equals("")) {
_showmessage("Perhatian", "Silahkan pilih event aktif terlebih dahulu.", 1);
return "";
}
kehadiran._scannednip = "";
kehadiran._eventname = starter.getParam("event-nama");
Common.StartActivity(processBA, kehadiran.getObject());
}
return "";
}

/**
 * The pilihevent_* handlers receive the bottom card's events, whose prefix is set in resume state
 * 21; closing the card hides the keyboard.
 */
public static String _pilihevent_close() throws Exception {
IME ime = new IME();
ime.Initialize("");
ime.HideKeyboard(mostCurrent.activityBA);
return "";
}

/**
 * Opening the card clears the search box and lists every cached event.
 */
public static String _pilihevent_open() throws Exception {
mostCurrent._txtcarievents.setText(BA.ObjectToCharSequence(""));
_searchevents("");
return "";
}

/**
 * Once fully opened, the search box gets focus and the soft keyboard.
 */
public static String _pilihevent_opened() throws Exception {
IME ime = new IME();
ime.Initialize("");
mostCurrent._txtcarievents.RequestFocus();
ime.ShowKeyboard(mostCurrent._txtcarievents.getObject());
return "";
}

/**
 * Keeps the card's body view as tall as its visible area.
 */
public static String _pilihevent_visiblebodyheightchanged(double height) throws Exception {
mostCurrent._piliheventbody.setHeight((int) height);
return "";
}

public static String _pnlusername_click() throws Exception {
mostCurrent._bottomcard._show(false);
return "";
}

public static String _process_globals() throws Exception {
return "";
}

/**
 * With light true, the light-status-bar flag is ORed into the current flags, keeping the others;
 * with false, every system UI flag is cleared, not only that one.
 */
public static String _setlightstatusbar(boolean light) throws Exception {
JavaObject context = new JavaObject();
JavaObject window = context.InitializeContext(processBA).RunMethodJO("getWindow", (Object[]) Common.Null);
JavaObject decorView = window.RunMethodJO("getDecorView", (Object[]) Common.Null);
if (light) {
decorView.RunMethod("setSystemUiVisibility", new Object[]{Bit.Or(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, (int) BA.ObjectToNumber(decorView.RunMethod("getSystemUiVisibility", (Object[]) Common.Null)))});
} else {
decorView.RunMethod("setSystemUiVisibility", new Object[]{0});
}
return "";
}

/**
 * mode 0 gives a long toast and any other mode a short one; title and message are joined by a
 * dash, e.g. a short toast reading Perhatian-Event aktif belum dipilih.
 */
public static String _showmessage(String title, String message, int mode) throws Exception {
boolean longDuration = mode == 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(title + "-" + message), longDuration);
return "";
}

/**
 * On Lollipop and later the window is allowed to draw under the system bars, the status bar gets
 * light icons, and the activity grows by the status bar height to fill that area. Earlier versions
 * are left unchanged.
 */
public static String _setupstatusbar() throws Exception {
if (Phone.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
JavaObject context = new JavaObject();
JavaObject window = context.InitializeContext(processBA).RunMethodJO("getWindow", (Object[]) Common.Null);
window.RunMethod("addFlags", new Object[]{Bit.Or(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)});
window.RunMethod("setStatusBarColor", new Object[]{16777215});
_setlightstatusbar(true);
ScreenComponentSize size = new ScreenComponentSize();
ActivityWrapper activity = mostCurrent._activity;
activity.setHeight(activity.getHeight() + size.StatusBarHeight());
}
return "";
}

public static String _txtcarievents_enterpressed() throws Exception {
// The search runs only on enter, not on each keystroke.
_searchevents(mostCurrent._txtcarievents.getText());
return "";
}

public static void _activity_permissionresult(String permission, boolean result) throws Exception {
}

public static void _complete(String response) throws Exception {
}

/**
 * State machine for activity_resume. Each case sets the next state; a WaitFor returns to suspend,
 * and the runtime calls resume again with the awaited result in result[0] at states 36, 37 or 38.
 * Fields hold the sub's locals across those suspensions.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(menu parent) {
this.parent = parent;
}
menu parent;
String _response = "";
int _width = 0;
int _height = 0;
JSONParser _parser = null;
Map _root = null;
List _events = null;
Map _event = null;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A case ending with break re-enters the switch on the new state; return either suspends or
    // ends, and state -1 means finished.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The loading layout and spinner stay up while the login and event checks run.
menu.mostCurrent._activity.LoadLayout("loading",menu.mostCurrent.activityBA);
menu.mostCurrent._loader._show();
Common.WaitFor("complete", menu.processBA, this, starter._checklogin());
this.state = 36;
return;
case 36:
this.state = 1;
_response = (String) result[0];
if (true) break;

// Response "false" goes to state 3 (login screen), "0" to state 5 (connection toast and finish);
// anything else, e.g. "true", continues to state 6.
case 1:
this.state = 6;
if ((_response).equals("false")) { 
this.state = 3;
}
else if((_response).equals("0")) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.StartActivity(menu.processBA,login.getObject());
// The menu finishes after starting login so it doesn't stay behind it.
menu.mostCurrent._activity.Finish();
return;

case 5:
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),true);
menu.mostCurrent._activity.Finish();
return;

case 6:
this.state = 7;
// Same check and the same three outcomes for the active event, resuming at 37.
Common.WaitFor("complete", menu.processBA, this, starter._checkevent());
this.state = 37;
return;
case 37:
this.state = 7;
_response = (String) result[0];
if (true) break;

case 7:
this.state = 12;
if ((_response).equals("false")) { 
this.state = 9;
}
else if((_response).equals("0")) { 
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
Common.StartActivity(menu.processBA,login.getObject());
menu.mostCurrent._activity.Finish();
return;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),true);
menu.mostCurrent._activity.Finish();
return;

// Swaps the loading layout for the menu, fills the header from starter params and rebuilds the
// list; every user gets entries "1" and "3".
case 12:
this.state = 13;
menu.mostCurrent._activity.RemoveAllViews();
menu.mostCurrent._activity.LoadLayout("menu",menu.mostCurrent.activityBA);
menu.mostCurrent._imageview2.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"logo.png",menu.mostCurrent._imageview2.getWidth(),menu.mostCurrent._imageview2.getHeight(),true).getObject());
menu.mostCurrent._lbluser.setText(BA.ObjectToCharSequence(starter.getParam("user")));
menu.mostCurrent._lblinstansi.setText(BA.ObjectToCharSequence(starter.getParam("user-instansi")));
menu._usergroup = starter.getParam("group");
menu.mostCurrent._mnulist._clear();
menu._addmenuentry("check-in-icon-2.png","Check in kehadiran peserta","Check In","1");
menu._addmenuentry("delete_16576362.png","Tandai tidak hadir peserta","Tidak Hadir","3");
if (true) break;

// Only the adminapp group also gets entry "2", appended after the other two.
case 13:
this.state = 16;
if ((menu._usergroup).equals("adminapp")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
menu._addmenuentry("unlocked-icon.png","Clear login peserta","Ijinkan Pindah","2");
if (true) break;

case 16:
this.state = 21;
if ((starter.getParam("event-nama")).equals("")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
menu.mostCurrent._lblevent.setText(BA.ObjectToCharSequence("Event aktif belum dipilih"));
if (true) break;

case 20:
this.state = 21;
menu.mostCurrent._lblevent.setText(BA.ObjectToCharSequence(starter.getParam("event-nama")));
if (true) break;

// The card gets its pilihevent prefix here and is sized from the activity and header panel
// heights, so the menu layout must already be loaded.
case 21:
this.state = 22;
menu.mostCurrent._bottomcard._initialize(menu.mostCurrent.activityBA,menu.getObject(),"pilihevent");
menu.mostCurrent._bottomcard._configure((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), menu.mostCurrent._activity.getObject())),(float) (menu.mostCurrent._activity.getHeight()/2.0),menu.mostCurrent._activity.getHeight()-Common.DipToCurrent(55)-menu.mostCurrent._pnlhead.getHeight(),Common.DipToCurrent(50),menu.mostCurrent._activity.getWidth()-Common.DipToCurrent(5),menu.mostCurrent._bottomcard._orientation_middle());
menu.mostCurrent._bottomcard._getheaderpanel().LoadLayout("card_header",menu.mostCurrent.activityBA);
menu.mostCurrent._bottomcard._getbodypanel().LoadLayout("card_body",menu.mostCurrent.activityBA);
// A radius of half the header height rounds its ends fully, e.g. 40 px gives 20.
menu.mostCurrent._bottomcard._setcornerradius_header((float) (menu.mostCurrent._bottomcard._getheaderpanel().getHeight()/2.0));
menu.mostCurrent._bottommenu._setmenuheight(menu.mostCurrent._bottommenu._menupanel.getHeight());
// Home is tab 0 and User tab 1, the indices _bottommenu_tabclick relies on.
menu.mostCurrent._bottommenu._addtab("Home",B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"home_active.png"),B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"home_inactive.png"));
menu.mostCurrent._bottommenu._addtab("User",B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"user_active.png"),B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"user_inactive.png"));
menu.mostCurrent._bottommenu._layouttabs();
_width = menu.mostCurrent._bottommenu._getmiddlebutton().getWidth();
_height = menu.mostCurrent._bottommenu._getmiddlebutton().getHeight();
// The middle button's bitmap is scaled to the button's measured size.
menu.mostCurrent._bottommenu._getmiddlebutton().SetBitmap(Common.LoadBitmapResize(File.getDirAssets(),"qr.png",_width,_height,true).getObject());
Common.WaitFor("complete", menu.processBA, this, starter._httpget("/events"));
this.state = 38;
return;
case 38:
this.state = 22;
_response = (String) result[0];
if (true) break;

// "0" from the events request means connection failure and finishes the screen; any other response
// is parsed as a JSON object.
case 22:
this.state = 35;
if ((_response).equals("0")) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 35;
Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),true);
menu.mostCurrent._activity.Finish();
return;

case 26:
this.state = 27;
_parser = new JSONParser();
_parser.Initialize(_response);
_root = _parser.NextObject();
if (true) break;

// Only status ok refreshes the cache; any other status skips to the end and leaves the table as it
// was.
case 27:
this.state = 34;
if (_root.Get("status").equals("ok")) { 
this.state = 29;
}if (true) break;

// Deleting all rows and inserting the new ones inside one transaction replaces the cached events
// as a whole, committed in state 33.
case 29:
this.state = 30;
_events = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get("events"))));
starter._sqldb.BeginTransaction();
starter._sqldb.ExecNonQuery("delete from events");
if (true) break;

case 30:
this.state = 33;
_event = new Map();
group = _events;
index = 0;
groupLen = group.getSize();
this.state = 39;
if (true) break;

case 32:
this.state = 40;
// Values are positional, so the table's column order must be id, nama_event, nama_lokasi.
starter._sqldb.ExecNonQuery2("insert into events values (?,?,?)",Common.ArrayToList(new Object[]{_event.Get("id"),_event.Get("nama_event"),_event.Get("nama_lokasi")}));
if (true) break;

// After commit, the list is refilled with every cached event.
case 33:
this.state = 34;
starter._sqldb.TransactionSuccessful();
starter._sqldb.EndTransaction();
menu._searchevents("");
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = -1;
if (true) break;

case 39:
this.state = 33;
// Loop test for the events list: state 32 inserts one row, 40 advances the index, and 33 runs when
// index reaches groupLen.
if (index < groupLen) {
this.state = 32;
_event = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group.Get(index))));}
if (true) break;

case 40:
this.state = 39;
index++;
if (true) break;
}
}

}
}

/**
 * Non-admins only get a toast. Admins must grant camera permission and have an event-id set before
 * the scanner starts; either failure shows a toast and ends the sub.
 */
public static class ResumableSub_bottomMenu_MiddleButtonClick extends BA.ResumableSub {
public ResumableSub_bottomMenu_MiddleButtonClick(menu parent) {
this.parent = parent;
}
menu parent;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 13;
if ((menu._usergroup).equals("adminapp")) { 
this.state = 3;
}else {
this.state = 12;
}if (true) break;

case 3:
this.state = 4;
_rp = new RuntimePermissions();
// The outcome arrives as activity_permissionresult; state 14 reads the permission name and granted
// flag from it.
_rp.CheckAndRequest(menu.processBA,"android.permission.CAMERA");
Common.WaitFor("activity_permissionresult", menu.processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 4:
this.state = 7;
if (_result==Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("Ijinkan akses ke kamera!"),true);
return;

case 7:
this.state = 10;
// This checks event-id while menu entries check event-nama; _clvdaftarevents_itemclick sets both
// together.
if ((starter.getParam("event-id")).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
menu._showmessage("Perhatian","Event aktif belum dipilih.",1);
return;

case 10:
this.state = 13;
Common.StartActivity(menu.processBA,scan.getObject());
if (true) break;

case 12:
this.state = 13;
Common.ToastMessageShow(BA.ObjectToCharSequence("Akun anda bukan Admin Aplikasi!"),true);
if (true) break;

case 13:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Posted by onResume; it raises activity_resume only if the instance it was made for is still
 * mostCurrent, so a resume queued before a pause or replacement is dropped. The weak reference
 * keeps a pending message from holding the activity alive.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        menu current = mostCurrent;
        if (current == null || current != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menu) Resume **");
        if (current == mostCurrent)
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
    }
}
}
