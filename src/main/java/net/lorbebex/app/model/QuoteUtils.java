package net.lorbebex.app.model;

import org.apache.commons.lang3.StringUtils;

public final class QuoteUtils {
	public static String quote(String valueToQuote) {
		// Adds a double quote at either end only where it is missing, so quoting twice is quoting once.
		return StringUtils.wrapIfMissing(valueToQuote, "\"");
	}
}
