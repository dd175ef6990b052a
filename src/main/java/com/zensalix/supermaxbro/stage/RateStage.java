/*
 * Rating prompt made of a background, a blinking animation and two PressableButtons, which are
 * told apart by their label. Every touch closes the dialog through back(). Only "yes" also logs
 * the rate event and opens a URI through Gdx.net.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.resource.AnimationActor;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class RateStage extends DialogStage {
	
	public RateStage(Vector2 position) {
		super(position);
		
		Image bg = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ratebg));
		PressableButton rateYesBtn = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateYes), "yes", new Rectangle(507, 150, 146, 50));
		PressableButton rateNoBtn = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rateNo), "no", new Rectangle(343, 150, 146, 50));
		bg.setSize(368, 211);
		bg.setPosition(314, 180);
		
		AnimationActor blinkAnim = new AnimationActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.maxBlink));
		blinkAnim.setPlay(true);
		blinkAnim.setPosition(390, 320);
		
		// Actors are drawn and hit-tested in the order they are added, so the animation sits above
		// the background and the buttons.
		this.addActor(bg);
		this.addActor(rateNoBtn);
		this.addActor(rateYesBtn);
		this.addActor(blinkAnim);
	}
	
	@Override
	public boolean touchDown(int x, int y, int p, int b) {
		System.out.println("TouchDown on RateStage");
		Vector3 vec3 = new Vector3(x, y, 0);
		// The touch arrives in screen coordinates, and unprojecting through the viewport camera
		// turns it into stage coordinates for hit.
		this.getViewport().getCamera().unproject(vec3);
		Actor act = hit(vec3.x, vec3.y, true);
		
		if (act != null && act instanceof PressableButton) {
			PressableButton btn = (PressableButton) act;
			
			if ("yes".equals(btn.label)) {
				back();
				AdManager.getInstance().logEvent(AdManager.rateMe);//总的rate成功
				Gdx.net.openURI("market://details?id=com.example.platformer.android");
			} else if ("no".equals(btn.label)) {
				back();
			}
		} else {
			// A touch on empty space or on any actor that is not a PressableButton also dismisses
			// the dialog.
			back();
		}
		
		// Returning true marks the touch as handled in every branch.
		return true;
	}
	
}
