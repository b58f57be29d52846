package net.lorbebex.app.model;

public final class QuoteUtils {
	public static String quote(String valueToQuote) {
		// Passes the value and a double-quote character to the helper and returns its result.
		return a.a.a.b.c.a(valueToQuote, "\"");
	}
}
