/*
 * Builds one playable level from a block of a season's level image and runs its per-frame
 * simulation on a Box2D world. The constructor scans pixel colours to place the ball, the exit and
 * each kind of object. It also installs a contact listener that turns ball–spring touches into
 * launch velocities. update steps the world, destroys queued bodies, and then updates objects,
 * nuts and shots, leaves, the exit, particles and the combo bonus in that order before checking
 * for the level's end. Each nut taken both counts toward opening the exit and feeds the combo
 * score.
 */
package com.fensario.squirrelball.levels;

import com.fensario.squirrelball.assets.Art;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Level {

	public static final int RUNNING = 0;
	public static final int GAMEOVER = 1;
	public static final int FINISHED = 2;

	/**
	 * Colours as 24-bit RGB values; a pixel that matches none of them places nothing.
	 */
	private static int BALL = 0xff0000;
	private static int EXIT = 0x00ff00;
	private static int WALL = 0x7f7f00;
	private static int SPRING = 0x00007f;
	private static int SPRINGR = 0x0000ff;
	private static int SPRINGL = 0x0000bf;
	private static int BOOSTR = 0x7f7fff;
	private static int BOOSTL = 0x383870;
	private static int CURVERD = 0x007f74;
	private static int CURVERU = 0x00ffe9;
	private static int CURVELU = 0x7ffff4;
	private static int CURVELD = 0x3f7f7a;
	private static int NUT = 0xff7f7f;
	private static int NUTGOLD = 0x7f0000;
	private static int GRAVITYUP = 0xff00ff;
	private static int GRAVITYDOWN = 0xff7fff;
	private static int LEAF = 0xff7f00;
	private static int FANUP = 0x00ff80;
	private static int FANDOWN = 0x007F3F;
	private static int FANLEFT = 0x7FFF7F;
	private static int FANRIGHT = 0x3F7F3F;

	private Pixmap pixmap;

	public int state;

	public Array<Wall> walls = new Array<Wall>();
	public Array<Spring> springs = new Array<Spring>();
	public Array<Curve> curves = new Array<Curve>();
	public Array<Gravity> gravitys = new Array<Gravity>();
	/**
	 * Level only drains this list, destroying each body right after a world step and then clearing
	 * it; nothing in this class adds to it.
	 */
	public Array<Body> bodyRemoved = new Array<Body>();
	public Array<Nut> nuts = new Array<Nut>();
	public Array<Shoot> shoots = new Array<Shoot>();
	public Array<Particle> particles = new Array<Particle>();
	public Array<Leaf> leaves = new Array<Leaf>();
	public Array<Fan> fans = new Array<Fan>();

	/**
	 * Grows only through combo payouts in checkBonus.
	 */
	public int score = 0;
	public boolean bonusActive = false;
	public float bonusTime = 0;
	/**
	 * Held at 1 while a combo runs and counted down afterwards; checkLevelEnd waits for it to fall
	 * under 0.25.
	 */
	public float bonusEndTime = 0;
	public int bonusCount = 0;
	public int bonusScore = 0;
	public float bonusSize = 0;
	public int bonusScoreTotal = 0;

	public float clock = 0f;
	
	/**
	 * Each flag is set true here when its event happens and is never reset within this class.
	 */
	public boolean playNut = false;
	public boolean playGold = false;
	public boolean playBoost = false;
	public boolean playSpring = false;
	public boolean playCombo = false;

	Random rand = new Random();

	private int levelNumber;
	private LevelStats stats;

	/**
	 * Nuts still needed before the exit opens. It starts at the stats' nut count, drops once for
	 * each nut taken by the ball or a shot, and can go below zero.
	 */
	public int exitNuts;

	public int season;

	public World world;

	public Body chainBody;

	public Ball ball;
	public Exit exit;

	/**
	 * A season of 1 or 2 picks the level image; any other value leaves pixmap unset. xo and yo
	 * select a 20-pixel block of that image and also form the level number, so xo 1 and yo 3 give
	 * 13.
	 */
	public Level(int season, int w, int h, int xo, int yo) {
		if (season == 1) {
			pixmap = Art.levels;
		}
		if (season == 2) {
			pixmap = Art.levela;
		}
		state = RUNNING;

		levelNumber = xo * 10 + yo;

		stats = new LevelStats(season, levelNumber);
		exitNuts = stats.nuts;
		this.season = season;

		// Gravity points down at 100; code below treats a positive y gravity as flipped and
		// mirrors its checks.
		world = new World(new Vector2(0, -100f), true);

		ChainShape chain = new ChainShape();

		// An 80 by 80 loop of static edges encloses the level, matching 20 cells of 4 units each.
		chain.createLoop(new Vector2[] { new Vector2(0, 0),
				new Vector2(0, 80f), new Vector2(80f, 80f), new Vector2(80f, 0) });

		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;

		chainBody = world.createBody(def);
		chainBody.createFixture(chain, 0);
		chain.dispose();

		for (int y = 0; y < h; ++y) {
			for (int x = 0; x < w; ++x) {
				// getPixel returns RGBA8888, so shifting right by 8 drops the alpha and leaves a
				// value that compares with the RGB constants.
				int pix = pixmap.getPixel(xo * 20 + x, yo * 20 + y) >>> 8 & 0xffffff;

				int ex = x * 4 + 2;
				// Each pixel becomes a 4-unit cell centred 2 units in, with rows flipped so that
				// image row 0 is the top; with h 20, pixel (0,0) lands at (2,78).
				int ey = (h - 1 - y) * 4 + 2;

				if (pix == BALL) {
					ball = new Ball(world, ex, ey - 0.25f);
				} else if (pix == EXIT) {
					exit = new Exit(ex, ey);
				} else if (pix == WALL) {
					Wall wall = new Wall(world, ex, ey, Wall.NORMAL);
					walls.add(wall);
				} else if (pix == SPRING) {
					Spring spring = new Spring(world, ex, ey, Spring.UP);
					springs.add(spring);
				} else if (pix == SPRINGR) {
					Spring spring = new Spring(world, ex, ey, Spring.RIGHT);
					springs.add(spring);
				} else if (pix == SPRINGL) {
					Spring spring = new Spring(world, ex, ey, Spring.LEFT);
					springs.add(spring);
				} else if (pix == BOOSTR) {
					Spring spring = new Spring(world, ex, ey, Spring.BOOSTR);
					springs.add(spring);
				} else if (pix == BOOSTL) {
					Spring spring = new Spring(world, ex, ey, Spring.BOOSTL);
					springs.add(spring);
				} else if (pix == CURVERD) {
					Curve curve = new Curve(world, ex, ey, Curve.RD);
					curves.add(curve);
				} else if (pix == CURVERU) {
					Curve curve = new Curve(world, ex, ey, Curve.RU);
					curves.add(curve);
				} else if (pix == CURVELU) {
					Curve curve = new Curve(world, ex, ey, Curve.LU);
					curves.add(curve);
				} else if (pix == CURVELD) {
					Curve curve = new Curve(world, ex, ey, Curve.LD);
					curves.add(curve);
				} else if (pix == NUT) {
					Nut nut = new Nut(ex, ey, Nut.NORMAL);
					nuts.add(nut);
				} else if (pix == NUTGOLD) {
					Nut nut = new Nut(ex, ey, Nut.GOLD);
					nuts.add(nut);
				} else if (pix == GRAVITYUP) {
					Gravity gravity = new Gravity(ex, ey, Gravity.UP);
					gravitys.add(gravity);
				} else if (pix == GRAVITYDOWN) {
					Gravity gravity = new Gravity(ex, ey, Gravity.DOWN);
					gravitys.add(gravity);
				} else if (pix == LEAF) {
					Leaf leaf = new Leaf(ex, ey);
					leaves.add(leaf);
				} else if (pix == FANUP) {
					Fan fan = new Fan(world, ex, ey, Fan.UP);
					fans.add(fan);
				} else if (pix == FANDOWN) {
					Fan fan = new Fan(world, ex, ey, Fan.DOWN);
					fans.add(fan);
				} else if (pix == FANLEFT) {
					Fan fan = new Fan(world, ex, ey, Fan.LEFT);
					fans.add(fan);
				} else if (pix == FANRIGHT) {
					Fan fan = new Fan(world, ex, ey, Fan.RIGHT);
					fans.add(fan);
				}
			}
		}

		// Runs inside world.step, so it only changes velocities and flags and creates or destroys
		// no bodies.
		world.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				for (int i = 0; i < springs.size; i++) {
					Spring spring = springs.get(i);
					if (contact.getFixtureA().getBody() == spring.body && contact.getFixtureB().getBody() == ball.body || 
							contact.getFixtureA().getBody() == ball.body && contact.getFixtureB().getBody() == spring.body) {
						// Each spring fires only when the ball meets it from its working side:
						// more than 2 above its centre for UP, more than 1 to its left for RIGHT,
						// and more than 1 to its right for LEFT. Touches from other sides do
						// nothing.
						if (spring.type == Spring.UP && ball.body.getPosition().y > spring.body.getPosition().y + 2f) {
							playSpring = true;
							spring.springUp = true;
							ball.body.setLinearVelocity(ball.body.getLinearVelocity().x, 75f);
							ball.body.applyAngularImpulse(20f, true);
						}
						if (spring.type == Spring.RIGHT && ball.body.getPosition().x < spring.body.getPosition().x - 1f) {
							playSpring = true;
							spring.springUp = true;
							ball.body.setLinearVelocity(-75f, 75f);
							ball.body.applyAngularImpulse(20f, true);
						}
						if (spring.type == Spring.LEFT && ball.body.getPosition().x > spring.body.getPosition().x + 1f) {
							playSpring = true;
							spring.springUp = true;
							ball.body.setLinearVelocity(75f, 75f);
							ball.body.applyAngularImpulse(20f, true);
						}
						// Boosts need the ball on the floor side of the pad, which depends on
						// gravity: below the pad when gravity points up, above it otherwise. The
						// ball is then sent at 200 along x with no vertical speed.
						if (spring.type == Spring.BOOSTR) {
							if (world.getGravity().y > 0) {
								if (ball.body.getPosition().y < spring.body.getPosition().y - 1f) {
									playBoost = true;
									spring.springUp = true;
									ball.body.setLinearVelocity(200f, 0);
								}
							} else {
								if (ball.body.getPosition().y > spring.body.getPosition().y + 1f) {
									playBoost = true;
									spring.springUp = true;
									ball.body.setLinearVelocity(200f, 0);
								}
							}
						}
						if (spring.type == Spring.BOOSTL) {
							if (world.getGravity().y > 0) {
								if (ball.body.getPosition().y < spring.body.getPosition().y - 1f) {
									playBoost = true;
									spring.springUp = true;
									ball.body.setLinearVelocity(-200f, 0);
								}
							} else {
								if (ball.body.getPosition().y > spring.body.getPosition().y + 1f) {
									playBoost = true;
									spring.springUp = true;
									ball.body.setLinearVelocity(-200f, 0);
								}
							}
						}

					}
				}
				
				// Any contact while the leaf is in use ends it; Leaf.update then sees both flags
				// false and starts dropping the leaf.
				if ((contact.getFixtureA().getBody() == ball.body || contact.getFixtureB().getBody() == ball.body) && ball.leafUse) {
					ball.leaf = false;
					ball.leafUse = false;
				}

			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

		});
	}

	public void update(float delta) {

		// The world always advances 0.016 seconds whatever delta is, while the objects and the
		// clock use delta.
		world.step(.016f, 8, 3);

		// Box2D locks the world during a step, so queued bodies are destroyed here, once the step
		// has finished.
		checkBodyRemoved();

		updateObjects(delta);
		updateNuts(delta);
		updateLeaves(delta);
		updateExit(delta);
		updateParticles(delta);
		checkBonus(delta);

		checkLevelEnd();

		// The clock stops once the ball enters the exit, so it stays at the time of entry.
		if (ball.state != Ball.EXIT)
			clock += delta;
	}

	private void updateObjects(float delta) {
		ball.update(delta);

		for (int i = 0; i < springs.size; i++) {
			Spring spring = springs.get(i);
			spring.update(delta);
		}
		for (int i = 0; i < gravitys.size; i++) {
			Gravity gravity = gravitys.get(i);
			gravity.update(world, ball);
		}

		for (int i = 0; i < fans.size; i++) {
			Fan fan = fans.get(i);
			fan.update(delta, ball);
		}

	}

	private void updateNuts(float delta) {
		for (int i = 0; i < nuts.size; i++) {
			Nut nut = nuts.get(i);
			nut.update(delta);
			
			if (nut.type == Nut.GOLD && nut.sparkle) {
				particles.add(new Particle(nut.pos.x - 1f + rand.nextFloat() * 2f, nut.pos.y - 1f + rand.nextFloat() * 2f, Particle.SPARKLES));
				nut.sparkle = false;
			}
			
			// A ball pickup scores the ball's speed as the combo hit value; a gold nut also fires
			// four shots, one in each direction.
			if (ball.bounds.overlaps(nut.bounds)) {
				playNut = true;
				bonusMulti(ball.body.getLinearVelocity().len());
				exitNuts--;
				if (nut.type == Nut.GOLD) {
					playGold = true;
					generateParticles(nut.pos.x, nut.pos.y, Particle.SPARK);
					shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.UP));
					shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.DOWN));
					shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.LEFT));
					shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.RIGHT));
				} else {
					generateParticles(nut.pos.x, nut.pos.y, Particle.RUBBLE);
				}
				// The i-- keeps the loop on the element that slid into this slot.
				nuts.removeIndex(i--);

			}
			// The identity contains check stops the shot test once the nut is gone, so a nut is
			// never counted twice. Shots added inside this loop are tested in the same pass
			// because shots.size is read on each check.
			for (int s = 0; s < shoots.size && nuts.contains(nut, true); s++) {
				Shoot shoot = shoots.get(s);
				if (shoot.bounds.overlaps(nut.bounds)) {
					playNut = true;
					// Shot hits score a fixed 31 per nut.
					bonusMulti(31f);
					exitNuts--;
					if (nut.type == Nut.GOLD) {
						playGold = true;
						generateParticles(nut.pos.x, nut.pos.y, Particle.SPARK);
						shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.UP));
						shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.DOWN));
						shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.LEFT));
						shoots.add(new Shoot(nut.pos.x, nut.pos.y, Shoot.RIGHT));
						// The four new shots were appended at the end, so index s still names the
						// shot that hit. A gold nut uses up that shot and sets off a chain of
						// shots, while a normal nut leaves it flying.
						shoots.removeIndex(s);
					} else {
						generateParticles(nut.pos.x, nut.pos.y, Particle.RUBBLE);
					}
					if (nuts.contains(nut, true)) {
						nuts.removeIndex(i--);
					}
				}
			}

		}

		for (int i = 0; i < shoots.size; i++) {
			Shoot shoot = shoots.get(i);
			shoot.update(delta);
			
			if (shoot.spark) {
				particles.add(new Particle(shoot.pos.x, shoot.pos.y, Particle.SPARK));
				shoot.spark = false;
			}
			
			for (int w = 0; w < walls.size; w++) {
				Wall wall = walls.get(w);
				if (shoot.bounds.overlaps(wall.bounds)) {
					// A shot touching any wall is removed, and the wall loop stops for it.
					shoots.removeIndex(i);
					break;
				}
			}
		}
	}
	
	private void updateLeaves(float delta) {
		for (int i = 0; i < leaves.size; i++) {
		
			Leaf leaf = leaves.get(i);
			leaf.update(delta, ball);
			
			// Only dropping leaves test walls: touching one sets stop, and the leaf is deleted
			// once it has fully faded.
			if (leaf.state == Leaf.DROP) {
				for (int w = 0; w < walls.size; w++) {
					Wall wall = walls.get(w);
					if (leaf.bounds.overlaps(wall.bounds)) {
						leaf.stop = true;
					}
				}
				if (leaf.alpha < 0f) {
					leaves.removeIndex(i);
				}
			}
	
		}
	}

	private void updateExit(float delta) {
		exit.update(delta);

		// The exit opens once the nut count reaches zero or below. Entry also needs the clock
		// under the stats' time, and it fires once because it sets ball.state.
		if (exitNuts <= 0 && exit.state != Exit.OPEN) {
			exit.state = Exit.OPEN;
		}
		if (ball.bounds.overlaps(exit.bounds) && exit.state == Exit.OPEN
				&& clock < stats.time && ball.state != Ball.EXIT) {
			generateParticles(ball.body.getPosition().x, ball.body.getPosition().y, Particle.SHATTER);
			ball.state = Ball.EXIT;
		}
	}

	private void updateParticles(float delta) {
		for (int i = 0; i < particles.size; i++) {
			Particle particle = particles.get(i);
			particle.update(delta);

			if (particle.size <= 0f) {
				particles.removeIndex(i);
			}

		}
	}

	private void checkLevelEnd() {
		if (ball.state == Ball.EXIT) {
			// While exiting, the ball is pulled with a velocity three times its offset from the
			// exit: 2 units left of it gives xv 2 and an x speed of 6. Under positive gravity the
			// target sits 1 unit lower.
			float xv = exit.pos.x - ball.body.getPosition().x;
			if (world.getGravity().y > 0) {
				float yv = exit.pos.y - 1f - ball.body.getPosition().y;
				ball.body.setLinearVelocity(xv * 3f, yv * 3f);
			} else {
				float yv = exit.pos.y - ball.body.getPosition().y;
				ball.body.setLinearVelocity(xv * 3f, yv * 3f);
			}

			// Finishing waits for ball.size to reach 0 and for bonusEndTime, which counts down
			// from 1 after a combo, to fall under 0.25.
			if (ball.size <= 0 && bonusEndTime < 0.25f) {
				state = FINISHED;
			}
		}
	}

	private void checkBodyRemoved() {
		if (bodyRemoved.size > 0) {
			for (int i = 0; i < bodyRemoved.size; i++) {
				Body body = bodyRemoved.get(i);
				world.destroyBody(body);
			}
			bodyRemoved.clear();
		}
	}

	private void generateParticles(float x, float y, int type) {

		// A shatter burst uses 20 particles rising at up to 1, and other types use 10 rising at up
		// to 0.5; all of them spread in x from -0.7 to 0.7.
		if (type == Particle.SHATTER) {

			for (int p = 0; p < 20; p++) {
				Particle particle = new Particle(x, y, type);
				particle.vel.y = rand.nextFloat();
				particle.vel.x = rand.nextFloat() * 1.4f - 0.7f;
				particles.add(particle);
			}
		} else {
			for (int p = 0; p < 10; p++) {
				Particle particle = new Particle(x, y, type);
				particle.vel.y = rand.nextFloat() / 2f;
				particle.vel.x = rand.nextFloat() * 1.4f - 0.7f;
				particles.add(particle);
			}
		}

	}

	/**
	 * A combo closes when more than 1 second passes without a hit, because bonusMulti resets
	 * bonusTime on each hit. The payout is bonusScore times the hit count, so two shot hits give
	 * 62 times 2, which is 124.
	 */
	private void checkBonus(float delta) {

		if (bonusActive) {
			bonusTime += delta;
			bonusEndTime = 1f;
			if (bonusTime > 1f) {
				playCombo = true;
				bonusScoreTotal = bonusScore * bonusCount;
				score += bonusScoreTotal;
				bonusActive = false;
				bonusTime = 0;
				bonusCount = 0;
				bonusScore = 0;
			}
			// bonusSize grows by 0.05 per update up to 1, which takes about 20 updates, and
			// bonusMulti resets it to 0 on every hit.
			if (bonusSize < 1f)
				bonusSize += .05f;
			else {
				bonusSize = 1f;
			}
		} else {

			// After a combo, bonusEndTime runs from 1 down to 0 over about a second, and
			// bonusScoreTotal is then cleared.
			bonusEndTime -= delta;
			if (bonusEndTime < 0) {
				bonusEndTime = 0;
				bonusScoreTotal = 0;
			}

			bonusTime = 0;
			bonusCount = 0;
			bonusScore = 0;
			bonusSize = 0;
		}
	}

	/**
	 * hitScore is added to the int bonusScore with its fraction cut off, so a ball speed of 20.7
	 * counts as 20.
	 */
	private void bonusMulti(float hitScore) {
		if (bonusActive) {
			bonusCount++;
			bonusScore += hitScore;
			bonusTime = 0;
		} else {
			// The first hit starts a combo. bonusTime is already 0 here because checkBonus clears
			// it when a combo closes and every update while no combo is active.
			bonusScoreTotal = 0;
			bonusActive = true;
			++bonusCount;
			bonusScore += hitScore;
		}

		// Resetting bonusSize restarts the grow effect in checkBonus on every hit.
		bonusSize = 0;
	}

}
