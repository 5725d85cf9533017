package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.PlacesModule;
import com.be.djezzy.server.ServerLink;
import com.syvetec.android.library.bebound.database.FindRequest;
import com.syvetec.android.library.bebound.database.FindResult;
import com.syvetec.android.library.bebound.database.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A place search sent by SMS: the places the server stand-in finds become FindResult rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceFinderTest {

	private Context context;
	private ServerLink link;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void placesNearThePointAreStored() throws Exception {
		final Request request = PlaceFinder.sendFindRequest(context, 36.7538, 3.0588, "pharmacy");
		link.answerLastSms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PlaceFinder.getFindRequest(context, request.getRequestId()).getFindRequestHasResponse();
			}
		});

		FindRequest findRequest = PlaceFinder.getFindRequest(context, request.getRequestId());
		assertFalse(findRequest.getFindRequestHasError());
		List<PlacesModule.Place> expected = link.server.places.places(36.7538, 3.0588, 500, "pharmacy");
		ArrayList<FindResult> results = PlaceFinder.getFindResults(context, findRequest.getFindRequestId()).getArrayList();
		assertEquals(expected.size(), results.size());
		for (int i = 0; i < results.size(); i++) {
			FindResult result = results.get(i);
			assertEquals(expected.get(i).name, result.getFindResultPlaceName());
			assertEquals(expected.get(i).address, result.getFindResultPlaceAddress());
			assertEquals("Algiers", result.getFindResultPlaceCity());
			assertEquals(expected.get(i).latitude, result.getFindResultPlaceLatitude(), 1e-6);
			assertEquals(expected.get(i).longitude, result.getFindResultPlaceLongitude(), 1e-6);
			assertEquals("pharmacy", result.getFindResultPlaceType());
			assertTrue(result.getFindResultPlaceName().startsWith("Pharmacy "));
		}
	}
}
