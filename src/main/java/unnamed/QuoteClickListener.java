package unnamed;

import android.content.Context;
import android.view.View;

import com.syvetec.android.library.bebound.service.MuslimService;

import java.util.List;

/**
 * A tap on the floating quote closes it: the overlay is removed, the next quote is stored for the
 * next showing, and the service stops.
 */
public final class QuoteClickListener implements View.OnClickListener {

	private MuslimService service;
	private View quoteView;
	private int currentQuote;
	private List quotes;

	public QuoteClickListener(MuslimService service, View quoteView, int currentQuote, List quotes) {
		this.service = service;
		this.quoteView = quoteView;
		this.currentQuote = currentQuote;
		this.quotes = quotes;
	}

	@Override
	public void onClick(View v) {
		MuslimService.getWindowManager(service).removeView(quoteView);
		service.getApplicationContext().getSharedPreferences("keyLastMuslimQuote", Context.MODE_PRIVATE).edit()
				.putInt("keyLastMuslimQuote", (currentQuote + 1) % quotes.size()).apply();
		service.stopSelf();
	}
}
