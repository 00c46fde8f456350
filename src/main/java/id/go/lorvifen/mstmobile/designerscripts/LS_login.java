/*
 * Scales the login views at rate 0.3, then centres panel1 in the layout. It also centres
 * pnlornament horizontally and pulls it up so most of it lies above the top edge.
 */
package id.go.lorvifen.mstmobile.designerscripts;

import android.view.View;

import java.util.Map;

public class LS_login {

    public static void LS_general(anywheresoftware.b4a.BA ba, View vwWrap, anywheresoftware.b4a.keywords.LayoutValues lv, Map IIFKeywords, Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwWaaHash, int lvWidth, int lvHeight, float scale) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwWaaHash);
        // Centre panel1 in the layout
        vwWaaHash.get("panel1").vw.setLeft((int)(((double)(lvWidth)*0.5)-(vwWaaHash.get("panel1").vw.getWidth()/2)));
        // The half size uses integer division, so with lvWidth 720 and width 401 the left is 360 -
        // 200 = 160. The panel1 key must exist, or the call throws.
        vwWaaHash.get("panel1").vw.setTop((int)(((double)(lvHeight)*0.5)-(vwWaaHash.get("panel1").vw.getHeight()/2)));
        // Centre the ornament horizontally and shift it mostly above the top edge
        vwWaaHash.get("pnlornament").vw.setLeft((int)(((double)(lvWidth)*0.5)-(vwWaaHash.get("pnlornament").vw.getWidth()/2)));
        // The top is minus the height over 1.3, truncated toward zero. A height of 260 gives -200,
        // so only its lowest 60 pixels lie inside the layout.
        vwWaaHash.get("pnlornament").vw.setTop((int)(((double)-(vwWaaHash.get("pnlornament").vw.getHeight())/1.3)));
    }
}
