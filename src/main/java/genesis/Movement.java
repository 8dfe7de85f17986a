package genesis;

import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Parseable;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Alien movement
 */
public class Movement implements Parseable, Serializable {

	/** serialVersionUID */
	static final long serialVersionUID = 1L;
	
	/**
	 * Shared by every Movement. Its contents only hold within a single move call.
	 */
	private static final Vector3i scratch = new Vector3i();

	private String target; // name of what the alien chases
	private int maxSpeed; // the maximum speed it will ever travel at 
	private int acceleration; // how fast it accelerates 
	private int speedBump; // how much the speed is increased for each item the hero has collected
	private int accBump; // how much the acceleration is increased for each item the hero has collected
	private boolean hv; // unused
	private boolean reverse; // moves away from its target rather than towards it!
	private boolean fixed; // unused
	private int triggerRange; // if the target is further away than this, don't accelerate towards it
	private boolean nearest; // updates target to always be the nearest alien of the target kind
	private boolean includePlayer; // with "nearest", the player may be chosen as well
	
	/**
	 * Parse this movement from a String
	 * @param src
	 * @throws Exception 
	 */
	public void fromString(String src) throws Exception {
		// Tokens in order: target, maxSpeed, acceleration, speedBump, accBump, reverse,
		// triggerRange. Missing trailing tokens leave their fields unchanged. An empty string
		// throws from nextToken.
		StringTokenizer tokens = new StringTokenizer(src, " ", false);
		target = tokens.nextToken();
		// A '*' prefix targets the nearest match; '+' also lets the player be chosen
		if (target.charAt(0)=='*') {
			target = target.substring(1);
			nearest = true;
		}
		else if (target.charAt(0)=='+') {
			target = target.substring(1);
			nearest = true;
			includePlayer = true;
			}
		
		if (tokens.hasMoreTokens()) {
			maxSpeed = FPMath.parse(tokens.nextToken());
			if (tokens.hasMoreTokens()) {
				acceleration = FPMath.parse(tokens.nextToken());
				if (tokens.hasMoreTokens()) {
					speedBump = FPMath.parse(tokens.nextToken());
					if (tokens.hasMoreTokens()) {
						accBump = FPMath.parse(tokens.nextToken());
						if (tokens.hasMoreTokens()) {
							// Any other word here clears reverse. A fifth token must still be
							// present to reach triggerRange.
							reverse = tokens.nextToken().equals("reverse");
							if (tokens.hasMoreTokens()) {
								triggerRange = FPMath.parse(tokens.nextToken());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Move the alien
	 * @param alien
	 */
	void move(final Alien alien) {
		
		if ((target != null) && (alien.getTarget() == null || !alien.getTarget().isAlive() || nearest)) { // always reselect when targeting the nearest
			if (target.equals("player")) {
				alien.setTarget(Game.getGameState().getCurrentRoom().getPlayer());
			} 
			else if ("none".equals(target)) {
				alien.setTarget(null);
			} 
			else if (nearest) {
				if (includePlayer)
				alien.setTarget(Game.getGameState().getCurrentRoom().findNearestEntity(alien, target, 0));
				else alien.setTarget(Game.getGameState().getCurrentRoom().findNearestAlien(alien, target));
			}
			else {
				alien.setTarget(Game.getGameState().getCurrentRoom().findAlien(target));
			}
		} 
		else if ("none".equals(target)) { // drop a live target when told to target nothing
			alien.setTarget(null);
		}
		
		Vector3i velocity = alien.getVelocity();
		Vector3i position = alien.getPosition();
		int acc;

		
		final int numCollected = Game.getGameState().getCurrentRoom().getPlayer().getNumCollected();
		// Grows linearly with items collected, e.g. acceleration 2, accBump 1 and 3 items give 5
		// (fixed-point units).
		acc = acceleration + (numCollected * accBump);	
		
		
		// With a target
		if (alien.getTarget() != null) {
			scratch.set(
					alien.getTarget().getPosition().getX() - position.getX(),
					alien.getTarget().getPosition().getY() - position.getY(), 0); // vector from alien to target
			if (reverse) {
				scratch.negate(); // move away from the target instead
			}
			
			
			// If outside trigger range, don't accelerate
			if (triggerRange > 0 && scratch.length () > triggerRange) {
				// Beyond the range the alien coasts. A triggerRange of 0 turns the check off.
				scratch.set(0,0,0);
			}			
			// Guards normalize against a zero vector.
			if (scratch.getX() != 0 || scratch.getY() != 0) {
				scratch.normalize();
				scratch.scale(acc);
			}
			
			Vector3i.add(velocity, scratch, velocity); // accelerate towards the target
			checkVelocity(velocity); // clamp to the maximum speed
		} 
		else if (velocity.lengthSquared() != 0 || acceleration > 0) {
			velocity.translate(
				FPMath.mul(acc, FPMath.cos(alien.getAngle())), 
				FPMath.mul(acc, FPMath.sin(alien.getAngle())), 
				0
			);
			
			checkVelocity(velocity);
		}
		
		final boolean edgeBouncy = alien.getBehaviour().isEdgeBouncy();
		int newX = position.getX() + velocity.getX(); //aliens move according to their velocity
		int newY = position.getY() + velocity.getY(); 
		final boolean offLeft = newX < 0-alien.getRadius();
		final boolean offRight = newX >= FPMath.fpValue(800)+alien.getRadius();
		final boolean offBottom = newY < 0-alien.getRadius();
		final boolean offTop = newY >= FPMath.fpValue(600)+alien.getRadius();
		
		if (alien.getBehaviour().isWrapped() && (offLeft || offRight || offBottom || offTop)) {
			// Wrapped mode: reappear past the opposite edge
			
			if (offLeft) {
				// Shifts by the screen width plus 64 px (864 = 800 + 64). Vertically it shifts by
				// 664 = 600 + 64.
				newX += FPMath.fpValue(864);
			}
			else if (offRight) {
				newX -= FPMath.fpValue(864);
			}
			
			if (offBottom) {
				newY += FPMath.fpValue(664);
			}
			else if (offTop) {
				newY -= FPMath.fpValue(664);
			}
		} else if (!edgeBouncy && (alien.getTarget() == null) && (offLeft || offRight || offBottom || offTop)) {
			alien.remove(); // off screen
		} else if (edgeBouncy) {
			
			int r = alien.getRadius();

			// The position is reflected back inside the edge using the pre-flip velocity.
			if (newX < r) { 
				newX = r - velocity.getX();
				velocity.setX(-velocity.getX());
			} 
			else if (newX >= FPMath.fpValue(800)- r) {
				velocity.setX(-velocity.getX()); //invert aliens velocity value
				newX = FPMath.fpValue(800) + velocity.getX() - r;
			}
			
			if (newY < r) {
				newY = r - velocity.getY();
				velocity.setY(-velocity.getY());
			} 
			else if (newY >= FPMath.fpValue(600)-r) {
				velocity.setY(-velocity.getY());
				newY = FPMath.fpValue(600) + velocity.getY() - r;
			}
		}
		
		// A zero velocity gives atan2(0, 0) = 0.
		double angle = Math.atan2(velocity.getY (), velocity.getX ());
		alien.setAngle(FPMath.fpYaklyDegrees(angle)); // face the direction of travel
		
		position.set (newX, newY, 0); //sets updated position
	}

	/**
	 * Check the velocity is within bounds 
	 * @param velocity
	 */
	void checkVelocity(final Vector3i velocity) {
		
		// The speed cap rises by speedBump for each item collected.
		int max = maxSpeed + ((speedBump) * Game.getGameState().getCurrentRoom().getPlayer().getNumCollected());

		// Scaling keeps the direction and trims the length to max.
		if (velocity.lengthSquared () > FPMath.mul (max, max)) {
			velocity.normalize ();
			velocity.scale (max);
		}
		
	}

	/**
	 * Retarget
	 * @param alien
	 */
	void retarget(final Alien alien) {
		// Clearing the target makes the next move() pick a new one, when target is set.
		alien.setTarget(null);
	}

}
