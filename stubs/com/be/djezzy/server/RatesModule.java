// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.Locale;

/**
 * Stand-in answer to the currency request of unnamed/CurrencyModule, "v &lt;ISO&gt; &lt;ISO&gt;": a
 * leading count ("2"), then the value of one US dollar in each of the two currencies, one a line.
 * USD is 1; any other code gets a rate made from its letters (not a real rate). A code that is not
 * three letters is refused.
 */
public class RatesModule implements Module {

	/** Units of the currency for one US dollar. */
	public double rate(String isoCode) {
		if (isoCode.equals("USD")) {
			return 1;
		}
		// 0.3 to 250: from pound-like to dinar-like currencies
		return Math.round(Math.exp(Derived.number(isoCode, "rate", -1200, 5520) / 1000.0) * 10000) / 10000.0;
	}

	@Override
	public Answer answer(String requestContent) {
		String[] parts = requestContent.split(" ");
		if (parts.length != 3 || !parts[1].matches("[A-Z]{3}") || !parts[2].matches("[A-Z]{3}")) {
			return Answer.error(Answer.REFUSED);
		}
		return Answer.ok(String.format(Locale.US, "2%s\n%s", format(rate(parts[1])), format(rate(parts[2]))));
	}

	private static String format(double rate) {
		return String.format(Locale.US, "%.4f", rate);
	}
}
