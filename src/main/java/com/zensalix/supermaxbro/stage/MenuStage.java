package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.resource.WorldMapStage;

/**
 * The home menu on the stretched 800 by 480 layout: play opens the world map, the other buttons
 * the settings and the shop, and exit (or the back key) asks before leaving, next to a house ad.
 */
public class MenuStage extends StackStage {
	private Group exitBox;

	public MenuStage() {
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		this.setAttribute(StackStage.SS_HANDLE_INPUT);

		Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.homeMenuBackGround));
		background.setSize(800, 480);
		this.addActor(background);

		// The map is pushed over the menu, so leaving the map comes back here.
		Actor play = button(TexturePath.playButton, 0, 0);
		play.setPosition(400 - play.getWidth() / 2, 170);
		play.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The map stage handles input too, as this menu set for itself.
				getScreen().createStage(WorldMapStage.class).setAttribute(StackStage.SS_HANDLE_INPUT).install();
				return true;
			}
		});
		button(TexturePath.settingButton, 20, 20).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				getScreen().createStage(SettingStage.class).install();
				return true;
			}
		});
		button(TexturePath.buyCoin, 140, 20).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				getScreen().createStage(ShopStage.class).install();
				return true;
			}
		});
		Actor exit = button(TexturePath.exitButton, 0, 20);
		// Right-aligned 20 pixels in from the 800-wide layout's edge.
		exit.setX(780 - exit.getWidth());
		exit.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Added last, so the exit question is drawn over every button.
				addActor(exitBox);
				return true;
			}
		});

		// Built after the buttons' listeners are set; it stays off the stage until exit or the
		// back key shows it.
		initExitBox();
	}

	private Actor button(String texture, float x, float y) {
		Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(texture));
		image.setPosition(x, y);
		this.addActor(image);
		return image;
	}

	/**
	 * The exit question, shown over the menu: yes quits, no closes it, and the house ad opens the
	 * promoted game's store page.
	 */
	private void initExitBox() {
		// The group sits at 0, 0, so its children are placed in layout coordinates.
		exitBox = new Group();
		Image logo = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_logo));
		logo.setPosition(400 - logo.getWidth() / 2, 240 - logo.getHeight() / 2);
		exitBox.addActor(logo);

		Image promo = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_play));
		// The promo image's bottom sits at the logo's middle.
		promo.setPosition(400 - promo.getWidth() / 2, logo.getY() + logo.getHeight() / 2);
		promo.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The click is logged before the store page opens.
				AdManager.getInstance().logEvent("PROMOTION_CLICK");
				Gdx.net.openURI("market://details?id=com.example.circus.android");
				return true;
			}
		});
		exitBox.addActor(promo);

		Image yes = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_yes));
		// yes and no sit either side of x 400 with a 10 pixel gap, 20 above the logo's bottom.
		yes.setPosition(400 - yes.getWidth() - 5, logo.getY() + 20);
		yes.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.exit();
				return true;
			}
		});
		exitBox.addActor(yes);

		Image no = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.house_no));
		no.setPosition(400 + 5, logo.getY() + 20);
		no.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				exitBox.remove();
				return true;
			}
		});
		exitBox.addActor(no);
	}

	/**
	 * The back key opens the exit question, or closes it when it is showing.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			// hasParent tells whether the question is showing.
			if (exitBox.hasParent()) {
				exitBox.remove();
			} else {
				addActor(exitBox);
			}
			// Back is always consumed here; other keys return false and are left to other
			// handlers.
			return true;
		}
		return false;
	}
}
