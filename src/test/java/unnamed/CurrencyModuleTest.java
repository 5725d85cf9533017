package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.CurrencyRequest;
import com.syvetec.android.library.bebound.database.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A conversion asked by SMS: the server stand-in's rates stored on the Currency rows, the result on the request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyModuleTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	private Currency currency(String isoCode) {
		return em.getRepository(Currency.class).findOneBy(new Where("currencyIsoCode", isoCode), null);
	}

	@Test
	public void ratesAreStoredAndTheAmountConverted() throws Exception {
		final Request request = CurrencyModule.requestConversion(context, 100, currency("DZD").getCurrencyId(), currency("EUR").getCurrencyId());
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CurrencyModule.getCurrencyRequest(context, request.getRequestId()).getCurrencyRequestResult() != null;
			}
		});

		double dzd = link.server.rates.rate("DZD");
		double eur = link.server.rates.rate("EUR");
		assertEquals(dzd, currency("DZD").getCurrencyValueForUsd(), 1e-9);
		assertEquals(eur, currency("EUR").getCurrencyValueForUsd(), 1e-9);
		assertNotNull(currency("EUR").getCurrencyLastRequestDate());
		assertEquals(100 * eur / dzd, CurrencyModule.getCurrencyRequest(context, request.getRequestId()).getCurrencyRequestResult(), 1e-9);
	}
}
