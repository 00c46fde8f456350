/*
 * Runs an Android screen that marks an event participant as absent for one chosen session, backed
 * by server calls and the BA event runtime. The lifecycle callbacks forward Android events such as
 * create, resume, pause, keys, menus and permission results to the underscore subs through the
 * process-wide processBA. On create the layout is loaded, the session spinner is disabled and
 * filled by getSesi; a typed or scanned NIP goes through find_Click to cariPeserta, which shows
 * the participant and sets _pesertaid. btnCheckin_Click then reads the session number and awaits
 * doTidakHadir, which may ask to reset and call itself again with "clear". The static subs share
 * mostCurrent, _pesertaid and _scannednip, so they need a live current instance.
 */
package id.go.lorvifen.mstmobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class kehadiran extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static subs use; set in onCreate and onResume, and set to null by a
	 * real pause in onPause.
	 */
	public static kehadiran mostCurrent;
	/**
	 * True once WaitForLayout has run setup for the current instance; onCreate sets it back to
	 * false so each new instance runs setup once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process; it is passed on as the first-time flag
	 * and is the only gate for the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built by the first onCreate and kept across instances; every event and
	 * hook in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime built in afterFirstLayout; it stays null until then, which onResume
     * uses to tell a first resume from a later one.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem and read by onCreateOptionsMenu; it stays null when no item
     * is added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * runtime paused.
     */
    public static boolean dontPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
 		// The first creation in the process builds processBA, loads the event subs of this class
 		// and records the display density; later creations only finish a leftover instance.
 		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.kehadiran");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A previous instance that is still alive and is not this one is finished, so only one
			// of these screens stays open.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (kehadiran).");
				p.finish();
			}
		}
        // The runtime stays marked paused until afterFirstLayout has raised activity_create and
        // unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The weak link to the old activity runtime is dropped until afterFirstLayout stores the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout runs setup for this instance and not just for the first one.
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; wl is also
        // handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Polls every 5 ms until the root layout has a nonzero width, writes the measured size into
	 * its layout params, then runs afterFirstLayout once; for example a first pass that sees width
	 * 0 reposts itself, and a later pass that sees 1080 stores 1080.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when setup already ran or no instance is current, so a paused or replaced
			// screen is not set up.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Freezes the measured height and width into the layout params before any layout file
			// is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime and wrapper, sets up globals, then raises activity_create and
	 * activity_resume; the early return keeps a replaced instance from running setup.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "id.go.lorvifen.mstmobile", "id.go.lorvifen.mstmobile.kehadiran");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for the views of this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE on each setup, and the
        // wrapper is then reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "id.go.lorvifen.mstmobile.kehadiran", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the instance globals, so _globals creates the view wrappers
        // before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (kehadiran) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create gets isFirst, and the flag is cleared right after, so every later
        // instance gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler runs user code, so the instance is checked again before it is marked
		// resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (kehadiran) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up; any failure is printed
        // and ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace(); 
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Items marked addToBar are shown in the action bar when there is room;
				        // this is set by reflection and skipped below API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased with the runtime's locale, so "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button maps to activity_actionbarhomeclick and is always consumed.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored and the method always returns true, so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the app defines that sub.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises eventName + "_click" with the item title as sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return kehadiran.class;
	}
    /**
     * Null until the first key event, then whether the sub exists, so each instance looks the sub
     * up only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 on, the back key is consumed at once and the keypress sub runs from a
            // posted message on a later pass of the main looper.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
            else {
                // Other keys, and back on older APIs, run the sub directly and fall through to the
                // default handling only when it returns false.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * runDirectly raises activity_keypress; a null or true result consumes the key, a false result
     * on back finishes the screen, and a false result for any other key is not consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Example: a sub that returns False for KEYCODE_BACK leads to finish() and true; one
            // that returns False for a volume key returns false.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it and not the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no wrapper and no activity_create, so there is
        // nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (kehadiran) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (kehadiran) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent; until the next onResume, static subs see null and
        // ResumeMessage drops out.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen that is not finishing is kept weakly so that a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, even when it refers to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On a first resume activityBA is still null, and afterFirstLayout raises activity_resume
        // itself, so the event is not raised twice.
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume has returned, and only when the instance it was made
     * for is still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            kehadiran current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (kehadiran) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        
        // The result goes to processBA to be routed to its waiting caller, and then the hook is
        // run with only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the globals sub, which is _globals.
        processBA.raiseEvent2(null, true, "globals", false, null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult is raised per permission with its name and whether it was
        // granted; qr_Click waits on this event.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public menu _menu = null;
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
 * NIP to be looked up on the next resume; activity_resume clears it when used and qr_Click clears
 * it before scanning.
 */
