/*
 * Sets a 0.3 scale rate, then has scaleAll resize all the scanner layout's views held in
 * vwWaaHash, with no manual placement.
 */
package id.go.lorvifen.mstmobile.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_scanner {

    public static void LS_general(anywheresoftware.b4a.BA ba, View vwWrap, anywheresoftware.b4a.keywords.LayoutValues lv, Map IIFKeywords, Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwWaaHash, int lvWidth, int lvHeight, float scale) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwWaaHash);
    }
}
