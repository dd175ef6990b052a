/*
 * Runs a skull enemy that walks back and forth, can be stomped into a motionless shell, is then
 * launched into a fast run by a second touch, and is knocked out for good by a hit. Contact
 * callbacks only set flags (kicked, launched, hit, wantLeft, wantRight) and filter contacts.
 * update runs once per fixed 1/60 s step and uses those flags to move between the idle, sleep, run
 * and down states. It also switches the body between static, kinematic and dynamic and mirrors
 * facing and animation on the Skull actor. Off screen the body is frozen with its velocity saved,
 * and that velocity is restored when it reappears.
 */
package com.zensalix.supermaxbro.physics;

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
import com.zensalix.supermaxbro.actor.Skull;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.PlayerController;

public final class SkullEnemy extends BasePhysicsActor implements ContactHandler{
	
	/**
	 * Linear damping applied again on reactivation, on leaving ground and on knockout.
	 */
	private static final float DAMPING = 5;
	/**
	 * Speed after a launch; walking uses 2.
	 */
	private static final float RUNNING_SPEED = 8;
	public Skull skull;

	private float speed;
	/**
	 * +1 or -1, multiplied by speed to give the horizontal velocity.
	 */
	private float direction;
	/**
	 * Wall-contact requests from onBeginContact, consumed by the next idle or run update.
	 */
	private boolean wantLeft;
	private boolean wantRight;
	private boolean kicked;
	/**
	 * Set when the player touches a sleeping skull; the next update launches it into a run.
	 */
	private boolean launched;
	/**
	 * Knockout request from a weapon, onKicked or a running collision with a CactusKing; idle,
	 * sleep and run all turn it into down.
	 */
	private boolean hit;
	/**
	 * Seconds asleep; past 4 the skull wakes and walks.
	 */
	private float stateTimer;
	private int lastState;
	/**
	 * Ground fixtures under the skull, added on a downward frame contact and removed when that
	 * contact ends.
	 */
	private Array<Fixture> fixtures;
	/**
	 * Patrol bounds for the body centre, set by setPatrolRange.
	 */
	private float minX;
	private float maxX;
	
	int state;

	public SkullEnemy(Level lev, float x, float y, float w, float h) {
		super(lev, x, y, w, h);
		speed = 2f;
		direction = 1f;
		minX = Float.MIN_VALUE;
		maxX = Float.MAX_VALUE;
		
		// initState runs last and sets speed to 0, so a new skull stands still in idle until
		// setSpeed, restartWalk or a wake-up from sleep gives it speed.
		initState();
	}
	
	@Override
	protected void createBody(float x, float y, float w, float h) {
		this.userData = new UserData();
		// Tag checked by SkeletonEnemy's contact handler.
		userData.type = "skull";
		userData.owner = this;
		PolygonShape rect = new PolygonShape();
		rect.setAsBox(w * 0.5f, h * 0.5f);

		BodyDef bd = new BodyDef();
		bd.type = BodyType.StaticBody;
		bd.position.set(x, y);
		bd.angle = 0f;
		FixtureDef fd = new FixtureDef();
		fd.isSensor = false;
		fd.shape = rect;
		fd.density = 1f;
		fd.friction = 0f;
		this.body = world.world.createBody(bd);
		this.body.createFixture(fd);
		this.body.setUserData(this.userData);
		this.body.setFixedRotation(true);
		
		size.set(w, h);
	}
	
