/*
 * A dialog stage that sells the map's current level for gems. The constructor lays out a
 * background, a price label and a close image. setPrice must be called before the dialog is used,
 * since the price defaults to 0 until then. touchDown finds the touched actor by name. A tap on
 * the price label either spends gems and unlocks the level in WorldManager and MapManager, or
 * opens the gem shop dialog. Any other tap closes the dialog.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.NumberLabel;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Offers the level the map marker stands on for a price in gems. Paying unlocks it for good; with
 * too few gems the gem shop opens instead.
 */
public class UnlockLevelStage extends DialogStage {
    /**
     * The pay button. Its name "useGems" is how touchDown recognises a tap on it.
     */
    private NumberLabel useGems;
    private int price;

    public UnlockLevelStage(Vector2 position) {
        super(position);
        Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.unlockBg));
        // Centres the background on the point (400, 240) by subtracting half its size.
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        this.addActor(bg);

        useGems = new NumberLabel(NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems), new Vector2(20, 30));
        useGems.setPosition(400 - useGems.getWidth() / 2, 150);
        useGems.setName("useGems");
        this.addActor(useGems);

        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        // Puts the close image 30 units in from the background's top-right corner. It has no name,
        // so tapping it falls into the closing branch of touchDown.
        close.setPosition(bg.getX() + bg.getWidth() - 30, bg.getY() + bg.getHeight() - 30);
        close.setSize(25, 28);
        this.addActor(close);
    }

    /**
     * The price in gems, shown on the pay button.
     */
    public void setPrice(int price) {
        this.price = price;
        // The label shows the same number that touchDown charges.
        useGems.value = price;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 point = new Vector3(x, y, 0);
        // Turns screen pixels into stage coordinates, including the flipped y axis, so hit() can
        // compare them with actor positions.
        getViewport().getCamera().unproject(point);
        Actor hit = hit(point.x, point.y, true);
        if (hit != null && "useGems".equals(hit.getName())) {
            // An equal balance is enough: with 10 gems and a price of 10 the player pays and keeps
            // 0.
            if (SaveManager.getInstance().progress.gems >= price) {
                SaveManager.getInstance().addGems(-price);
                MapManager map = MapManager.getInstance();
                int id = map.getCurrentLevelId();
                // saves the unlocked level, then shows its badge and play button as playable
                WorldManager.getInstance().unlockWorld(id);
                map.unlockLevel(id);
                map.updatePlayButton();
                back();
            } else {
                // The gem shop opens at the tap point, and this dialog is not closed first.
                screen.createDialog(BuyGemsStage.class, new Vector2(point.x, point.y)).install();
            }
        } else {
            back();
        }
        // Every touch is consumed, so nothing beneath the dialog reacts while it is open.
        return true;
    }
}
