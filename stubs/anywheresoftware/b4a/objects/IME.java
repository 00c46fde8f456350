// Stand-in for the toolkit's soft keyboard keywords.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    private InputMethodManager imm() {
        return (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void Initialize(String eventName) {
    }

    public void ShowKeyboard(View view) {
        imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void HideKeyboard(BA ba) {
        imm().hideSoftInputFromWindow(ba.currentActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
