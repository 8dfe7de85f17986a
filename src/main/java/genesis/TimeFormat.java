package genesis;

/**
 * Formats times
 */
public class TimeFormat {

	/**
	 * @param seconds
	 * @param dest cleared, then receives minutes:seconds, e.g. "22:05"
	 */
	public static void format(float seconds, StringBuffer dest) {
		int s = (int) seconds;
		dest.setLength(0);
		dest.append(s / 60).append(':').append(s % 60 < 10 ? "0" : "").append(s % 60);
	}
}
