/*
 * Builds a self-contained popup node that shows up to two TierAchievement titles, each with a
 * badge sprite. All of the work happens in the constructor. It sets the node's position and size
 * values, fills the interior with a grid of tiles, rings it with border tiles and four corner
 * sprites, then adds a header, the badge rows and an arrow. Tile and border counts are computed
 * from O, P and the region sizes, so the layout follows whatever those values hold when the
 * constructor runs.
 */
package com.privetia.monster.dailyreward;

import com.privetia.achievement.TierAchievement;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.h.b_2;

public class UnlockPanel extends org.andengine.c.a_2 {
	
    private SceneManager manager;
    private TierAchievement firstBadge;
    private TierAchievement secondBadge;
    
    public UnlockPanel(final SceneManager manager, final TierAchievement firstAchievement, final TierAchievement secondAchievement) {
    	this.manager = manager;
    	this.firstBadge = firstAchievement;
    	this.secondBadge = secondAchievement;
    	
        // Half the screen width and height go to e and f, and 85 and 30 density units go to c and
        // d; the frame below is laid out from O and P rather than from these arguments.
        e(manager.getScreenWidth() / 2);
        f(manager.getScreenHeight() / 2);
        c(manager.scaleDimensionByDensity(85.0f));
        d(manager.scaleDimensionByDensity(30.0f));
        
        //Background
        final float padding = 10.0f * manager.getScaleFactor();
        final org.andengine.opengl.c.d.b tileRegion = manager.getSpriteTextures().a(15);
        // The count is columns times rows, each rounded up. With O 200, P 100, padding 10 and 32
        // by 32 tiles, ceil(180/32) = 6 columns and ceil(80/32) = 3 rows give 18, and that number
        // also sizes the batch given to org.andengine.c.g.a.a_2.
        final int numTiles = (int)(Math.ceil((O - 2 * padding) / tileRegion.b()) * Math.ceil((P - 2 * padding) / tileRegion.c()));
        final org.andengine.c.g.a.a_2 tiledSprite = new org.andengine.c.g.a.a_2(tileRegion.a(), numTiles, manager.getVertexBufferObjectManager());
        final float tileW = tileRegion.b();
        final float tileH = tileRegion.c();
        float y = padding;
        float x = padding;
        // Tiles fill left to right from (padding, padding), and the row wraps once x passes O
        // minus padding. In the example x runs 10, 42, up to 170, then reaches 202, which is past
        // 190, so each row holds 6 tiles.
        for (int i = 0; i < numTiles; i++) {
            tiledSprite.a(new org.andengine.c.g.f(x, y, tileW, tileH, tileRegion, manager.getVertexBufferObjectManager()));
            x += tileW;
            if (x > O - padding) {
                y += tileH;
                x = padding;
            }
        }    
        tiledSprite.i();
        a(tiledSprite);
        
        //Borders
        final org.andengine.opengl.c.d.b borderTileRegion = manager.getSpriteTextures().a(16);
        // Both border counts divide by the region's c() and double the per-side count, because
        // each loop pass places two tiles; their sum sizes tiledBorder. With O 200, P 100, padding
        // 10 and c() of 16, this gives 24 top and bottom tiles and 10 side tiles.
        final int numTopBottomTiles = (int)Math.ceil((O - 2 * padding) / borderTileRegion.c()) * 2; //times two for TOP and BOTTOM
        final int numLeftRightTiles = (int)Math.ceil((P - 2 * padding) / borderTileRegion.c()) * 2; //times two for LEFT and RIGHT

        final org.andengine.c.g.a.a_2 tiledBorder = new org.andengine.c.g.a.a_2(borderTileRegion.a(), numTopBottomTiles + numLeftRightTiles, manager.getVertexBufferObjectManager());
        final float borderTileW = borderTileRegion.b();
        final float borderTileH = borderTileRegion.c();
        // This centres the side run within P: numLeftRightTiles/2 tiles of borderTileH span half
        // of numLeftRightTiles * borderTileH, and the run starts at half the leftover. In the
        // example 5 tiles span 80, so the run starts at (100 - 80)/2 = 10.
        float leftRightTileOffset = (P - (numLeftRightTiles * borderTileH)/2f)/2f;
        for (int i = 0; i < numLeftRightTiles / 2; i++, leftRightTileOffset += borderTileH) {
            org.andengine.c.g.f leftBorder = new org.andengine.c.g.f(0, leftRightTileOffset, borderTileW, borderTileH, borderTileRegion, manager.getVertexBufferObjectManager());
            leftBorder.e(0f,0f);
            tiledBorder.a(leftBorder);
        	org.andengine.c.g.f rightBorder = new org.andengine.c.g.f(O, leftRightTileOffset, borderTileW, borderTileH, borderTileRegion, manager.getVertexBufferObjectManager());
        	rightBorder.b(-1);
            rightBorder.e(1f,0f);
            tiledBorder.a(rightBorder);
        }
        // The top and bottom runs are centred the same way along O: in the example 12 tiles of 16
        // span 192 and start at (200 - 192)/2 = 4. Top tiles get i(-90) at y 0, and bottom tiles
        // get i(90) at y P.
        float topBottomTileOffset = (O - (numTopBottomTiles * borderTileH)/2f)/2f;
        for (int i = 0; i < numTopBottomTiles / 2; i++, topBottomTileOffset += borderTileH) {
            org.andengine.c.g.f topBorder = new org.andengine.c.g.f(topBottomTileOffset, 0, borderTileW, borderTileH, borderTileRegion, manager.getVertexBufferObjectManager());
            topBorder.e(0f,1f);
            topBorder.f(0f,1f);
            topBorder.i(-90);
            tiledBorder.a(topBorder);
        	org.andengine.c.g.f bottomBorder = new org.andengine.c.g.f(topBottomTileOffset, P, borderTileW, borderTileH, borderTileRegion, manager.getVertexBufferObjectManager());
        	bottomBorder.i(90);
        	bottomBorder.f(0f, 0f);
        	bottomBorder.e(0f,0f);
            tiledBorder.a(bottomBorder);
        	
        }
        tiledBorder.i();
        a(tiledBorder);
        
        //add corners    
        final org.andengine.opengl.c.d.b cornerTextureRegion = manager.getSpriteTextures().a(19);
        // The four corners use one region at (0, 0), (O, P), (0, P) and (O, 0), each with its own
        // e(...) pair. corner gets l(-1), corner3 gets b(-1), corner4 gets k(-1), and corner2 gets
        // none of these.
        final org.andengine.c.g.f corner = new org.andengine.c.g.f(0, 0, cornerTextureRegion.b(), cornerTextureRegion.c(), cornerTextureRegion, manager.getVertexBufferObjectManager());
        corner.e(0,0);
        corner.l(-1);
        a(corner);
        final org.andengine.c.g.f corner2 = new org.andengine.c.g.f(O, P, cornerTextureRegion.b(), cornerTextureRegion.c(), cornerTextureRegion, manager.getVertexBufferObjectManager());
        corner2.e(1, 1);
        a(corner2);       
        final org.andengine.c.g.f corner3 = new org.andengine.c.g.f(0, P, cornerTextureRegion.b(), cornerTextureRegion.c(), cornerTextureRegion, manager.getVertexBufferObjectManager());
        corner3.b(-1);
        corner3.e(0, 1);
        a(corner3);       
        final org.andengine.c.g.f corner4 = new org.andengine.c.g.f(O, 0, cornerTextureRegion.b(), cornerTextureRegion.c(), cornerTextureRegion, manager.getVertexBufferObjectManager());
        corner4.k(-1);        
        corner4.e(1, 0);
        a(corner4);       
        
        final org.andengine.e.a.c.a_2 redColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
        final org.andengine.opengl.a.e mainfnt = org.andengine.opengl.a.b.a(manager.getFontManager(), manager.getTextureManager(), manager.getFontTextureWidth(), manager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, manager.getTitleTypeface(), manager.scaleDimensionByDensity(8), redColor.g());
        mainfnt.d();
        final org.andengine.opengl.a.e mainfnt2 = org.andengine.opengl.a.b.a(manager.getFontManager(), manager.getTextureManager(), manager.getFontTextureWidth(), manager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, manager.getTitleTypeface(), manager.scaleDimensionByDensity(8), org.andengine.e.a.c.a_2.k);
        mainfnt2.d();
        
        // The header is centred on C_()/2f at l() plus 4 units, with a 0.5-unit seventh argument
        // against 0.3 for the badge titles.
        b_2 text = new ShadowedText(C_()/2f, l()+manager.scaleDimensionByDensity(4), mainfnt, mainfnt2, "UNLOCK BADGES", manager.scaleDimensionByDensity(0.5f), manager.getVertexBufferObjectManager());
        
        a(text);
        
        final org.andengine.opengl.a.e smallfnt = org.andengine.opengl.a.b.a(manager.getFontManager(), manager.getTextureManager(), manager.getFontTextureWidth(), manager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, manager.getTextTypeface(), manager.scaleDimensionByDensity(6), redColor.g());
        smallfnt.d();
        final org.andengine.opengl.a.e smallfnt2 = org.andengine.opengl.a.b.a(manager.getFontManager(), manager.getTextureManager(), manager.getFontTextureWidth(), manager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, manager.getTextTypeface(), manager.scaleDimensionByDensity(6), org.andengine.e.a.c.a_2.k);
        smallfnt2.d();
        
        float currentYPos = l()-manager.scaleDimensionByDensity(2);
        
        org.andengine.e.i.d badgeTextureRegion = manager.getSpriteTextures().a(1);
        final org.andengine.opengl.c.d.b lockedTextureRegion = manager.getSpriteTextures().a(3);
        // Either badge may be null, and a null badge is skipped. The first row moves currentYPos
        // to its title's B_(), so the second row lands 9 units below that. With the first badge
        // null, the second takes the first row's place, 11 units below l() at x C_()/2f minus 28
        // units; with both null only the frame, header and arrow are drawn.
        if (firstBadge != null){
		        b_2 achievementUnlock1 = new ShadowedText(C_()/2f-manager.scaleDimensionByDensity(28), currentYPos-manager.scaleDimensionByDensity(9), smallfnt, smallfnt2, firstBadge.getTitle(),manager.scaleDimensionByDensity(0.3f), manager.getVertexBufferObjectManager());
		        achievementUnlock1.g(0f);
		       
		        a(achievementUnlock1);
		        // The sprite draws badgeTextureRegion but takes its size arguments from
		        // lockedTextureRegion. It sits 5 units left of the title's x_(), at the title's y.
		        final org.andengine.c.g.f badgeSprite = new org.andengine.c.g.f(achievementUnlock1.x_() - manager.scaleDimensionByDensity(5), currentYPos - manager.scaleDimensionByDensity(9), manager.scaleDimension(lockedTextureRegion.b()), manager.scaleDimension(lockedTextureRegion.c()), badgeTextureRegion, manager.getVertexBufferObjectManager());
		        a(badgeSprite);
		        currentYPos = achievementUnlock1.B_();
        }
       if (secondBadge!=null){
		    b_2 achievementUnlock2 = new ShadowedText(C_()/2f-manager.scaleDimensionByDensity(28), currentYPos-manager.scaleDimensionByDensity(9), smallfnt, smallfnt2,secondBadge.getTitle(), manager.scaleDimensionByDensity(0.3f), manager.getVertexBufferObjectManager());
	        achievementUnlock2.g(0f);
	        a(achievementUnlock2);
	        final org.andengine.c.g.f badgeSprite = new org.andengine.c.g.f(achievementUnlock2.x_() - manager.scaleDimensionByDensity(5), currentYPos - manager.scaleDimensionByDensity(9), manager.scaleDimension(lockedTextureRegion.b()), manager.scaleDimension(lockedTextureRegion.c()), badgeTextureRegion, manager.getVertexBufferObjectManager());
	        a(badgeSprite);
       }
        // This region comes from getSharedTextures rather than getSpriteTextures; the arrow is
        // placed at (C_(), 0) and is the last child added.
        org.andengine.opengl.c.d.b topBackDownArrowTextureRegion = manager.getSharedTextures().a(14);
        final org.andengine.c.g.f topBackDownArrowSprite = new org.andengine.c.g.f(C_(), 0, manager.scaleDimension(topBackDownArrowTextureRegion.b()), manager.scaleDimension(topBackDownArrowTextureRegion.c()), topBackDownArrowTextureRegion, manager.getVertexBufferObjectManager());
        topBackDownArrowSprite.e(0.75f,0.25f);
    	a(topBackDownArrowSprite);   
    }    
}
