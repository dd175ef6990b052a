package com.zensalix.supermaxbro.actor.weapon;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxbro.actor.GameActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.physics.FlyAxe;
import com.zensalix.supermaxbro.player.AxeSpawner;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * An axe thrown by the hero in fire mode. It starts centred on (x, y) in world units, joins the
 * level stage at once and spins along with its body; once out of view it gives its place in the
 * spawner back and goes away with its body.
 */
public class ThrownAxe extends GameActor {
	// world units
	private static final float size = 0.5f;
	public FlyAxe physics;
	public boolean facingLeft;
	public ThrownAxe(float x, float y) {
		super();
		// The body is built in world units. The screen rectangle below is the same size turned
		// into pixels.
		physics = WorldUtils.createFlyAxe(x, y, size, size);
		screenRectangle.width = transformToScreen(size);
		screenRectangle.height = transformToScreen(size);
		// The origin is at the centre, so the drawn axe spins about the body's centre, as the body
		// does.
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		// This places the rectangle before the first draw, so the axe never shows at the origin.
		follow();
		active = true;
		// The axe adds itself to the stage, so whoever creates one must not add it again.
		PlayerController.getInstance().levelStage.addActor(this);
	}
	@Override
	public void act(float delta) {
		if(active){
			follow();
			if(physics.isOutOfView()){
				// Clearing active first stops draw and later acts from touching the axe after its
				// body is gone.
				active = false;
				AxeSpawner.getInstance().axes.remove(this);
				// The body leaves the level's body list before box2d frees it, so nothing reaches
				// it through that list.
				physics.world.bodies.removeValue(physics, true);
				physics.world.destroyBody(physics.getBody());
				remove();
			}
			// This still runs on the frame the axe removes itself.
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.weaponBaseball),
					screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(),
					screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
		}
	}
	// body centre to the lower-left corner in pixels; body angle in radians to degrees
	private void follow(){
		screenRectangle.x = transformToScreen(physics.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(physics.getY()) - screenRectangle.height * 0.5f;
		setRotation(physics.getBody().getAngle() * MathUtils.radiansToDegrees);
	}
}