public static String _scannednip = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shown in the title after "Tidak Hadir - "; process_globals sets it to empty.
 */
public static String _eventname = "";
public anywheresoftware.b4a.objects.EditTextWrapper _nopeserta = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkautoqr = null;
public anywheresoftware.b4a.objects.ListViewWrapper _datapeserta = null;
/**
 * Server id of the participant on screen, empty when none; cariPeserta sets it, and doTidakHadir
 * success or a failed lookup clears it.
 */
public static String _pesertaid = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btncheckin = null;
/**
 * Holds entries of the form "Sesi : n"; it is disabled until getSesi has added at least one real
 * session.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _spnsesi = null;

/**
 * Runs initializeProcessGlobals of the app's main class by reflection; any failure is rethrown
 * unchecked and stops setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * The checkbox starts checked, so a found participant is marked at once; the spinner holds a
 * disabled placeholder until getSesi fills it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("kehadiran",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Tidak Hadir - "+_eventname));
// With this checked, find_Click calls btnCheckin_Click right after a successful lookup.
mostCurrent._chkautoqr.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chkautoqr.setText(BA.ObjectToCharSequence("Automatic Tandai Tidak Hadir"));
mostCurrent._btncheckin.setText(BA.ObjectToCharSequence("Tidak Hadir"));
mostCurrent._spnsesi.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spnsesi.Add("Loading sesi...");
_getsesi();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// A NIP returned from the scanner is looked up right away, and once only
if ((_scannednip).equals("") == false) { 
mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(_scannednip));
// Cleared before the lookup so that a later resume does not repeat it.
_scannednip = "";
_find_click();
 };
return "";
}
public static void  _btncheckin_click() throws Exception{
// Runs the resumable sub until its first wait or end; this method returns at that point.
ResumableSub_btnCheckin_Click rsub = new ResumableSub_btnCheckin_Click(null);
rsub.resume(processBA, null);
}
/**
 * Checks that a session is chosen, takes its number, requires a participant, shows a progress
 * dialog while awaiting doTidakHadir, and hides the dialog when it completes.
 */
public static class ResumableSub_btnCheckin_Click extends BA.ResumableSub {
public ResumableSub_btnCheckin_Click(id.go.lorvifen.mstmobile.kehadiran parent) {
this.parent = parent;
}
id.go.lorvifen.mstmobile.kehadiran parent;
String _sesi = "";
String[] _sesi_part = null;
boolean _done = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

   while (true) {
       switch (state) {
           case -1:
           return;

           case 0:
           this.state = 1;
           break;

           case 1:
           this.state = 4;
           // A disabled spinner means the sessions are still loading, failed to load or do not
           // exist, so only a loaded real session passes.
           if (mostCurrent._spnsesi.getSelectedIndex()==-1 || mostCurrent._spnsesi.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
           this.state = 3;
           }
           break;

           case 3:
           this.state = 4;
           _showmessage("Perhatian","Sesi belum di pilih",1);
           // The sub stops here; nothing resumes this object later.
           return;

           case 4:
           this.state = 5;
           _sesi = mostCurrent._spnsesi.getSelectedItem();
           // Spinner items look like "Sesi : <number>"
           _sesi_part = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_sesi);
           // Example: "Sesi : 3" splits on ":" into "Sesi " and " 3", index 1 is taken and trimmed
           // to "3"; every enabled item holds a colon because getSesi builds them that way.
           _sesi = _sesi_part[1];
           _sesi = _sesi.trim();
           break;

           case 5:
           this.state = 10;
           if ((_pesertaid).equals("") == false) { 
           this.state = 7;
           }else {
           this.state = 9;
           }
           break;

           case 7:
           this.state = 10;
           anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
           // The number is parsed as a double and truncated, so "3" gives 3; the sub then waits
           // for doTidakHadir's complete event and resumes in state 11.
           anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _dotidakhadir("tidak hadir",(int)(Double.parseDouble(_sesi))));
           this.state = 11;
           return;

