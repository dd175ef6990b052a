/*
 * Drives a box-shaped skeleton enemy that paces around its spawn point, leaps straight up through
 * level geometry from time to time, and is knocked out by the player, weapons or a charging skull.
 * Contact callbacks only set flags (kicked, strikeReady, hitCount) and enable or disable single
 * contacts. update runs once per fixed 1/60 s step; it reads those flags and changes the state,
 * the velocity, the body type and the Skeleton actor's facing. The state cycles idle → attack →
 * idle until a kick moves it to kick. The body is made static while off screen and dynamic again
 * once it is back in view.
 */
package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.Skeleton;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.PlayerController;

public final class SkeletonEnemy extends BasePhysicsActor {

	/**
	 * Visual actor kept in step with the physics; it must be set before the first update, which
	 * calls it without a null check.
	 */
	public Skeleton skeleton;

	/**
	 * Seconds spent idle, advanced by 1/60 per update; once it passes waitDuration the skeleton
	 * jumps.
	 */
	private float idleTimer;
	/**
	 * Number of frame contacts begun during the current jump; the third one lands it.
	 */
	private int hitCount;
	private boolean movingRight;
	private float speed;
	private float stepSize;
	private float attackTimer;
	private float leftLimit, rightLimit;
	/**
	 * Idle time before each jump. Values of 10 or more lock it: restoreSpeed and the re-roll after
	 * landing only change it while it is below 10, so the 10000 from setActive(false) holds.
	 */
	private float waitDuration;
	/**
	 * Spawn position; patrolling snaps back to its x, and the limits sit one unit either side of
	 * it.
	 */
	private Vector2 anchor;
	/**
	 * Flipped on every jump, so high and low leaps alternate.
	 */
	private boolean jumpHigh;
	private boolean kicked;

	public int state;
	private int lastState;
	/**
	 * Set by the third frame contact of a jump and consumed by update to end the attack.
	 */
	private boolean strikeReady;
	private Array<Fixture> fixtures;

	public SkeletonEnemy(Level lev, float x, float y, float w, float h) {
		super(lev, x, y, w, h);

		speed = 1.5f;
		if (fixtures == null) {
			fixtures = new Array<Fixture>();
		} else if (fixtures.size > 0) {
			fixtures.removeRange(0, fixtures.size - 1);
		}

		clearBody();
		body.setLinearDamping(3f);
		body.resetMassData();
		jumpHigh = true;
		kicked = false;
		movingRight = true;
		state = State.idle;
		lastState = state;
		waitDuration = 5f;
		stepSize = 1f;
		hitCount = 0;
	}

	@Override
	public void createBody(float x, float y, float w, float h) {
		this.userData = new UserData();
		userData.type = "skeleton";
		userData.owner = this;
		PolygonShape rect = new PolygonShape();
		// One solid box centred on (x, y) with half-extents w/2 and h/2, tagged "skeleton" so
		// other actors' contact handlers can recognise it.
		rect.setAsBox(w * 0.5f, h * 0.5f);

		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		def.position.set(x, y);
		def.angle = 0f;
		FixtureDef fd = new FixtureDef();
		fd.isSensor = false;
		fd.shape = rect;
		fd.density = 1f;
		fd.friction = 0f;
		this.body = world.world.createBody(def);
		this.body.createFixture(fd);
		// The shape can be disposed once the fixture exists, because Box2D keeps its own copy in
		// the fixture.
		rect.dispose();
		this.body.setUserData(this.userData);
		this.body.setFixedRotation(true);

		size.set(w, h);

		this.body.setLinearDamping(20f);
		this.body.resetMassData();
		// Example: spawned at x = 8, the patrol runs between 7 and 9 around anchor 8.
		anchor = new Vector2(this.body.getPosition());
		leftLimit = x - 1f;
		rightLimit = x + 1f;
	}

