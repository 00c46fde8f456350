/*
 * Scales every view at rate 0.3, then centres panel1 in lvWidth by lvHeight. The centring follows
 * scaleAll, so it works from the sizes left after scaling.
 */
package id.go.lorvifen.mstmobile.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_updater {

    public static void LS_general(anywheresoftware.b4a.BA ba, View vwWrap, anywheresoftware.b4a.keywords.LayoutValues lv, Map IIFKeywords, Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwWaaHash, int lvWidth, int lvHeight, float scale) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwWaaHash);
        // Centre panel1 in the layout
        vwWaaHash.get("panel1").vw.setLeft((int)(((double)(lvWidth)*0.5)-(vwWaaHash.get("panel1").vw.getWidth()/2)));
        // The top is lvHeight/2 minus the integer half height. For example, 1920/2 - 601/2 gives
        // 960 - 300 = 660. A missing panel1 key makes get return null, and the call throws.
        vwWaaHash.get("panel1").vw.setTop((int)(((double)(lvHeight)*0.5)-(vwWaaHash.get("panel1").vw.getHeight()/2)));
    }
}