           case 9:
           this.state = 10;
           _showmessage("Perhatian","Peserta tidak boleh kosong",1);
           break;

           case 10:
           this.state = -1;
           break;

           case 11:
           this.state = 10;
           // doTidakHadir's Boolean is stored, and the dialog is hidden whatever the outcome.
           _done = (Boolean) result[0];
           anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
           break;
       }
   }
}
}
public static Common.ResumableSubWrapper  _caripeserta(String _nip) throws Exception{
// The returned wrapper lets callers WaitFor this sub's complete event.
ResumableSub_cariPeserta rsub = new ResumableSub_cariPeserta(null,_nip);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the NIP and event id to /findp; on status ok it stores the id, fills the list and returns
 * True; a "0" reply, any other status or any exception shows a toast and returns False.
 */
public static class ResumableSub_cariPeserta extends BA.ResumableSub {
public ResumableSub_cariPeserta(id.go.lorvifen.mstmobile.kehadiran parent,String _nip) {
this.parent = parent;
this._nip = _nip;
}
id.go.lorvifen.mstmobile.kehadiran parent;
String _nip;
String _id_event = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _body = null;
anywheresoftware.b4a.objects.collections.Map _peserta = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

   while (true) {
       try {
           switch (state) {
               case -1:
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
               return;

               case 0:
               this.state = 1;
               // The event id comes from the starter's parameters and is sent with every request
               // of this screen.
               _id_event = starter.getParam("event-id");
               _data = new anywheresoftware.b4a.objects.collections.Map();
               _data.Initialize();
               _data.Put("nip",_nip);
               _data.Put("idevent",_id_event);
               // Suspends until the POST completes; it resumes in state 19 with the reply text.
               anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter._httppost("/findp",_data));
               this.state = 19;
               return;

               case 19:
               this.state = 1;
               _response = (String) result[0];
               break;

               // From here on, an exception is caught below and sends the sub to state 17;
               // catchState 0 means exceptions are thrown on.
               case 1:
               this.state = 18;
               this.catchState = 17;
               this.state = 3;
               break;

               case 3:
               this.state = 4;
               this.catchState = 17;
               break;

               case 4:
               this.state = 15;
               // "0" means the request could not be made
               if ((_response).equals("0")) { 
               this.state = 6;
               }else {
               this.state = 8;
               }
               break;

               case 6:
               this.state = 15;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 8:
               this.state = 9;
               _json = new anywheresoftware.b4a.objects.collections.JSONParser();
               _json.Initialize(_response);
               _body = _json.NextObject();
               break;

               case 9:
               this.state = 14;
               // A reply without a status field makes this throw, which the catch turns into the
               // error path in state 17.
               if (_body.Get("status").equals("ok")) { 
               this.state = 11;
               }else {
               this.state = 13;
               }
               break;

               case 11:
               this.state = 14;
               _peserta = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _body.Get("data"));
               // The id is stored before the list is drawn; if drawing then throws, the False
               // result makes find_Click clear it again.
               _pesertaid = BA.ObjectToString(_peserta.Get("id"));
               mostCurrent._datapeserta.Clear();
               // Both lines use the MavenPro font from the app's assets, and the title line is
               // black.
               mostCurrent._datapeserta.getTwoLinesLayout().Label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MavenPro.ttf"));
               mostCurrent._datapeserta.getTwoLinesLayout().SecondLabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MavenPro.ttf"));
               mostCurrent._datapeserta.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
               // Seven rows are shown, each with a fixed label on the first line and the server's
               // value on the second.
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("NIP"),BA.ObjectToCharSequence(_peserta.Get("nip")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Nama"),BA.ObjectToCharSequence(_peserta.Get("nama")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Tempat Lahir"),BA.ObjectToCharSequence(_peserta.Get("tmpt_lahir")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Tgl.Lahir"),BA.ObjectToCharSequence(_peserta.Get("tgl_lahir")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Instansi"),BA.ObjectToCharSequence(_peserta.Get("instansi")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Unit Kerja Induk"),BA.ObjectToCharSequence(_peserta.Get("unit_kerja_induk")),"");
               mostCurrent._datapeserta.AddTwoLines2(BA.ObjectToCharSequence("Jabatan"),BA.ObjectToCharSequence(_peserta.Get("jabatan")),"");
               break;

               case 13:
               this.state = 14;
               // The server's msg field is shown after "Gagal, ".
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal, "+BA.ObjectToString(_body.Get("msg"))),anywheresoftware.b4a.keywords.Common.True);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 14:
               this.state = 15;
               break;

               case 15:
               this.state = 18;
               break;

               case 17:
               this.state = 18;
               this.catchState = 0;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               // The last exception is written to the log before the toast's False result is
               // returned.
               anywheresoftware.b4a.keywords.Common.LogImpl("13604519",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 18:
               this.state = -1;
               this.catchState = 0;
               // Each path that gets this far without an error returns True.
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
               return;
           }
       }
       catch (Exception e) {
           // With no handler set the exception goes to the caller; otherwise the sub jumps to the
           // handler state and records the exception for LastException.
           if (catchState == 0)
               throw e;
           this.state = catchState;
           processBA.setLastException(e);
       }
   }
}
}
public static void  _complete(boolean _success) throws Exception{
}
public static Common.ResumableSubWrapper  _dotidakhadir(String _aksi,int _sesi) throws Exception{
// Runs until the POST wait and returns a wrapper that btnCheckin_Click awaits.
ResumableSub_doTidakHadir rsub = new ResumableSub_doTidakHadir(null,_aksi,_sesi);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Posts the participant id, event id, action and session to /tidakhadir; status ok clears the
 * screen, confirm asks whether to reset, and any other status, "0" reply or exception shows a
 * toast and returns False.
 */
public static class ResumableSub_doTidakHadir extends BA.ResumableSub {
public ResumableSub_doTidakHadir(id.go.lorvifen.mstmobile.kehadiran parent,String _aksi,int _sesi) {
this.parent = parent;
this._aksi = _aksi;
this._sesi = _sesi;
}
id.go.lorvifen.mstmobile.kehadiran parent;
String _aksi;
int _sesi;
String _id_event = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _body = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

   while (true) {
       try {
           switch (state) {
               case -1:
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
               return;

               case 0:
               this.state = 1;
               _id_event = starter.getParam("event-id");
               _data = new anywheresoftware.b4a.objects.collections.Map();
               _data.Initialize();
               // The static _pesertaid is read when the sub starts, so a second lookup before then
               // changes which participant is sent.
               _data.Put("id",_pesertaid);
               _data.Put("idevent",_id_event);
               _data.Put("aksi",_aksi);
               _data.Put("sesi",_sesi);
               anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter._httppost("/tidakhadir",_data));
               this.state = 25;
               return;

               case 25:
               this.state = 1;
               _response = (String) result[0];
               break;

               case 1:
               this.state = 24;
               this.catchState = 23;
               this.state = 3;
               break;

               case 3:
               this.state = 4;
               this.catchState = 23;
               break;

               case 4:
               this.state = 21;
               if ((_response).equals("0")) { 
               this.state = 6;
               }else {
               this.state = 8;
               }
               break;

               case 6:
               this.state = 21;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 8:
               this.state = 9;
               _json = new anywheresoftware.b4a.objects.collections.JSONParser();
               _json.Initialize(_response);
               _body = _json.NextObject();
               break;

               case 9:
               this.state = 20;
               if (_body.Get("status").equals("ok")) { 
               this.state = 11;
               }else if(_body.Get("status").equals("confirm")) { 
               this.state = 13;
               }else {
               this.state = 19;
               }
               break;

               case 11:
               this.state = 20;
               // Mode 2 gives a short toast; only mode 0 is long.
               _showmessage("Sukses",BA.ObjectToString(_body.Get("msg")),2);
               // After success, the field, the stored id and the list are cleared for the next
               // participant.
               mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
               _pesertaid = "";
               mostCurrent._datapeserta.Clear();
               break;

               case 13:
               this.state = 14;
               // The server asks whether an existing record should be reset
               anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_body.Get("msg")),BA.ObjectToCharSequence("Konfirmasi"),"Reset","Tidak","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
               // Suspends until msgbox_result is raised with the button code; it resumes in state
               // 26.
               anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
               this.state = 26;
               return;

               case 26:
               this.state = 14;
               _result = (Integer) result[0];
               break;

               case 14:
               this.state = 17;
               // Only the Reset button goes on; Tidak or closing the box just returns False.
               if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
               this.state = 16;
               }
               break;

               case 16:
               this.state = 17;
               // Queues a new doTidakHadir with action "clear" and the same session; it runs after
               // this call returns and nobody awaits it.
               anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,kehadiran.getObject(),"doTidakHadir","clear",_sesi);
               break;

               case 17:
               this.state = 20;
               // The confirm path always returns False, even when a reset has been queued.
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 19:
               this.state = 20;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal, "+BA.ObjectToString(_body.Get("msg"))),anywheresoftware.b4a.keywords.Common.True);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 20:
               this.state = 21;
               break;

               case 21:
               this.state = 24;
               break;

               case 23:
               this.state = 24;
               this.catchState = 0;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               anywheresoftware.b4a.keywords.Common.LogImpl("13670054",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
               return;

               case 24:
               this.state = -1;
               this.catchState = 0;
               anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
               return;
           }
       }
       catch (Exception e) {
           if (catchState == 0)
               throw e;
           this.state = catchState;
           processBA.setLastException(e);
       }
   }
}
}
public static void  _find_click() throws Exception{
// Started from the Find button, from the Enter key in the field and from activity_resume after a
// scan.
ResumableSub_find_Click rsub = new ResumableSub_find_Click(null);
rsub.resume(processBA, null);
}
/**
 * Trims the field, warns when it is empty, otherwise awaits cariPeserta under a progress dialog;
 * the field is cleared afterwards, a failed lookup clears the stored participant, and a found one
 * is marked at once when the checkbox is checked.
 */