	@Override
	public void update() {

		if (active) {
			if (state == State.idle) {
				// fixed 60 Hz time step
				idleTimer += 0.016666668f;

				// A kick wins over facing: it plays the sound, ends the enemy through kill, stops
				// it in place and turns it face down.
				if (kicked) {
					SoundManager.getInstance().playSound("audio/kick.wav");
					kicked = false;
					state = State.kick;
					kill();
					body.setLinearDamping(6f);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);

					skeleton.turnDown();
				} else if (body.getPosition().x < PlayerController.getInstance().player
						.getX() && movingRight) {
					// Faces the player: turns right when the player is to the right while moving
					// right, and turns left in the mirror case.
					skeleton.turnRight();
				} else if (body.getPosition().x > PlayerController.getInstance().player
						.getX() && !movingRight) {
					skeleton.turnLeft();
				}

				// Patrol clamp: crossing the outer limit sends it back, and crossing the anchor
				// snaps it to the anchor and flips movingRight if the player lies beyond. Example:
				// moving right with the player further right, an x that drifts below anchor 8
				// snaps to 8 and sets movingRight to false.
				if (movingRight) {
					if (body.getPosition().x > rightLimit) {
						body.setLinearVelocity(-1f * stepSize, 0f);
						body.setTransform(rightLimit, body.getPosition().y, 0f);
					} else if (body.getPosition().x < anchor.x) {
						body.setLinearVelocity(stepSize, 0f);
						body.setTransform(anchor.x, body.getPosition().y, 0f);
						if (body.getPosition().x < PlayerController.getInstance().player
								.getX()) {
							body.setLinearVelocity(-1f * stepSize, 0f);
							movingRight = false;
						}
					}
				} else {
					if (body.getPosition().x < leftLimit) {
						body.setLinearVelocity(stepSize, 0f);
						body.setTransform(leftLimit, body.getPosition().y, 0f);
					} else if (body.getPosition().x > anchor.x) {
						body.setLinearVelocity(-1f * stepSize, 0f);
						body.setTransform(anchor.x, body.getPosition().y, 0f);
						if (body.getPosition().x > PlayerController.getInstance().player
								.getX()) {
							body.setLinearVelocity(stepSize, 0f);
							movingRight = true;
						}
					}
				}

				// Jump: the fixtures become sensors so the body rises through platforms. Example:
				// with jumpHigh true at y = 4 it launches at 18 and clears jumpHigh; the next jump
				// also uses 18 and sets it again; a high turn at y ≥ 6 launches at only 6.
				if (idleTimer > waitDuration && !skeleton.isAttacking()) {
					body.setLinearDamping(3f);
					body.resetMassData();
					if (jumpHigh) {
						if (body.getPosition().y < 6f) {
							jumpHigh = false;
							for (Fixture f : body.getFixtureList()) {
								f.setSensor(true);
							}
							body.setLinearVelocity(0f, 18f);
						} else {
							jumpHigh = false;
							for (Fixture f : body.getFixtureList()) {
								f.setSensor(true);
							}
							body.setLinearVelocity(0f, 6f);
						}
					} else {
						jumpHigh = true;
						for (Fixture f : body.getFixtureList()) {
							f.setSensor(true);
						}
						body.setLinearVelocity(0f, 18f);
					}
					// Counters restart so the frame-contact count in onBeginContact begins at zero
					// for this jump.
					attackTimer = 0;
					hitCount = 0;
					state = State.attack;
				}
			} else if (state == State.attack) {
				// fixed 60 Hz time step
				attackTimer += 0.016666668f;

				// Landing: the fixtures turn solid again, the state returns to idle and a new
				// random 2–4 s wait is drawn unless the wait is locked at 10 or more.
				if (strikeReady) {
					for (Fixture f : body.getFixtureList()) {
						f.setSensor(false);
					}
					strikeReady = false;
					state = State.idle;
					if (waitDuration < 10f) {
						waitDuration = MathUtils.random(2f, 4f);
					}
					body.setLinearVelocity(stepSize, 0f);
					idleTimer = 0f;
				}

			} else if (state == State.kick) {
				// A kicked body is frozen as static once it leaves view; the general check below
				// then deactivates it.
				if (isOutOfView()) {
					body.setType(BodyType.StaticBody);
					body.resetMassData();
				}
			}

			if (isOutOfView()) {
				active = false;
				skeleton.requestActive(false);
				body.setType(BodyType.StaticBody);
				body.resetMassData();
			}
		} else {
			if (isInView()) {
				active = true;
				skeleton.requestActive(true);
				body.setType(BodyType.DynamicBody);
				body.resetMassData();
				// Re-entering view starts it walking right at 1 unit/s.
				body.setLinearVelocity(1f, 0f);
			}
		}

	}

	@Override
	public void onBeginContact(Contact contact) {
		super.onBeginContact(contact);
		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null) {
			// Once kicked, the skeleton ignores every further contact.
			if (state == State.kick) {
				return;
			} else if ("max".equals(other.type)) {

				if (PlayerController.getInstance().isInvincible()) {
					kicked = true;
				} else {

					// The manifold normal runs from fixture A to fixture B; flipping it when this
					// body is B makes it point from the skeleton toward the player, so a positive
					// y means the player is above.
					WorldManifold manifold = contact.getWorldManifold();
					Vector2 normal = manifold.getNormal();
					if (!isFixtureA) {
						normal.scl(-1f);
					}

					Vector2 contactPoint = computeContactPoint(manifold);

					PlayerBody player = (PlayerBody) other.owner;
					float playerFeetX = contactPoint.x - body.getPosition().x;
					float playerFeetY = player.getY() - player.getHeight() * 0.5f;
					// Stomp test: either the normal points up, or the contact lies at or above the
					// head top, no more than 0.1 above the player's feet, and between -0.51 and
					// +0.5 widths from the centre. Example: a body at y = 3 with height 2 has its
					// head at 4, so a contact at 4.05 with feet at 4.0 counts.
					float enemyHeadY = body.getPosition().y + size.y * 0.5f;
					// the player lands on the skeleton's head
					if (normal.y > 0
							|| (contactPoint.y >= enemyHeadY
							&& contactPoint.y <= playerFeetY + 0.1f
							&& playerFeetX <= size.x * 0.5f
							&& playerFeetX >= -0.51f * size.x)) {

						lastState = state;
						kicked = true;
					} else if (normal.x != 0) {
						if (state == State.attack || state == State.idle) {
							contact.setEnabled(false);
						}
					} else if (normal.y > 0) {
						contact.setEnabled(false);
					}
				}
			} else if ("weapon".equals(other.type)) {
				// A weapon always knocks the skeleton out; a skull does so only while isCharging
				// reports its run state.
				kicked = true;
			} else if ("skull".equals(other.type)) {
				if (((SkullEnemy) other.owner).isCharging()) {
					kicked = true;
				}
			} else if ("frame".equals(other.type)) {

				WorldManifold manifold = contact.getWorldManifold();
				Vector2 normal = manifold.getNormal();
				if (!isFixtureA) {
					normal.scl(-1f);
				}

				// During a jump, frame contacts 1 and 2 are passed through and the third sets
				// strikeReady, so update can end the attack.
				if (state == State.attack) {
					hitCount++;
					if (hitCount == 3) {
						strikeReady = true;
						contact.setEnabled(true);
					} else
						contact.setEnabled(false);
				}

			}
		}
	}

	@Override
	public void onEndContact(Contact contact) {
		super.onEndContact(contact);

		UserData other = (UserData) otherFixture.getBody().getUserData();
		// Leaving a frame with a solid fixture resets the damping to 3.
		if (other != null && !ownFixture.isSensor()) {
			if ("frame".equals(other.type)) {
				body.setLinearDamping(3f);
				body.resetMassData();
			}
		}
	}

	/**
	 * Box2D re-enables contacts every step, so the filters run again here. Horizontal player
	 * contacts are disabled, and so are non-frame contacts while idle; during an attack, frames
	 * collide only once strikeReady is set.
	 */
	@Override
	public void onPreSolve(Contact contact, Manifold oldManifold) {
		super.onPreSolve(contact, oldManifold);

		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null && !ownFixture.isSensor()) {
			if ("max".equals(other.type)) {
				WorldManifold manifold = contact.getWorldManifold();
				Vector2 normal = manifold.getNormal();
				if (normal.y == 0f) {
					contact.setEnabled(false);
				}
			} else if (!"frame".equals(other.type) && state == State.idle) {
				contact.setEnabled(false);
			} else if ("frame".equals(other.type) && state == State.attack) {
				if (strikeReady) {
					contact.setEnabled(true);
				} else
					contact.setEnabled(false);
			}
		}
	}

	@Override
	public void onPostSolve(Contact contact, ContactImpulse impulse) {
		super.onPostSolve(contact, impulse);

		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null && !ownFixture.isSensor()) {
			if ("max".equals(other.type)) {
				WorldManifold manifold = contact.getWorldManifold();
				Vector2 normal = manifold.getNormal();
				if (normal.y == 0f) {
					contact.setEnabled(false);
				}
			} else if (!"frame".equals(other.type) && state == State.idle) {
				contact.setEnabled(false);
			} else if ("frame".equals(other.type) && state == State.attack) {
				if (strikeReady) {
					contact.setEnabled(true);
				} else
					contact.setEnabled(false);
			}
		}
	}

	public boolean isKicked() {
		// Also true once the body falls below y = 0, so a skeleton that drops out of the level
		// counts as kicked.
		return state == State.kick || body.getPosition().y < 0;
	}

	public static final class State {
		public static final int idle = 1;
		public static final int kick = 2;
		public static final int attack = 3;
		private static final int[] values = {idle, kick, attack};

		protected State() {
		}
	}

	public void restoreSpeed() {
		// Returns the jump wait to 5 s unless it is locked at 10 or more.
		if (waitDuration < 10f) {
			waitDuration = 5f;
		}
	}

	public void setActive(boolean b) {
		// Passing false locks the wait at 10000 s so no further jumps start; passing true changes
		// nothing.
		if (!b) {
			waitDuration = 10000f;
		}
	}

	@Override
	public void reset() {
		super.reset();
	};

	@Override
	public void onSleep() {
		super.onSleep();
	}
}
