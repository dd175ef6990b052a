/*
 * Plays a scene transition on a stage: two black bars slide in from above and below around the
 * camera's horizontal center, hold, and slide back out, while a shadow image covers the view and a
 * text label crosses from left to right. Each of the three timelines lasts 0.5 + 0.2 + 0.5 = 1.2
 * seconds, and the caller's action runs at the end of the label's timeline. Each actor removes
 * itself when its sequence ends.
 */
package com.zensalix.supermaxbro.data;

import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.resource.TextLabel;

public final class StageTransition {
  public static void playStageTransition(com.badlogic.gdx.scenes.scene2d.Stage stage, String transName,
      com.badlogic.gdx.scenes.scene2d.Action onFinishAction) {
    if (stage == null) {
      System.out.println("updown  null stage");
      return;
    }
    // A 1x1 black pixmap, stretched over each mask, is the texture behind both masks.
    com.badlogic.gdx.graphics.Pixmap pixCombo = new com.badlogic.gdx.graphics.Pixmap(1, 1,
        com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
    pixCombo.setColor(com.badlogic.gdx.graphics.Color.BLACK);
    pixCombo.fill();
    
    final com.badlogic.gdx.graphics.Texture t = new com.badlogic.gdx.graphics.Texture(pixCombo);
    pixCombo.dispose();
    com.badlogic.gdx.graphics.g2d.TextureRegion tp = new com.badlogic.gdx.graphics.g2d.TextureRegion(t);
    final com.badlogic.gdx.scenes.scene2d.ui.Image upMask = new com.badlogic.gdx.scenes.scene2d.ui.Image(tp);
    final com.badlogic.gdx.scenes.scene2d.ui.Image downMask = new com.badlogic.gdx.scenes.scene2d.ui.Image(tp);
    
    upMask.setName("upmask");
    downMask.setName("downmask");
    upMask.setSize(800.0F, 240.0F);
    downMask.setSize(800.0F, 240.0F);
    
    // Bars are 800 wide, centered on the camera x. The top one starts at y 480 and moves down 160
    // to cover 320 to 560; the bottom one starts at y -240 and moves up to cover -80 to 160.
    upMask.setPosition(stage.getCamera().position.x - 400.0F, 480.0F);
    downMask.setPosition(stage.getCamera().position.x - 400.0F, -240.0F);
    stage.addActor(upMask);
    stage.addActor(downMask);
    final com.badlogic.gdx.scenes.scene2d.ui.Image shadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager
        .getInstance().getTextureRegion(TexturePath.hud2Shadow));
    // Starts 10 units left of the bars and is 820 wide, so it overhangs them by 10 on each side.
    shadow.setPosition(stage.getCamera().position.x - 400.0F - 10.0F, 0.0F);
    shadow.setSize(820.0F, 500.0F);
    stage.addActor(shadow);
    shadow.setName("back");
    
    upMask.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, -160.0F, 0.5F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 160.0F, 0.5F),
        new com.badlogic.gdx.scenes.scene2d.Action() {
          @Override
          public final boolean act(float delta) {
            upMask.remove();
            return true;
          }
        }));
    downMask.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 160.0F, 0.5F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, -160.0F, 0.5F),
        new com.badlogic.gdx.scenes.scene2d.Action() {
          @Override
          public final boolean act(float delta) {
            downMask.remove();
            shadow.remove();
            // both masks are gone (they close and open together), and their texture with them
            t.dispose();
            return true;
          }
        }));
    
    final TextLabel label = new TextLabel(transName);
    stage.addActor(label);
    // The label starts 450 left of the camera x and moves right 400 twice, ending 350 right of it.
    label.setPosition(stage.getCamera().position.x - 400.0F - 50.0F, stage.getCamera().position.y + 20.0F);
    label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(400.0F, 0.0F, 0.5F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2F),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(400.0F, 0.0F, 0.5F),
        new com.badlogic.gdx.scenes.scene2d.Action() {
          @Override
          public final boolean act(float delta) {
            // The finish action is not attached to any actor; its act is called directly, once,
            // with this frame's delta, and a null action is skipped.
            if (onFinishAction != null) {
              onFinishAction.act(delta);
            }
            label.remove();
            return true;
          }
        }));
  }
}