public static class ResumableSub_find_Click extends BA.ResumableSub {
public ResumableSub_find_Click(id.go.lorvifen.mstmobile.kehadiran parent) {
this.parent = parent;
}
id.go.lorvifen.mstmobile.kehadiran parent;
String _nip = "";
boolean _found = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

   while (true) {
       switch (state) {
           case -1:
           return;

           case 0:
           this.state = 1;
           _nip = mostCurrent._nopeserta.getText().trim();
           break;

           case 1:
           this.state = 12;
           if (_nip.equals("")) { 
           this.state = 3;
           }else {
           this.state = 5;
           }
           break;

           case 3:
           this.state = 12;
           _showmessage("Perhatian","NIP/No Peserta tidak boleh kosong",1);
           break;

           case 5:
           this.state = 6;
           anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
           anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _caripeserta(_nip));
           this.state = 13;
           return;

           case 13:
           this.state = 6;
           _found = (Boolean) result[0];
           anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
           // The field is cleared whatever the result, ready for the next NIP.
           mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
           break;

           case 6:
           this.state = 11;
           if (!_found) { 
           this.state = 8;
           }else if (mostCurrent._chkautoqr.getChecked()) {
           this.state = 10;
           }
           break;

           case 8:
           this.state = 11;
           _pesertaid = "";
           mostCurrent._datapeserta.Clear();
           break;

           case 10:
           this.state = 11;
           // btnCheckin_Click is started but not awaited; this sub ends at once.
           _btncheckin_click();
           break;

           case 11:
           this.state = 12;
           break;

           case 12:
           this.state = -1;
           break;
       }
   }
}
}
public static void  _getsesi() throws Exception{
// Called from activity_create; the spinner stays disabled until this sub enables it.
ResumableSub_getSesi rsub = new ResumableSub_getSesi(null);
rsub.resume(processBA, null);
}
/**
 * Posts the event id to /getsesi; on status ok it replaces the spinner items with one "Sesi : n"
 * per session and enables the spinner only when there is at least one; on other replies a toast is
 * shown and the disabled placeholder stays.
 */
