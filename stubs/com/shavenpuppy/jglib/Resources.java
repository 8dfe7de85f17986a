/*
 * Stand-in for the engine's resource manager: the engine is the maker's own and no registry serves it.
 * Resources are blank placeholders listed in /resources.txt.
 */
package com.shavenpuppy.jglib;

import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.resources.Background;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.SpriteImage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Named resources, read once from the resource list
 */
public class Resources {

	/** Resources by name */
	private static HashMap resources;

	/**
	 * Get a resource
	 * @param name
	 * @return the resource of that name
	 * @throws Exception if there is no such resource
	 */
	public static synchronized Object get(String name) throws Exception {
		if (resources == null) {
			load();
		}
		Object resource = resources.get(name);
		if (resource == null) {
			throw new Exception("No resource named " + name);
		}
		return resource;
	}

	/**
	 * Read the resource list: one resource a line, "name type [numbers]"
	 */
	private static void load() throws Exception {
		resources = new HashMap();
		BufferedReader reader = new BufferedReader(new InputStreamReader(Resources.class.getResourceAsStream("/resources.txt"), "UTF-8"));
		for (String line; (line = reader.readLine()) != null; ) {
			String[] field = line.trim().split("\\s+");
			if (field.length < 2) {
				continue;
			}
			int[] n = new int[4];
			for (int i = 2; i < field.length; i ++) {
				n[i - 2] = Integer.parseInt(field[i]);
			}
			switch (field[1]) {
			case "font": resources.put(field[0], new GLFont(n[0])); break;
			case "image": resources.put(field[0], new SpriteImage(n[0], n[1], n[2], n[3])); break;
			case "animation": resources.put(field[0], new Animation(n[0], n[1], n[2], n[3])); break;
			case "background": resources.put(field[0], new Background()); break;
			case "sound": resources.put(field[0], new ALBuffer(field[0])); break;
			default: throw new Exception("Unknown resource type in: " + line);
			}
		}
		reader.close();
	}
}
