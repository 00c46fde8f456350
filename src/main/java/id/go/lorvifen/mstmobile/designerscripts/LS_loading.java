/*
 * Scales every view at rate 0.3, then places the view keyed loader at the centre of lvWidth by
 * lvHeight. The centring reads sizes after scaleAll has run.
 */
package id.go.lorvifen.mstmobile.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_loading {

    public static void LS_general(anywheresoftware.b4a.BA ba, View vwWrap, anywheresoftware.b4a.keywords.LayoutValues lv, Map IIFKeywords, Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwWaaHash, int lvWidth, int lvHeight, float scale) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwWaaHash);
        // Centre the loader in the layout
        vwWaaHash.get("loader").vw.setLeft((int)(((double)(lvWidth)*0.5)-(vwWaaHash.get("loader").vw.getWidth()/2)));
        // The vertical position is lvHeight/2 minus half the height. For example, 1280/2 - 200/2
        // gives 540. The cast truncates any fraction, and the loader key must be present in
        // vwWaaHash.
        vwWaaHash.get("loader").vw.setTop((int)(((double)(lvHeight)*0.5)-(vwWaaHash.get("loader").vw.getHeight()/2)));
    }
}
