/*
 * Draws one frame of a level with a single SpriteBatch through an orthographic camera whose
 * virtual viewport is picked from the screen size. render refreshes the camera, shifts it after
 * the ball when running is true, then calls the draw helpers in a fixed order inside one begin/end
 * pair, so later helpers paint over earlier ones. The helpers only read state kept by Level and
 * its objects, such as positions, types, timers, sizes and alphas. Their only changes are to the
 * batch tint, the shared font and two cached key-frame fields.
 */
package com.fensario.squirrelball.levels;

import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.services.MultipleVirtualViewportBuilder;
import com.fensario.squirrelball.services.OrthographicCameraWithVirtualViewport;
import com.fensario.squirrelball.services.VirtualViewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class LevelRenderer {

	/**
	 * Multiplied by ratio in moveCamera to give the zoom; the defaults give 1.0 * 1.5 = 1.5, the
	 * same zoom the constructor sets.
	 */
	public float initialScale = 1.0f;
	public float ratio = 1.5f;
	/**
	 * render moves the camera after the ball only while this is true; with the default false the
	 * view stays where it was placed.
	 */
	public boolean running = false;
	Level level;
	public SpriteBatch batch;
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	public OrthographicCameraWithVirtualViewport camera;

	/**
	 * Assigned only for seasons 1 and 2; drawWalls draws every wall decoration with it.
	 */
	private TextureRegion leaf;
	/**
	 * Hold the last animation frame looked up; each is read only by the draw call that follows its
	 * lookup.
	 */
	private TextureRegion leafKeyFrame;
	private TextureRegion springKeyFrame;
	
	public LevelRenderer(Level level) {
		this.level = level;
		batch = new SpriteBatch();

		// The two width and height pairs, in world units, are handed to the builder, which returns
		// the viewport used for a given screen size.
		float restrictedWidth = 80;
		float restrictedHeight = 48;
		float expandedWidth = 86;
		float expandedHeight = 60;
		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(
				restrictedWidth, restrictedHeight, expandedWidth, expandedHeight);

        VirtualViewport virtualViewport = multipleVirtualViewportBuilder
                .getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        camera = new OrthographicCameraWithVirtualViewport(virtualViewport);
		// (40, 24) is the middle of the 80 x 48 restricted area; a zoom of 1.5 shows 1.5 times as
		// much of the world along each axis.
		camera.position.set(40, 24, 0);
        camera.zoom = 1.5f;
        
		if(level.season == 1) leaf = Art.leaf;
		if(level.season == 2) leaf = Art.leafA;

    }
	
	/**
	 * The viewport is rebuilt from Gdx.graphics sizes, not from the width and height arguments,
	 * and the centre becomes (40, 40) rather than the constructor's (40, 24).
	 */
	public void resize(int width, int height) {
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		camera.setVirtualViewport(virtualViewport);
		camera.updateViewport();
		camera.position.set(40, 40, 0);
	}
	
	public void render(float delta) {
		// The matrices are rebuilt here, before controlCamera moves the camera, so a move made
		// this frame reaches camera.combined only at the next frame's update.
		camera.update();

		if (running) {
			controlCamera();
		}

		// The projection must be set before begin so every draw below uses world units.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	
		// Call order is paint order: shadows go under walls, springs and fans, and particles end
		// up on top of everything.
		drawGravity();
		drawShadows();
		drawNuts();
		drawExit();
		drawBall();
		drawLeaves();	
		drawFans();
		drawWalls();
		drawCurves();
		drawSprings();
		drawParticles();

		batch.end();
		
	}

	/**
	 * Steps the camera by speed per call rather than snapping. The zone is lopsided on x: it moves
	 * left as soon as the ball is left of centre, but right only past centre + 10. Example: centre
	 * x 40, ball x 45 gives no move; ball x 51 gives 40 + speed. On y the dead zone is ±5.
	 */
	public void moveCamera(float speed) {
		camera.zoom = initialScale * ratio;
		float dx = level.ball.body.getPosition().x;
		float dy = level.ball.body.getPosition().y;

		if (dx < camera.position.x) {
			camera.position.x -= speed;
		}
		if (dx > camera.position.x + 10) {
			camera.position.x += speed;
		}
		if (dy < camera.position.y - 5) {
			camera.position.y -= speed;
		}
		if (dy > camera.position.y + 5) {
			camera.position.y += speed;
		}
	}

	// Keeps the ball within a box around the camera centre
	private void controlCamera() {
		// Each axis snaps so the ball sits exactly on the box edge. Example: centre x 40, ball x
		// 53 gives centre 43, ten units left of the ball; the next test then reads the new centre,
		// so it cannot fire as well.
		float dx = level.ball.body.getPosition().x;
		float dy = level.ball.body.getPosition().y;
		if (dx < camera.position.x - 10) {
			camera.position.set(dx + 10, camera.position.y, 0);
		}
		if (dx > camera.position.x + 10) {
			camera.position.set(dx - 10, camera.position.y, 0);
		}
		if (dy < camera.position.y - 5) {
			camera.position.set(camera.position.x, dy + 5, 0);
		}
		if (dy > camera.position.y + 5) {
			camera.position.set(camera.position.x, dy - 5, 0);
		}
	}

	private void drawGravity() {
		Color col = batch.getColor();

		for (int i = 0; i < level.gravitys.size; i++) {
			Gravity grav = level.gravitys.get(i);
			
			// The beam is 3.8 wide, centred on x, and drawn with the incoming colour before any
			// type tint is applied.
			batch.draw(Art.gravBeam, grav.pos.x - 1.9f, grav.pos.y + grav.beamY, 3.8f, grav.beamHeight);

			if (grav.type == Gravity.UP) {
				batch.setColor(Color.MAGENTA);
				batch.draw(Art.gravity, grav.pos.x - 2.0f, grav.pos.y - 2.0f, 4.0f, 4.0f);
			
			} else if (grav.type == Gravity.DOWN) {
				batch.setColor(Color.GREEN);
				// A scaleY of -1 about the 2,2 origin mirrors the 4 x 4 icon vertically around its
				// own centre, so DOWN shows the UP art upside down. Types other than UP and DOWN
				// get only the beam.
				batch.draw(Art.gravity, grav.pos.x - 2.0f, grav.pos.y - 2.0f, 2.0f, 2.0f, 4.0f, 4.0f, 1.0f, -1.0f, 0.0f);
			}
			
			batch.setColor(col);
			
		}
	}

	private void drawShadows() {
		Color col = batch.getColor();

		// Each shadow uses the same art as its object at 25% black, offset 0.25 down and left; for
		// example, walls use -2.25 here against -2.0 in drawWalls.
		batch.setColor(0f, 0f, 0f, 0.25f);
		for (int i = 0; i < level.walls.size; i++) {
			Wall wall = level.walls.get(i);
			batch.draw(Art.wall, wall.body.getPosition().x - 2.25f,
					wall.body.getPosition().y - 2.25f, 4.0f, 4.0f);
		}
		for (int i = 0; i < level.springs.size; i++) {
			Spring spring = level.springs.get(i);
			if (spring.type == Spring.UP) {
				batch.draw(Art.spring, spring.body.getPosition().x - 2.25f,
						spring.body.getPosition().y - 2.25f, 4.0f, 4.0f);
			} else if (spring.type == Spring.RIGHT) {
				batch.draw(Art.springSide, spring.body.getPosition().x - 3.25f,
						spring.body.getPosition().y - 2.25f, 5.0f, 4.0f);
			} else if (spring.type == Spring.LEFT) {
				// A scaleX of -1 about the middle of the 5 x 4 sprite (2.5, 2.0) mirrors the side
				// spring horizontally to face left.
				batch.draw(Art.springSide, spring.body.getPosition().x - 2.25f,
						spring.body.getPosition().y - 2.25f, 2.5f, 2.0f, 5.0f,
						4.0f, -1f, 1f, 0f);
			} else if (spring.type == Spring.BOOSTR) {
				batch.draw(Art.boost, spring.body.getPosition().x - 2.25f,
						spring.body.getPosition().y - 2.25f, 4.0f, 4.0f);
			} else if (spring.type == Spring.BOOSTL) {
				batch.draw(Art.boost, spring.body.getPosition().x - 2.25f,
						spring.body.getPosition().y - 2.25f, 2.0f, 2.0f, 4.0f,
						4.0f, -1f, 1f, 0f);
			}
		}

		for (int i = 0; i < level.curves.size; i++) {
			Curve curve = level.curves.get(i);
			// Curve types differ only by rotation about the tile centre: RD 0, RU 90, LU 180, LD
			// 270 degrees; drawCurves uses the same mapping.
			if (curve.type == Curve.RD) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.25f,
						curve.body.getPosition().y - 2.25f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 0f);
			} else if (curve.type == Curve.RU) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.25f,
						curve.body.getPosition().y - 2.25f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 90f);
			} else if (curve.type == Curve.LU) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.25f,
						curve.body.getPosition().y - 2.25f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 180f);
			} else if (curve.type == Curve.LD) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.25f,
						curve.body.getPosition().y - 2.25f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 270f);
			}
		}
		for (int i = 0; i < level.fans.size; i++) {
			Fan fan = level.fans.get(i);
			batch.draw(Art.fan, fan.body.getPosition().x - 2.25f,
					fan.body.getPosition().y - 2.25f, 4.0f, 4.0f);
		}
		for (int i = 0; i < level.nuts.size; i++) {

			Nut nut = level.nuts.get(i);
			// The offset is 1.4 against 1.25 in drawNuts, so the nut shadow sits 0.15 down and
			// left.
			batch.draw(Art.nut, nut.pos.x - 1.4f, nut.pos.y - 1.4f, 1.25f, 1.25f, 2.5f, 2.5f, 1.0f, 1.0f, nut.angle);

		}

		batch.setColor(col);
	}

	private void drawBall() {
		float r = 1.75f;
		float d = 3.5f;
		float angle = MathUtils.radiansToDegrees * level.ball.body.getAngle();
		float a = level.ball.leafAngle;
		// dir and ori are -1/+1 scale factors. dir flips the sprite horizontally when the ball
		// moves right (velocity x > 0); ori flips it vertically when gravity points up (y > 0).
		// Zero gravity on y leaves ori at 1.
		float dir = 1;
		float ori = 1;

		if (level.ball.body.getLinearVelocity().x <= 0) {
			dir = 1;
		}
		
		if (level.ball.body.getLinearVelocity().x > 0) {
			dir = -1;
		}
		
		if (level.world.getGravity().y < 0) {
			ori = 1;
		}
		
		if (level.world.getGravity().y > 0) {
			ori = -1;
		}
		
		if (level.ball.state == Ball.STOP) {
			// STOP and SLOW sprites rotate by the ball's leafAngle, while FAST turns with the
			// physics body, converted from radians to degrees.
			batch.draw(Art.stop, level.ball.body.getPosition().x - r,
					level.ball.body.getPosition().y - r, r, r, d, d, dir,
					ori, a);
		
		} else if (level.ball.state == Ball.SLOW) {
			// The roll animation loops, indexed by the ball's stateTime.
			TextureRegion roll = Art.roll.getKeyFrame(level.ball.stateTime,
					true);
			batch.draw(roll, level.ball.body.getPosition().x - r,
					level.ball.body.getPosition().y - r, r, r, d, d, dir,
					ori, a);
		
		} else if (level.ball.state == Ball.FAST) {
			batch.draw(Art.fast, level.ball.body.getPosition().x - r,
					level.ball.body.getPosition().y - r, r, r, d, d, 1, 1,
					angle);
		}

		// EXIT draws the fast sprite scaled by ball.size and rotated by ball.angle. Every other
		// state also gets the plain ball on top of the sprite chosen above.
		if (level.ball.state == Ball.EXIT) {
			batch.draw(Art.fast, level.ball.body.getPosition().x - r,
					level.ball.body.getPosition().y - r, r, r, d, d,
					level.ball.size, level.ball.size, level.ball.angle);
		
		} else {
			batch.draw(Art.ball, level.ball.body.getPosition().x - r,
					level.ball.body.getPosition().y - r, r, r, d, d, 1, 1,
					angle);
			// The shine is not rotated (r * 2 = d = 3.5), so the highlight stays fixed while the
			// ball beneath it spins.
			batch.draw(Art.ballShine,level.ball.body.getPosition().x - r, 
					level.ball.body.getPosition().y - r, r * 2, r * 2);

		}
	}

	private void drawLeaves() {
		Color col = batch.getColor();
		for (int i = 0; i < level.leaves.size; i++) {
			Leaf leaf = level.leaves.get(i);
			if (leaf.state == Leaf.READY) {
				batch.draw(Art.ray, leaf.pos.x - 2.5f, leaf.pos.y - 2.5f,
						2.5f, 2.5f, 5f, 5f, 1f, 1f, leaf.angle1);
				batch.draw(Art.ray, leaf.pos.x - 2.5f, leaf.pos.y - 2.5f,
						2.5f, 2.5f, 5f, 5f, 1f, 1f, leaf.angle2);
				// The ring fades as it grows: alpha = 1 - size, so size 0 is opaque and size 1 is
				// invisible.
				batch.setColor(col.r, col.g, col.b, 1.0f - leaf.size);
				batch.draw(Art.ring, leaf.pos.x - 4.0f, leaf.pos.y - 4.0f,
						4f, 4f, 8f, 8f, leaf.size, leaf.size, 0f);
				batch.setColor(col);
				batch.draw(Art.leafPickup, leaf.pos.x - 1.25f, leaf.pos.y - 1.25f,
						leaf.bounds.width, leaf.bounds.height);
			}
			
			if (leaf.state == Leaf.USE) {
				
				// While in use the ring fades half as fast: size 1 still leaves alpha 0.5.
				batch.setColor(col.r, col.g, col.b, 1.0f - leaf.size / 2);
				batch.draw(Art.ring, leaf.pos.x - 4.0f, leaf.pos.y - 4.0f,
						4f, 4f, 8f, 8f, leaf.size, leaf.size, 0f);
				
				batch.setColor(col);
				if (level.ball.leaf) {
					if (level.ball.leafUse) {
						// The open animation does not loop and is driven by the leaf's own
						// stateTime; it is centred on the ball as an 8 x 3.5 sprite turned by the
						// ball's leafAngle.
						leafKeyFrame = Art.leafOpen.getKeyFrame(leaf.stateTime, false);
											
						batch.draw(leafKeyFrame, level.ball.body.getPosition().x - 4f, level.ball.body.getPosition().y - 1.75f,
								4f, 1.75f, 8f, 3.5f, 1f, 1f, level.ball.leafAngle);
						
					} else {
						batch.draw(Art.leafReady, level.ball.body.getPosition().x - 1.85f, level.ball.body.getPosition().y - 1.85f, 3.7f, 3.7f);
					}
				}
			}
			
			if (leaf.state == Leaf.DROP) {
				// A dropped leaf keeps its own angle and fades by its alpha.
				batch.setColor(col.r, col.g, col.b, leaf.alpha);
				batch.draw(Art.leafUse, leaf.pos.x - 4.0f, leaf.pos.y - 1.75f, 4f, 1.75f, 8f, 3.5f, 1f, 1f, leaf.angle);
				batch.setColor(col);
			}
		}
	}

	private void drawNuts() {
		for (int i = 0; i < level.nuts.size; i++) {
			Nut nut = level.nuts.get(i);
			if (nut.type == Nut.NORMAL) {
				batch.draw(Art.nut, nut.pos.x - 1.25f, nut.pos.y - 1.25f,
						1.25f, 1.25f, 2.5f, 2.5f, 1.0f, 1.0f, nut.angle);
			}
			// Gold nuts are drawn 3.5 wide instead of 2.5, each centred on its position by half
			// its size.
			if (nut.type == Nut.GOLD) {
				batch.draw(Art.nutGold, nut.pos.x - 1.75f, nut.pos.y - 1.75f,
						1.75f, 1.75f, 3.5f, 3.5f, 1.0f, 1.0f, nut.angle);
			}
		}
		for (int i = 0; i < level.shoots.size; i++) {
			Shoot shoot = level.shoots.get(i);
			// Shoot bits are 2 x 2 and scaled by their size about their centre.
			batch.draw(Art.goldBit, shoot.pos.x - 1.0f, shoot.pos.y - 1.0f,
					1.0f, 1.0f, 2f, 2.0f, shoot.size, shoot.size, 0);

		}
	}

	private void drawParticles() {
		for (int i = 0; i < level.particles.size; i++) {
			Particle particle = level.particles.get(i);
			// SPARK and SPARKLES share the same sprite; all four kinds are 2 x 2, centred, scaled
			// by size and rotated by angle.
			if (particle.type == Particle.SPARK) {
				batch.draw(Art.sparkle, particle.pos.x - 1.0f,
						particle.pos.y - 1.0f, 1.0f, 1.0f, 2f, 2.0f,
						particle.size, particle.size, particle.angle);
			} else if (particle.type == Particle.RUBBLE) {
				batch.draw(Art.nutBit, particle.pos.x - 1.0f,
						particle.pos.y - 1.0f, 1.0f, 1.0f, 2f, 2.0f,
						particle.size, particle.size, particle.angle);
			} else if (particle.type == Particle.SPARKLES) {
				batch.draw(Art.sparkle, particle.pos.x - 1.0f,
						particle.pos.y - 1.0f, 1.0f, 1.0f, 2f, 2.0f,
						particle.size, particle.size, particle.angle);
			} else if (particle.type == Particle.SHATTER) {
				batch.draw(Art.ballBit, particle.pos.x - 1.0f,
						particle.pos.y - 1.0f, 1.0f, 1.0f, 2f, 2.0f,
						particle.size, particle.size, particle.angle);
			}
		}
	}

	private void drawExit() {
		if (level.exit.state == Exit.CLOSED) {
			batch.draw(Art.exit, level.exit.pos.x - 2.0f,
					level.exit.pos.y - 2.0f, 4.0f, 4.0f);
			// The font scale is in world units here, so 0.035 gives small digits. The shared
			// Art.font is set back to scale 0.5 and white afterwards, so later users see those
			// values instead.
			Art.font.setScale(0.035f);
			Art.font.setColor(Color.RED);
			Art.font.setUseIntegerPositions(false);
			
			// A wrap width of 0 with CENTER alignment centres the remaining-nut count on the
			// exit's x.
			Art.font.drawMultiLine(batch, "" + level.exitNuts,
					level.exit.pos.x, level.exit.pos.y + 0.75f, 0, BitmapFont.HAlignment.CENTER);
			
			Art.font.setScale(0.5f);
			Art.font.setColor(Color.WHITE);
		} else if (level.exit.state == Exit.OPEN) {
			batch.draw(Art.exitOpen, level.exit.pos.x - 2.0f,
					level.exit.pos.y - 2.0f, 4.0f, 4.0f);

			// The door is drawn at the exit's current width while that width is non-zero; once it
			// reaches 0, two rotating rays replace it.
			if (level.exit.width != 0) {
				batch.draw(Art.door, level.exit.pos.x - 1.5f,
						level.exit.pos.y - 2.0f, level.exit.width, 4.0f);
			} else {
				batch.draw(Art.ray, level.exit.pos.x - 2.5f,
						level.exit.pos.y - 3.0f, 2.5f, 2.5f, 5f, 5f,
						level.exit.scale, level.exit.scale, level.exit.angle1);
				batch.draw(Art.ray, level.exit.pos.x - 2.5f,
						level.exit.pos.y - 3.0f, 2.5f, 2.5f, 5f, 5f,
						level.exit.scale, level.exit.scale, level.exit.angle2);
			}
		}
	}
	
	private void drawWalls() {
		for (int i = 0; i < level.walls.size; i++) {
			Wall wall = level.walls.get(i);
			// Only NORMAL walls get the wall tile, but every wall gets the four leaf decorations
			// below, so wall.leaves and leavesAng must each hold at least four entries.
			if (wall.type == Wall.NORMAL) {
				batch.draw(Art.wall, wall.body.getPosition().x - 2.0f,
						wall.body.getPosition().y - 2.0f, 4.0f, 4.0f);
			}

			Color col = batch.getColor();

			for(int l = 0; l < 4; l++) {	
				// Each leaf is drawn twice: a 25% black copy 0.2 down and left as its shadow, then
				// the leaf itself in the saved colour.
				batch.setColor(0f, 0f, 0f, 0.25f);
				batch.draw(leaf, wall.leaves.get(l).x - 0.7f,
						wall.leaves.get(l).y - 0.7f, 0.5f, 0.5f, 1f, 1f, 1f, 1f,
						wall.leavesAng[l]);
	
				batch.setColor(col);
				batch.draw(leaf, wall.leaves.get(l).x - 0.5f,
						wall.leaves.get(l).y - 0.5f, 0.5f, 0.5f, 1f, 1f, 1f, 1f,
						wall.leavesAng[l]);
			}
		}
	}

	private void drawCurves() {
		for (int i = 0; i < level.curves.size; i++) {
			Curve curve = level.curves.get(i);
			if (curve.type == Curve.RD) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.0f,
						curve.body.getPosition().y - 2.0f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 0f);
			} else if (curve.type == Curve.RU) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.0f,
						curve.body.getPosition().y - 2.0f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 90f);
			} else if (curve.type == Curve.LU) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.0f,
						curve.body.getPosition().y - 2.0f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 180f);
			} else if (curve.type == Curve.LD) {
				batch.draw(Art.curve, curve.body.getPosition().x - 2.0f,
						curve.body.getPosition().y - 2.0f, 2.0f, 2.0f, 4.0f,
						4.0f, +1f, +1f, 270f);
			}
		}
	}
	
	private void drawSprings() {
		for (int i = 0; i < level.springs.size; i++) {
			Spring spring = level.springs.get(i);
			// At rest each type shows its static art. Once springUp is set, UP and the side
			// springs play a non-looping animation from springTime, while both boost types look
			// the same in either state.
			if (spring.springUp == false) {
				if (spring.type == Spring.UP) {
					batch.draw(Art.spring, spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 4.0f, 4.0f);
				} else if (spring.type == Spring.RIGHT) {
					batch.draw(Art.springSide,
							spring.body.getPosition().x - 3.0f,
							spring.body.getPosition().y - 2.0f, 5.0f, 4.0f);
				} else if (spring.type == Spring.LEFT) {
					batch.draw(Art.springSide,
							spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 2.5f, 2.0f,
							5.0f, 4.0f, -1f, 1f, 0f);
				} else if (spring.type == Spring.BOOSTR) {
					batch.draw(Art.boost, spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 4.0f, 4.0f);
				} else if (spring.type == Spring.BOOSTL) {
					batch.draw(Art.boost, spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 2.0f, 2.0f,
							4.0f, 4.0f, -1f, 1f, 0f);
				}
			} else {
				if (spring.type == Spring.UP) {
					springKeyFrame = Art.springUp.getKeyFrame(spring.springTime, false);

					// The extended frame is 7.5 tall from the same bottom edge, so it reaches up
					// above the 4 x 4 tile.
					batch.draw(springKeyFrame, spring.body.getPosition().x
							- 2.0f, spring.body.getPosition().y - 2.0f, 4.0f,
							7.5f);
				} else if (spring.type == Spring.RIGHT) {
					springKeyFrame = Art.springOut.getKeyFrame(
							spring.springTime, false);
					// Extended side frames are 8 wide, placed 6 left of centre; LEFT mirrors the
					// frame about its middle (4, 2.5).
					batch.draw(springKeyFrame, spring.body.getPosition().x
							- 6.0f, spring.body.getPosition().y - 2.0f, 8.0f,
							5.0f);

				} else if (spring.type == Spring.LEFT) {
					springKeyFrame = Art.springOut.getKeyFrame(
							spring.springTime, false);
					batch.draw(springKeyFrame, spring.body.getPosition().x
							- 2.0f, spring.body.getPosition().y - 2.0f, 4.0f,
							2.5f, 8.0f, 5.0f, -1f, 1f, 0f);

				} else if (spring.type == Spring.BOOSTR) {
					batch.draw(Art.boost, spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 4.0f, 4.0f);
				} else if (spring.type == Spring.BOOSTL) {
					batch.draw(Art.boost, spring.body.getPosition().x - 2.0f,
							spring.body.getPosition().y - 2.0f, 2.0f, 2.0f,
							4.0f, 4.0f, -1f, 1f, 0f);
				}
			}
		}
	}

	private void drawFans() {
		Color col = batch.getColor();
		for (int i = 0; i < level.fans.size; i++) {
			Fan fan = level.fans.get(i);
			for (int w = 0; w < fan.winds.size; w++) {
				Wind wind = fan.winds.get(w);
				// Winds are tinted by their own alpha and drawn before the fan body, so the fan
				// covers where they start.
				batch.setColor(col.r, col.g, col.b, wind.alpha);
				batch.draw(Art.wind, wind.pos.x - 0.5f, wind.pos.y - 2.5f,
						0.5f, 2.5f, 1f, 5f, wind.size, wind.size, wind.angle);
				batch.setColor(col);
			}
			batch.draw(Art.fan, fan.body.getPosition().x - 2.0f,
					fan.body.getPosition().y - 2.0f, 4.0f, 4.0f);
			// The blade turns about the centre of the 4 x 4 tile by fan.angle.
			batch.draw(Art.fanBlade, fan.body.getPosition().x - 2.0f,
					fan.body.getPosition().y - 2.0f, 2.0f, 2.0f, 4.0f, 4.0f,
					1.0f, 1.0f, fan.angle);
		}
	}
}