public static class ResumableSub_getSesi extends BA.ResumableSub {
public ResumableSub_getSesi(id.go.lorvifen.mstmobile.kehadiran parent) {
this.parent = parent;
}
id.go.lorvifen.mstmobile.kehadiran parent;
String _id_event = "";
anywheresoftware.b4a.objects.collections.Map _data = null;
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _body = null;
anywheresoftware.b4a.objects.collections.List _sesis = null;
anywheresoftware.b4a.objects.collections.Map _sesi = null;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

   while (true) {
       try {
           switch (state) {
               case -1:
               return;

               case 0:
               this.state = 1;
               _id_event = starter.getParam("event-id");
               _data = new anywheresoftware.b4a.objects.collections.Map();
               _data.Initialize();
               _data.Put("idevent",_id_event);
               anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter._httppost("/getsesi",_data));
               this.state = 28;
               return;

               case 28:
               this.state = 1;
               _response = (String) result[0];
               break;

               case 1:
               this.state = 27;
               this.catchState = 26;
               this.state = 3;
               break;

               case 3:
               this.state = 4;
               this.catchState = 26;
               break;

               case 4:
               this.state = 24;
               if ((_response).equals("0")) { 
               this.state = 6;
               }else {
               this.state = 8;
               }
               break;

               case 6:
               this.state = 24;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Koneksi gagal, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               break;

               case 8:
               this.state = 9;
               _json = new anywheresoftware.b4a.objects.collections.JSONParser();
               _json.Initialize(_response);
               _body = _json.NextObject();
               break;

               case 9:
               this.state = 23;
               if (_body.Get("status").equals("ok")) { 
               this.state = 11;
               }else {
               this.state = 22;
               }
               break;

               case 11:
               this.state = 12;
               // The "sesis" field must be a JSON array of objects; anything else throws and goes
               // to state 26.
               _sesis = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _body.Get("sesis"));
               // The "Loading sesi..." placeholder is removed only on this path.
               mostCurrent._spnsesi.Clear();
               break;

               case 12:
               this.state = 15;
               _sesi = new anywheresoftware.b4a.objects.collections.Map();
               // States 29, 14 and 30 form a for-each: 29 checks the index, 14 adds the item and
               // 30 moves on; for two sessions 1 and 2 it adds "Sesi : 1" and "Sesi : 2".
               group = _sesis;
               index = 0;
               groupLen = group.getSize();
               this.state = 29;
               break;

               case 29:
               this.state = 15;
               if (index < groupLen) {
               this.state = 14;
               _sesi = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) group.Get(index));
               }
               break;

               case 14:
               this.state = 30;
               mostCurrent._spnsesi.Add("Sesi : "+BA.ObjectToString(_sesi.Get("sesi")));
               break;

               case 30:
               this.state = 29;
               index++;
               break;

               case 15:
               this.state = 20;
               // The count covers only the items added since the Clear above.
               if (mostCurrent._spnsesi.getSize()>0) { 
               this.state = 17;
               }else {
               this.state = 19;
               }
               break;

               case 17:
               this.state = 20;
               mostCurrent._spnsesi.setEnabled(anywheresoftware.b4a.keywords.Common.True);
               break;

               case 19:
               this.state = 20;
               // The placeholder is added while the spinner stays disabled, so btnCheckin_Click
               // refuses it.
               mostCurrent._spnsesi.Add("Sesi belum dibuat");
               break;

               case 20:
               this.state = 23;
               break;

               case 22:
               this.state = 23;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal, "+BA.ObjectToString(_body.Get("msg"))),anywheresoftware.b4a.keywords.Common.True);
               break;

               case 23:
               this.state = 24;
               break;

               case 24:
               this.state = 27;
               break;

               case 26:
               this.state = 27;
               this.catchState = 0;
               anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR, coba lagi."),anywheresoftware.b4a.keywords.Common.True);
               // The error is logged and a toast is shown; the spinner keeps its disabled
               // placeholder.
               anywheresoftware.b4a.keywords.Common.LogImpl("13145759",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
               break;

               case 27:
               this.state = -1;
               this.catchState = 0;
               break;
           }
       }
       catch (Exception e) {
           if (catchState == 0)
               throw e;
           this.state = catchState;
           processBA.setLastException(e);
       }
   }
}
}
/**
 * Fresh wrappers are made for each instance and bound to views when activity_create loads the
 * layout; the stored participant is reset too.
 */
