package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.be.djezzy.server.AppScreens;
import com.be.djezzy.server.ChatModule;
import com.be.djezzy.server.ServerLink;
import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.BeChatUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** BeChat registration by SMS: the member's own profile and the rooms the server stand-in lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatHandlerTest {

	private Context context;
	private ServerLink link;
	private EntityManager em;

	@Before
	public void setUp() throws Exception {
		link = AppScreens.offlineUser(20);
		context = RuntimeEnvironment.getApplication();
		em = DatabaseManager.getEntityManager(context);
	}

	@Test
	public void registrationStoresMyProfileAndTheRooms() throws Exception {
		ChatHandler.createMyProfileRequest(context, false, (short) 31, (short) 27, "Samira", 5);
		link.answerLastSms();
		final List<ChatModule.Room> rooms = link.server.chat.rooms();
		ServerLink.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ChatHandler.getRoomList(context).size() == rooms.size();
			}
		});

		BeChatUser me = ChatHandler.getMyUser(context);
		assertEquals("Samira", me.getBeChatUserName());
		assertEquals(27, (int) me.getBeChatUserAge());
		assertEquals(31, (int) me.getBeChatUserWilayaCode());
		assertFalse(me.getBeChatUserIsMale());
		assertEquals(5, (int) me.getBeChatUserAvatarId());
		for (ChatModule.Room room : rooms) {
			BeChatRoom stored = em.getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", room.code), null);
			assertEquals(room.name, stored.getBeChatRoomName());
			assertEquals(room.description, stored.getBeChatRoomDescription());
			assertFalse(stored.getBeChatRoomIsConnected());
		}
		// the room of the member's wilaya
		assertEquals(4, ChatHandler.getRoomList(context).size());
	}
}
