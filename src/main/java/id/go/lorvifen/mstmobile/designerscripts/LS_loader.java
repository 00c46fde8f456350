/*
 * Scales all views at rate 0.3, then centres the imgloader view in an lvWidth by lvHeight area.
 * Centring comes after scaleAll, so it uses the sizes scaleAll leaves.
 */
package id.go.lorvifen.mstmobile.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_loader {

    public static void LS_general(anywheresoftware.b4a.BA ba, View vwWrap, anywheresoftware.b4a.keywords.LayoutValues lv, Map IIFKeywords, Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwWaaHash, int lvWidth, int lvHeight, float scale) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwWaaHash);
        // Centre the loader image in the layout
        vwWaaHash.get("imgloader").vw.setLeft((int)(((double)(lvWidth)*0.5)-(vwWaaHash.get("imgloader").vw.getWidth()/2)));
        // The half height is integer division before subtraction. With lvHeight 1920 and height
        // 301, the top is 960 - 150 = 810. A missing imgloader key makes get return null, and the
        // call throws.
        vwWaaHash.get("imgloader").vw.setTop((int)(((double)(lvHeight)*0.5)-(vwWaaHash.get("imgloader").vw.getHeight()/2)));
    }
}