public static String  _globals() throws Exception{
mostCurrent._nopeserta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkautoqr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._datapeserta = new anywheresoftware.b4a.objects.ListViewWrapper();
_pesertaid = "";
mostCurrent._btncheckin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._spnsesi = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
public static String  _nopeserta_enterpressed() throws Exception{
// Pressing Enter in the NIP field starts the same lookup as the Find button.
_find_click();
return "";
}
public static String  _process_globals() throws Exception{
_eventname = "";
_scannednip = "";
return "";
}
/**
 * Asks for the camera before opening the scanner screen.
 */
public static void  _qr_click() throws Exception{
ResumableSub_qr_Click rsub = new ResumableSub_qr_Click(null);
rsub.resume(processBA, null);
}
/**
 * Clears the field, asks for camera permission and waits for activity_permissionresult; if it is
 * refused a toast is shown and the sub stops, otherwise _scannednip is cleared and scan_kehadiran
 * is started.
 */
public static class ResumableSub_qr_Click extends BA.ResumableSub {
public ResumableSub_qr_Click(id.go.lorvifen.mstmobile.kehadiran parent) {
this.parent = parent;
}
id.go.lorvifen.mstmobile.kehadiran parent;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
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
           _rp = new anywheresoftware.b4a.objects.RuntimePermissions();
           mostCurrent._nopeserta.setText(BA.ObjectToCharSequence(""));
           _rp.CheckAndRequest(processBA,_rp.PERMISSION_CAMERA);
           // Resumes on the next activity_permissionresult, which onRequestPermissionsResult
           // raises with the name and grant flag.
           anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
           this.state = 5;
           return;

           case 5:
           this.state = 1;
           _permission = (String) result[0];
           _result = (Boolean) result[1];
           break;

           case 1:
           this.state = 4;
           if (_result==anywheresoftware.b4a.keywords.Common.False) { 
           this.state = 3;
           }
           break;

           case 3:
           this.state = 4;
           anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ijinkan akses ke kamera!"),anywheresoftware.b4a.keywords.Common.True);
           return;

           case 4:
           this.state = -1;
           // Cleared so that only a value set after this point triggers a lookup in
           // activity_resume.
           _scannednip = "";
           anywheresoftware.b4a.keywords.Common.StartActivity(processBA,scan_kehadiran.getObject());
           break;
       }
   }
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
// Shows "Title-Msg" as a toast; mode 0 uses the long duration
public static String  _showmessage(String _title,String _msg,int _mode) throws Exception{
boolean _longduration = _mode == 0;
// Example: mode 1 with "Perhatian" and "Sesi belum di pilih" gives a short toast reading
// "Perhatian-Sesi belum di pilih".
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_title+"-"+_msg),_longduration);
return "";
}
}
