/*
 * Settings screen with toggles for sound, music and vibration, plus a close button, laid out on a
 * stretched 800 by 480 viewport. Each toggle is a Group holding its icon and a "disable" overlay.
 * The overlay is present exactly when the setting is off. Pressing a group flips the Settings
 * value and adds or removes the overlay to match. The close button pops this stage off its screen.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxbro.data.Settings;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class SettingStage extends StackStage {
	private InputProcessor prev;
	
	public SettingStage() {
		// Scaling.stretch maps the fixed 800 by 480 layout onto any window size, so every position
		// below is in those units.
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		// Sets the SS_HANDLE_INPUT bit, so hasInputHandler reports true.
		this.setAttribute(StackStage.SS_HANDLE_INPUT);
		// The background is added first so every later actor draws over it.
		initBackGround();
		initSoundOn();
		initMusicOn();
		initVibrate();
		initFlag();
		initClose();
	}
	public void initBackGround() {
		Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingBackGround));
		image.setPosition(0, 0);
		image.setSize(800, 480);
		this.addActor(image);
	}
	private void initSoundOn() {
		Image common = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOn));
		// Each toggle builds its own overlay Image, because a scene2d actor can belong to only one
		// parent at a time.
		Image disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group box = new Group();
		box.addActor(common);
		box.setPosition(171, 238);
		// Giving the group a size makes its whole 112 by 110 box touchable, not only the area its
		// children cover.
		box.setSize(112, 110);
		// The overlay's starting state mirrors the saved setting.
		if(!Settings.getInstance().soundOn){
			box.addActor(disable);
		}
		// The listener sits on the group, so touches on the icon or the overlay bubble up to it.
		// It toggles on press, in touchDown, rather than on release.
		box.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (Settings.getInstance().soundOn) {
					// The overlay is the last child added, so it draws above the icon.
					box.addActor(disable);
					SoundManager.getInstance();
					Settings.getInstance().setSoundOn(false);
				} else {
					box.removeActor(disable);
					SoundManager.getInstance();
					Settings.getInstance().setSoundOn(true);
				}
				return true;
			}
		});
		this.addActor(box);
	}
	
	private void initMusicOn() {
		Image common = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOn));
		Image disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group box = new Group();
		box.addActor(common);
		box.setPosition(348, 238);
		box.setSize(112, 110);
		if(!Settings.getInstance().musicOn){
			box.addActor(disable);
		}
		box.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.getInstance().musicOn) {
					box.addActor(disable);
					// Music is muted in SoundManager as well as saved in Settings, and unmuted the
					// same way in the other branch.
					SoundManager.getInstance().setMusicMuted(true);
					Settings.getInstance().setMusicOn(false);
				} else {
					box.removeActor(disable);
					SoundManager sm = SoundManager.getInstance();
					Settings.getInstance().setMusicOn(true);
					sm.setMusicMuted(false);
				}
				return true;
			}
			
		});

		this.addActor(box);
	}
	
	private void initVibrate(){
		Image common = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.vibrate));
		Image disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
		final Group box = new Group();
		box.addActor(common);
		box.setPosition(519, 238);
		box.setSize(112, 110);
		if(!Settings.getInstance().vibrateOn){
			box.addActor(disable);
		}
		box.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Settings.getInstance().vibrateOn) {
					Settings.getInstance().setVibrateOn(false);
					box.addActor(disable);
					Settings.getInstance().setVibrateOn(false);
				} else {
					Settings.getInstance().setVibrateOn(true);
					box.removeActor(disable);
					Settings.getInstance().setVibrateOn(true);
				}
				return true;
			}
			
		});
	
	this.addActor(box);
}
	/**
	 * The flag and caption images are decoration and have no listener.
	 */
	private void initFlag() {
		Image flag = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flag));
		flag.setPosition(319, 93);
		flag.setSize(163, 99);
		this.addActor(flag);
		Image flagText = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flagText));
		flagText.setPosition(330, 42);
		flagText.setSize(140, 33);
		this.addActor(flagText);
	}
	private void initLeft(){
		Image left = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_left));
		left.setPosition(241, 101);
		left.setSize(21, 36);
		this.addActor(left);
	}
	private void initRight(){
		Image right = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_right));
		right.setPosition(537, 101);
		right.setSize(21, 36);
		this.addActor(right);
	}
	public void initClose(){
		Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_close));
		close.setPosition(736, 416);
		close.setSize(64, 64);
		close.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// SettingStage.this is needed because a plain this inside the anonymous listener
				// is the ClickListener.
				SettingStage.this.back();
				return true;
			}
			
		});
		this.addActor(close);
	}
}