	@Override
	public void update() {
		if (active) {
			
			if (state == State.idle) {
				
				// Stomped: a kinematic body with zero velocity is moved by neither gravity nor
				// impacts, and the 4 s sleep timer starts.
				if (kicked) {
					SoundManager.getInstance().playSound("audio/kick.wav");
					kicked = false;
					state = State.sleep;
					body.setType(BodyType.KinematicBody);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					stateTimer = 0;
					skull.requestSleep();
					
				} else if (wantLeft) {
					// Wall bounce: turns the skull while keeping its vertical speed.
					wantLeft = false;
					
					direction = -1f;
					body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);
					skull.turnLeft();
					
				} else if (wantRight) {
					wantRight = false;
					
					direction = 1f;
					body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);
					skull.turnRight();
					
				} else if (hit) {
					hit = false;
					
					state = State.down;
					kill();
					body.setLinearDamping(DAMPING);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					
					skull.turnDown();
					
				} else {
					
					// Passing a bound while moving outward snaps the body back to the bound and
					// reverses it. Example: with maxX 19.5, at x 19.6 moving right, it is set to
					// 19.5 and direction becomes -1.
					if (body.getPosition().x < minX && body.getLinearVelocity().x < 0 ) {
						body.setTransform(minX, body.getPosition().y, 0f);
						direction = 1f;
						skull.turnRight();
					} else if (body.getPosition().x > maxX && body.getLinearVelocity().x > 0) {
						body.setTransform(maxX, body.getPosition().y, 0f);
						direction = -1f;
						skull.turnLeft();
					}
					
					// Applied on every update so that damping does not slow the walk; the vertical
					// velocity is kept for gravity.
					body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);
					
				}
			} else if (state == State.down) {
				
				// A knocked-out skull only waits to leave view; the shared check below runs in
				// that case too.
				if (isOutOfView()) {
					active = false;
				}
			}  else if (state == State.sleep) {
				
				// Launch: plays the kick sound and sends the skull off at speed 8, in the
				// direction chosen from the player's velocity in onBeginContact.
				if (launched) {
					
					SoundManager.getInstance().playSound("audio/kick.wav");
					
					launched = false;
					state = State.run;
					body.setType(BodyType.DynamicBody);
					body.resetMassData();
					body.setLinearVelocity(direction * speed, 0f);
					if (direction < 0) {
						skull.turnLeft();
					} else {
						skull.turnRight();
					}
					skull.requestRun();

				} else if (hit) {
					hit = false;
					
					state = State.down;
					kill();
					body.setLinearDamping(DAMPING);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					
					skull.turnDown();			

				} else if (stateTimer > 4f) {
					state = State.idle;
					body.setType(BodyType.DynamicBody);
					body.resetMassData();
					
					if (body.getPosition().x < PlayerController.getInstance().player
							.getX()) {
						direction = 1f;
						skull.turnRight();
					} else {
						direction = -1f;
						skull.turnLeft();
					}
					speed = 2f;
					body.setLinearVelocity(speed * direction, 0f);
					skull.requestWalk();
						
				} else {
					// fixed 60 Hz time step
					stateTimer += 0.016666668f;
				}
			} else if (state == State.run) {
				
				// Wall requests flip the direction of a run at the current speed.
				if (wantLeft) {
					wantLeft = false;
					
					direction = -1f;
					body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);
					skull.turnLeft();		
					
				} else if (wantRight) {
					wantRight = false;
					
					direction = 1f;
					body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);
					skull.turnRight();		
					
				} else if (hit) {
					hit = false;
					
					state = State.down;
					kill();
					body.setLinearDamping(DAMPING);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					
					skull.turnDown();
				} else if (kicked) {
					// Stomped while running: back to a frozen sleep with the timer restarted.
					kicked = false;
					body.setType(BodyType.KinematicBody);
					body.resetMassData();
					body.setLinearVelocity(0f, 0f);
					state = State.sleep;
					stateTimer = 0;
					skull.requestSleep();
				} else if (skull.isFaceLeft() && body.getLinearVelocity().x > 0) {
					skull.turnRight();
					direction = 1f;
					speed = RUNNING_SPEED;
					body.setLinearVelocity(direction * speed, 0f);
				}
			}
			
			if (isOutOfView()) {
				// The velocity is saved before the body is frozen as static, so the restore below
				// can pick the motion back up.
				savedVelocity.set(body.getLinearVelocity());
				body.setType(BodyType.StaticBody);
				body.resetMassData();
				skull.requestActive(false);
				active = false;
			}
			
		} else {
			if (isInView()) {
				active = true;
				body.setType(BodyType.DynamicBody);
				body.setLinearDamping(DAMPING);
				body.resetMassData();
				body.setLinearVelocity(savedVelocity);

				skull.requestActive(true);
			}
		}
	}
	
	@Override
	public void onBeginContact(Contact contact) {
		super.onBeginContact(contact);
	
		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null) {
			// Once down, the skull ignores every contact; the invincible player knocks it out
			// outright.
			if (state == State.down) {
				return;
			} else if ("max".equals(other.type)) {

				if (PlayerController.getInstance().isInvincible()) {
					hit = true;
				} else {

					WorldManifold manifold = contact.getWorldManifold();
					Vector2 normal = manifold.getNormal();
					// The normal is oriented from the skull toward the other body.
					if (!isFixtureA) {
						normal.scl(-1f);
					}

					Vector2 contactPoint = computeContactPoint(manifold);

					PlayerBody player = (PlayerBody) other.owner;
					float playerFeetX = contactPoint.x;
					float playerFeetY = contactPoint.y;
					// Stomp test: a nearly vertical normal (y above 0.99), contact x inside the
					// skull's width, and contact y above the head top less 0.2. Example: a 1×1
					// skull centred at (4, 2) accepts x from 3.5 to 4.5 and y above 2.3.
					float enemyHeadY = body.getPosition().y + size.y * 0.5f;
					float enemyFeetX = body.getPosition().x - size.x * 0.5f;
					float enemyHeadX = body.getPosition().x + size.x * 0.5f;
					// the player lands on the skull's head
					if (normal.y > 0.99f
							&& playerFeetX >= enemyFeetX
							&& playerFeetX <= enemyHeadX
							&& playerFeetY > enemyHeadY - 0.2f) {
						
						lastState = state;
						// A stomp puts an idle or running skull to sleep and launches a sleeping
						// one the way the player moves; a player x velocity of zero gives -1.
						if (state == State.idle) {
							kicked = true;
						} else if (state == State.sleep) {
							launched = true;
							speed = RUNNING_SPEED;
							direction = player.getVelocityX() > 0 ? 1 : -1;
						} else if (state == State.run) {
							kicked = true;
						}
					} else if (normal.x != 0) {
						// From the side, walking or running skulls let the player pass, while a
						// sleeping one is launched just as by a stomp.
						if (state == State.idle || state == State.run) {
							contact.setEnabled(false);
						} else if (state == State.sleep) {
							launched = true;
							lastState = state;
							speed = RUNNING_SPEED;
							direction = player.getVelocityX() > 0 ? 1 : -1;
						}
					} else if (normal.y > 0) {
						contact.setEnabled(false);
					}
				}
			} else if ("weapon".equals(other.type)) {
				hit = true;
			} else if ("frame".equals(other.type) || "spring".equals(other.type)) {
				WorldManifold manifold = contact.getWorldManifold();
				Vector2 normal = manifold.getNormal();
				if (!isFixtureA) {
					normal.scl(-1f);
				}
				
				// Frame or spring contacts: a normal of exactly (-1, 0) means a wall on the left,
				// so the skull turns right, and (1, 0) is the mirror case. A downward normal means
				// ground, which is recorded and, when its owner is a Bouncer, bounced on.
				if (normal.x == -1f && normal.y == 0f) {
					wantRight = true;
				} else if (normal.x == 1f && normal.y == 0f){
					wantLeft = true;
				} else if (normal.y < 0f) {
					try {
						if (indexOfFixture(otherFixture) == -1) {
							fixtures.add(otherFixture);
						}
						if (other.owner instanceof Bouncer) {
							((Bouncer) other.owner).bounce(this);
						}
					} catch (ClassCastException e) {
						System.out.println(e);
					}
				}
			} else if ("cactus".equals(other.type)) {
				
				if (other.owner instanceof CactusKing) {
					// Only a running skull is knocked out by a CactusKing.
					if (state == State.run) {
						hit = true;
					}
				}
			}
		}
	}
	
	@Override
	public void onEndContact(Contact contact) {
		super.onEndContact(contact);
		
		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null && !ownFixture.isSensor()) {
			if ("frame".equals(other.type)) {
				
				// Leaving a frame drops it from the ground list and resets the damping.
				int index = indexOfFixture(otherFixture);
				if (index >= 0) {
					fixtures.removeIndex(index);
				}
				
				body.setLinearDamping(DAMPING);
				body.resetMassData();
			}
		}
	}
	
	/**
	 * Filter run each step, because Box2D re-enables contacts every step: horizontal player
	 * contacts are disabled, and so is every contact other than frame or sand, so skulls pass
	 * through other actors.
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
			} else if ("frame".equals(other.type) || "sand".equals(other.type)) {
			} else {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void onPostSolve(Contact contact, ContactImpulse impulse) {
		// Applies the same filter after the solver.
		super.onPostSolve(contact, impulse);
		
		UserData other = (UserData) otherFixture.getBody().getUserData();
		if (other != null && !ownFixture.isSensor()) {
			if ("max".equals(other.type)) {
				WorldManifold manifold = contact.getWorldManifold();
				Vector2 normal = manifold.getNormal();
				if (normal.y == 0f) {
					contact.setEnabled(false);
				}
			} else if ("frame".equals(other.type) || "sand".equals(other.type)) {
			} else {
				contact.setEnabled(false);
			}
		}
	}
	
	public void restartWalk() {
		// Sets walking speed 2 and direction -1; while idle, the next update rewrites the velocity
		// x as direction·speed.
		speed = 2f;
		direction = -1;
		body.setLinearVelocity(speed, 0f);
	}
	
	static final class State {
		public static final int idle = 1;
		public static final int sleep = 2;
		public static final int run = 3;
		public static final int down = 4;
		private static final int[] values = {idle, sleep, run, down};

		protected State() {
		}
	}
	
	/**
	 * Identity search that returns the index of this same Fixture instance, or -1.
	 */
	private int indexOfFixture(Fixture fixture) {
		int count = fixtures.size;
		for (int i = 0; i < count; i++) {
			if (fixture == fixtures.get(i)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onKicked() {
		// Queues a knockout unless one is already pending or the skull is down.
		if (hit == false && state != State.down) {
			hit = true;
		}
	}

	@Override
	public Vector2 getXRange() {
		// Left and right edges of the box, as a new vector on each call.
		return new Vector2(body.getPosition().x - size.x * 0.5f, body.getPosition().x + size.x * 0.5f);
	}
	
	public void setPatrolRange(float minX, float maxX) {
		// Bounds are stored for the centre. Example: a width of 1 and a range of 10..20 give minX
		// 10.5 and maxX 19.5, keeping the box edges inside the range.
		this.minX = size.x * 0.5f + minX;
		this.maxX = maxX - size.x * 0.5f;
	}
	
	public void moveTo(float x, float y) {
		body.setTransform(x, y, 0f);
	}
	
	public void setSpeed(float speed) {
		// Negative values reverse the direction; for example -3 gives direction -1 and speed 3.
		// The body is stopped, and the idle branch of update then applies the new speed.
		if (speed < 0f) {
			this.direction = -1f;
			this.speed = -1f * speed;
		} else {
			this.direction = 1f;
			this.speed = speed;
		}
		body.setLinearVelocity(0f, 0f);
	}
	
	public void initState() {
		
		// Empties the ground list and resets the body through clearBody, then returns to a
		// motionless idle with the movement and stomp flags cleared.
		if (fixtures == null) {
			fixtures = new Array<Fixture>();
		} else if (fixtures.size > 0) {
			fixtures.removeRange(0, fixtures.size - 1);
		}

		clearBody();
		body.setLinearDamping(DAMPING);
		body.resetMassData();
		speed = 0f;
		wantLeft = false;
		wantRight = false;
		kicked = false;
		launched = false;
		state = State.idle;
		lastState = state;
		stateTimer = 0f;
	}
	
	public boolean isCharging() {
		// True only while running; SkeletonEnemy uses it to decide whether a touch knocks the
		// skeleton out.
		return state == State.run; 
	}
	@Override
	public void onSleep() {
		super.onSleep();
		
		// While asleep, the body is frozen again as kinematic and the sleep timer restarts.
		if (state == State.sleep) {
			kicked = false;
			body.setType(BodyType.KinematicBody);
			body.resetMassData();
			body.setLinearVelocity(0f, 0f);
			stateTimer = 0;
			skull.requestSleep();
		}
	}
}
