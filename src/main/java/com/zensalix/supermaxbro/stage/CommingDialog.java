package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * "Coming soon" notice for a level or world that is not in this version; any touch closes it.
 */
public class CommingDialog extends DialogStage {

    /**
     * position is where the notice grows from; null shows it at full size.
     */
    public CommingDialog(Vector2 position) {
        super(position);
        Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.commingBg));
        // centred on the 800 by 480 layout
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        this.addActor(bg);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Any touch, on the notice or outside it, closes it.
        back();
        return true;
    }
}
