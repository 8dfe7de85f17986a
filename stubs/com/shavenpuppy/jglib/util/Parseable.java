/*
 * Stand-in for the engine's interface of things read from text.
 */
package com.shavenpuppy.jglib.util;

/**
 * Can be read from a String
 */
public interface Parseable {

	/**
	 * @param src
	 * @throws Exception
	 */
	void fromString(String src) throws Exception;
}
