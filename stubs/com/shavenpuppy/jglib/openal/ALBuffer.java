/*
 * Stand-in for the engine's sound device: playing a buffer prints one line naming it.
 */
package com.shavenpuppy.jglib.openal;

/**
 * A sound
 */
public class ALBuffer {

	/** Resource name */
	private final String name;

	/**
	 * @param name
	 */
	public ALBuffer(String name) {
		this.name = name;
	}

	/**
	 * Play the sound
	 * @param looped
	 */
	public void play(boolean looped) {
		System.out.println("sound: play " + name + (looped ? " looped" : ""));
	}

	/**
	 * Stop the sound
	 */
	public void stop() {
		System.out.println("sound: stop " + name);
	}
}
