/*
 * Lays out a centred board with three offers told apart by actor name, and one touch handler
 * routes each press by that name. An offer the player can pay takes its coins or gem, adds lives
 * under SaveManager.lock and closes. One the player cannot pay opens the matching shop dialog,
 * growing from the touch point. Any other touch closes.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Sells lives: one for 50 coins, five for 200 coins or five for one gem, never above the five
 * lives the refill stops at. Without the coins or gems the matching shop opens.
 */
public class BuyLifeStage extends DialogStage {

    public BuyLifeStage() {
        // Opens at full size at once, with no grow-in from a point.
        this(null);
    }

    public BuyLifeStage(Vector2 position) {
        super(position);
        Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyLifeBg));
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        this.addActor(bg);

        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
        // The close button has no name, so a touch on it reaches the last branch of touchDown and
        // closes, like a touch on the board.
        close.setPosition(bg.getX() + bg.getWidth() - 30, bg.getY() + bg.getHeight() - 30);
        close.setSize(25, 28);
        this.addActor(close);

        Image coin50 = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buycoin50));
        coin50.setName("coin50");
        coin50.setPosition(bg.getX() + 20, bg.getY() + 20);
        this.addActor(coin50);

        Image coin200 = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.buycoin200));
        coin200.setName("coin200");
        coin200.setPosition(400 - coin200.getWidth() / 2, bg.getY() + 20);
        this.addActor(coin200);

        Image gems = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems));
        gems.setName("useGems");
        gems.setPosition(bg.getX() + bg.getWidth() - gems.getWidth() - 20, bg.getY() + 20);
        this.addActor(gems);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 point = new Vector3(x, y, 0);
        // Screen pixels become layout coordinates, so the hit test matches the 800 by 480
        // positions the actors were placed at.
        getViewport().getCamera().unproject(point);
        Actor hit = hit(point.x, point.y, true);
        String name = hit != null ? hit.getName() : null;
        SaveManager save = SaveManager.getInstance();
        if ("coin50".equals(name) || "coin200".equals(name)) {
            int price = "coin50".equals(name) ? 50 : 200;
            if (save.progress.coins >= price) {
                save.addCoins(-price);
                // The price picks the count: 50 buys 1 life, 200 buys 5.
                addLives(price == 50 ? 1 : 5);
                back();
            } else {
                screen.createDialog(BuyCoinStage.class, new Vector2(point.x, point.y)).install();
            }
        } else if ("useGems".equals(name)) {
            if (save.progress.gems >= 1) {
                save.addGems(-1);
                addLives(5);
                back();
            } else {
                screen.createDialog(BuyGemsStage.class, new Vector2(point.x, point.y)).install();
            }
        } else {
            back();
        }
        // Always true, so the touch ends here.
        return true;
    }

    private static void addLives(int count) {
        SaveManager save = SaveManager.getInstance();
        synchronized (SaveManager.lock) {
            // Capped at 5: with 3 lives, buying five gives min(8, 5) = 5, so the lives over the
            // cap are not kept.
            save.playDB.life = Math.min(save.playDB.life + count, 5.0f);
        }
    }
}
