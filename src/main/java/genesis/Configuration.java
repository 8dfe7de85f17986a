package genesis;

import java.io.InputStream;
import java.util.Properties;

/**
 * The build's configuration, read from /config.properties
 */
public class Configuration {

	/** The settings */
	private final Properties properties = new Properties();

	/**
	 * Read the configuration
	 */
	public Configuration() {
		try (InputStream in = Configuration.class.getResourceAsStream("/config.properties")) {
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * @return true iff this is the demo, the default
	 */
	public boolean isCrippled() {
		return Boolean.parseBoolean(properties.getProperty("crippled", "true"));
	}
}
