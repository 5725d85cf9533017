/*
 * Builds the chat module's outgoing requests as byte payloads and turns server replies and pushed
 * messages into stored users, rooms, room memberships and messages. Each create...Request method
 * puts a two-letter command (three letters for room commands) at the front of its payload and
 * passes it to RequestDispatcher under this class's name. The message builders also store a
 * pending local message keyed by the new request's id. When a reply arrives, onDataReceived
 * reloads the originating Request by id and picks a handler from the command prefix, and several
 * handlers read parameters back out of that stored payload. onDataFailed turns pushes that start
 * with "m" into direct or room messages, and the remaining static helpers query and update the
 * same tables.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.syvetec.android.library.bebound.database.BeChatMessage;
import com.syvetec.android.library.bebound.database.BeChatRoom;
import com.syvetec.android.library.bebound.database.BeChatUser;
import com.syvetec.android.library.bebound.database.BeChatUserInBeChatRoom;
import com.syvetec.android.library.bebound.database.Notification;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * ResponseHandler calls the two final on... methods. Most other members are static, and every
 * database access fetches the entity manager with DatabaseManager.getEntityManager(context) at the
 * point of use.
 */
public class ChatHandler extends ResponseHandler {

    // Request codes
    private static final String REQUEST_REGISTER = "cs";
    /**
     * The "cl" code is sent alone by createUserListRequest, and its reply is a block of user
     * entries read by parseUsers.
     */
    private static final String REQUEST_LIST = "cl";
    /**
     * The "cp" payload carries three property bytes, and the accepted reply is applied from those
     * stored request bytes, not from the reply body.
     */
    private static final String REQUEST_PROFILE = "cp";
    /**
     * The "cm" code is followed by the receiver, a newline and the text. Direct and room messages
     * share it, and the room form adds ROOM_SUFFIX to the receiver.
     */
    private static final String REQUEST_MESSAGE = "cm";
    /**
     * The "cb" and "cu" codes are each followed by the target user's name, which the reply
     * branches read back to find the user whose blocked flag they set.
     */
    private static final String REQUEST_BLOCK = "cb";
    private static final String REQUEST_UNBLOCK = "cu";
    // Rooms protocol
    private static final String ROOM_LIST_REQUEST = "crl";
    /**
     * Room codes are three letters starting with "cr", a prefix no two-letter code uses. That is
     * why onDataReceived tests them only in its final else branch, after every two-letter
     * comparison has failed.
     */
    private static final String ROOM_ENTER_REQUEST = "crc";
    private static final String ROOM_QUIT_REQUEST = "crd";
    /**
     * No builder for "cro" exists in this class. Its reply goes to handleRoomUsersResponse, which
     * takes the room code from the bytes after the three-letter prefix.
     */
    private static final String ROOM_LIST_USERS_REQUEST = "cro";

    /**
     * This suffix is appended to the receiver in createRoomMessageRequest. Incoming room pushes
     * also contain "@", which onDataFailed uses to tell them apart from direct messages.
     */
    private static final String ROOM_SUFFIX = "@rooms";

    /**
     * Builds the "cs" payload: the command, one byte packing gender and wilaya, one byte of age,
     * one byte of avatar, and then the alias bytes to the end. handleMyProfileResponse decodes
     * these exact offsets (2, 3, 4, then 5 onward), so the two must change together. avatarId is
     * unboxed and must not be null.
     */
    public static Request createMyProfileRequest(Context context, Boolean gender, short wilayaCode,
                                                 short age, String alias, Integer avatarId) {
        // A value of 0 leaves both top bits clear when gender is null.
        byte genderByte = 0;

        if(gender != null) {
            // Fills the top two bits: true gives 1*0x40 = 0x40 and false gives 2*0x40 = 0x80. The
            // decoders test (byte & 0xC0) / 0x40 == 1, so only 0x40 reads back as true, and both
            // false and null read back as false.
            genderByte = (byte) ((gender ? 1 : 2) * 0x40);
        }

        // wilayaCode occupies the low six bits, so it must be 0 to 63 to stay clear of the gender
        // bits. For example, gender true and wilaya 16 give 0x40 | 0x10 = 0x50.
        byte wilaya = genderByte |= (byte) wilayaCode;

        // Each (byte) cast keeps only the low eight bits, so an age above 255 wraps; for example,
        // 300 becomes 44.
        byte[] properties = new byte[]{
                (byte) wilaya, (byte) age, (byte)avatarId.intValue()
        };

        // The alias is encoded with the platform default charset and has no terminator, because it
        // runs to the end of the payload.
        byte[] aliasBytes = alias.getBytes();

        // The parts are joined in order: command, property bytes, alias.
        byte[] content = AppUtils.joinBytes(REQUEST_REGISTER.getBytes(), properties, aliasBytes);

        // Every request built in this class is registered under this same class name.
        return RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);
    }

    /**
     * Uses the same three property bytes as the registration payload, but under "cp" and with no
     * alias. Once the server accepts it, the "cp" branch of onDataReceived rereads bytes 2 to 4 of
     * this payload to update my stored user.
     */
    public static Request createProfileUpdateRequest(Context context, Boolean gender, short wilayaCode,
                                                     short age, int avatarId) {
        byte genderByte = 0;

        if(gender != null) {
            genderByte = (byte) ((gender ? 1 : 2) * 0x40);
        }

        byte wilaya = genderByte |= (byte) wilayaCode;

        byte[] properties = new byte[]{
                (byte) wilaya, (byte) age, (byte) avatarId
        };

        byte[] content = AppUtils.joinBytes(REQUEST_PROFILE.getBytes(), properties);

        return RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);
    }

    /**
     * Sends a direct message and records it locally before any reply arrives. The stored
     * BeChatMessage is marked unsent and tied to the new request's id, and the "cm" branch of
     * onDataReceived later finds it by that id and marks it sent. receiver is the name sent on the
     * wire, while userId is the local BeChatUser id the message is filed under.
     */
    public static Request createSendMessageRequest(Context context, String receiver, long userId, String message) {
        byte[] receiverBytes = receiver.getBytes();
        byte[] commandBytes = REQUEST_MESSAGE.getBytes();
        byte[] messagesBytes = message.getBytes();

        // The payload is "cm", the receiver, a newline, then the text; for example, receiver "ali"
        // and text "hi" give "cmali\nhi". The newline is the only separator, so the receiver must
        // not contain one.
        byte[] content = AppUtils.joinBytes(commandBytes, receiverBytes, "\n".getBytes(), messagesBytes);

        // The request is created first because its id is needed to link the local message to it.
        Request request = RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);

        BeChatMessage beChatMessage = new BeChatMessage(context);
        // This flag stays false until an accepted "cm" reply sets it.
        beChatMessage.setBeChatMessageHasBeenSent(false);
        beChatMessage.setBeChatMessageIsFromMe(true);
        beChatMessage.setBeChatMessageDate(new Date());
        beChatMessage.setBeChatMessageRequestId(request.getRequestId());
        beChatMessage.setBeChatMessageContent(message);
        beChatMessage.setBeChatMessageUserWithId(userId);
        // My own messages never count toward countPendingNotifications.
        beChatMessage.setBeChatMessageNeedNotification(false);
        beChatMessage.setBeChatMessageIsToRoom(false);

        DatabaseManager.getEntityManager(context).persist(beChatMessage);

        // Update last message date of that user
        BeChatUser beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).findOneById(userId);

        // Bumping the date moves this user out of the Date(0) "never messaged" state that
        // getUsersWithMessages filters out. If the user is missing, only the message is stored.
        if (beChatUser != null) {
            beChatUser.setBeChatUserLastMessageDate(new Date());
            DatabaseManager.getEntityManager(context).persist(beChatUser);
        }

        return request;
    }

    /**
     * Looks up the local user by id and sends its name after "cb". The blocked flag is set only
     * when the "cb" reply is accepted. The user must exist locally, because its name is read
     * directly from the lookup result.
     */
    public static Request createBlockRequest(Context context, long userId) {
        BeChatUser beChatUser = getUserById(context, userId);

        // The name is the identity sent to the server, and the block reply branch later finds the
        // user by this same name.
        byte[] idBytes = beChatUser.getBeChatUserName().getBytes();
        byte[] commandBytes = REQUEST_BLOCK.getBytes();

        byte[] content = AppUtils.joinBytes(commandBytes, idBytes);

        AppUtils.logDebug("Block request content ", new String(content));

        return RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);
    }

    /**
     * The "crl" reply uses the same room layout that parseRooms reads after a registration reply,
     * but here it starts at offset 0.
     */
    public static Request createRoomListRequest(Context context) {
        return RequestDispatcher.createRequest(context, ROOM_LIST_REQUEST.getBytes(),
                ChatHandler.class.getName(), null);
    }

    /**
     * The payload is "crc" followed by the room code with no separator. The enter and users-list
     * handlers recover the code as everything from byte 3 onward; for example, "crcA1" gives "A1".
     */
    public static Request createRoomConnectRequest(Context context, String code) {
        String request = ROOM_ENTER_REQUEST;
        request = request.concat(code);
        return RequestDispatcher.createRequest(context, request.getBytes(),
                ChatHandler.class.getName(), null);
    }

    /**
     * Mirrors the enter request under "crd". On an accepted reply, the room is marked disconnected
     * and its memberships and messages are deleted.
     */
    public static Request createRoomDisconnectRequest(Context context, String code) {
        String request = ROOM_QUIT_REQUEST;
        request = request.concat(code);
        return RequestDispatcher.createRequest(context, request.getBytes(),
                ChatHandler.class.getName(), null);
    }

    /**
     * Has the same shape as createBlockRequest but under "cu", and the unblock branch clears the
     * flag once the reply is accepted.
     */
    public static Request createUnblockRequest(Context context, long userId) {
        BeChatUser beChatUser = getUserById(context, userId);

        byte[] idBytes = beChatUser.getBeChatUserName().getBytes();

        byte[] content = AppUtils.joinBytes(REQUEST_UNBLOCK.getBytes(), idBytes);

        return RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);
    }

    // SERVER RESPONSES PARSING =======================================================

    private void handleMyProfileResponse(ReceivedData receivedData, Request request, Context context) {

        // Handles the "cs" reply. On an accepted status, it rebuilds my user from the original
        // request bytes, because the reply body is used only for the room list after its first
        // line. Status must be 0 or 64, the same pair the other status-checking branches accept.
        int lastIndex = 0;

        AppUtils.log(Log.INFO, ChatHandler.class.getSimpleName(), "parseRegistrationResponse");

        byte[] data = receivedData.getReceivedDataContent();

        // A missing or empty body stores nothing, not even my user.
        if (data != null && data.length > 0) {

            AppUtils.log(Log.INFO, ChatHandler.class.getSimpleName(), "first if");

            short status = receivedData.getReceivedDataStatus();

            if (status == 0 || status == 64) {
                // The original request is reread because it, not the reply, holds the profile that
                // was submitted.
                byte[] requestContent = request.getRequestContent();

                // The offsets follow createMyProfileRequest: bytes 0 and 1 are "cs", 2 is gender
                // plus wilaya, 3 is age, 4 is avatar, and 5 onward is the alias. Masking with 0xff
                // turns each signed byte into a value from 0 to 255.
                int properties = requestContent[2] & 0xff;
                int age = requestContent[3] & 0xff;
                short avatar = (short) (requestContent[4] & 0xff);;

                byte[] aliasBytes = AppUtils.copyRange(requestContent, 5, requestContent.length - 1);

                // 0x50 gives 0x40 / 0x40 = 1, which is true. 0x80 gives 2 and 0x10 alone gives 0,
                // both of which are false.
                boolean gender = (properties & 0xC0) / 0x40 == 1;
                // Takes the low six bits, so 0x50 gives 16.
                short wilaya = (short) (properties & 0x3F);

                String alias = new String(aliasBytes);

                // Save myself as new BeChatUser
                if (wilaya > 0 && wilaya <= 48) {
                    // Only wilaya codes 1 to 48 are stored, the same range parseUsers accepts.
                    // Outside that range no user is saved, but the rooms below still are. Each
                    // accepted reply creates a fresh record without looking up an existing one.
                    BeChatUser myUser = new BeChatUser(context); // Hold information of the user that represents me
                    myUser.setBeChatUserAvatarId((int)avatar);
                    myUser.setBeChatUserServerId(null);
                    myUser.setBeChatUserName(alias);
                    myUser.setBeChatUserAge((short) age);
                    myUser.setBeChatUserWilayaCode(wilaya);
                    myUser.setBeChatUserIsMale(gender);
                    // getMyUser finds this row through this flag.
                    myUser.setBeChatUserIsMe(true);
                    myUser.setBeChatUserHasUnreadMessages(false);
                    myUser.setBeChatUserIsBlocked(false);
                    // Date(0) marks a user with no conversation, and getUsersWithMessages excludes
                    // that value.
                    myUser.setBeChatUserLastMessageDate(new Date(0));

                    DatabaseManager.getEntityManager(context).persist(myUser);
                }


                // Parse the room list response
                while (lastIndex < data.length && data[lastIndex] != '\n') {
                    lastIndex++;
                }

                // The scan above stops at the first newline, or at the end of the body if there is
                // none. Parsing starts one byte past that point, so a body with no newline starts
                // beyond the array and yields no rooms. For example, with "x\nA1\0Sport\0Talk\n",
                // lastIndex stops at 1 and rooms start at 2.
                ArrayList<BeChatRoom> beChatRooms = parseRooms(context, data, lastIndex + 1);

                for (BeChatRoom beChatRoom : beChatRooms) {
                    // parseRooms only builds or edits entities; nothing reaches the database until
                    // this persist.
                    DatabaseManager.getEntityManager(context).persist(beChatRoom);
                }
            }
        }
    }

    /**
     * Reads repeated room entries from initialPos to the end of the data, each laid out as code, a
     * zero byte, name, a zero byte, description, newline. Each code is looked up: a known room
     * keeps its id and connected flag and gets a new name and description, while an unknown room
     * is created disconnected. For example, "A1\0Sport\0Talk\n" gives code "A1", name "Sport" and
     * description "Talk". The list is returned unsaved.
     */
    private static ArrayList parseRooms(Context context, byte[] data, int initialPos) {

        String alias;
        String description;
        String code;

        int lastIndex = initialPos;
        int i = lastIndex;

        ArrayList<BeChatRoom> beChatRooms = new ArrayList<>();

        // Parse each room
        while (i < data.length) {
            // Parse code
            byte[] temp = new byte[0];
            // Bytes are appended one at a time until a zero separator or the end of the data.
            while (i < data.length && data[i] != 0) {
                temp = AppUtils.appendByte(temp, data[i]);
                i++;
            }
            // Skips the zero separator. At the end of the data this moves i past the end, so the
            // later loops read nothing and leave empty strings.
            i++;

            code = new String(temp);

            // Parse alias
            temp = new byte[0];
            while (i < data.length && data[i] != 0) {
                temp = AppUtils.appendByte(temp, data[i]);
                i++;
            }
            i++;

            alias = new String(temp);

            // Parse description
            temp = new byte[0];
            // The description ends at a newline rather than a zero byte, so it can contain zero
            // bytes.
            while (i < data.length && data[i] != '\n') {
                temp = AppUtils.appendByte(temp, data[i]);
                i++;
            }
            description = new String(temp);

            // Update the stored room if it exists, otherwise create a new one
            BeChatRoom beChatRoom = (BeChatRoom) DatabaseManager.getEntityManager(context).
                    getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", code), null);

            // Rooms are matched only by code. A truncated entry still produces a room, with empty
            // strings for the fields it lacks.
            if (beChatRoom == null ) {
                beChatRoom = new BeChatRoom(context);
                beChatRoom.setBeChatRoomCode(code);
                beChatRoom.setBeChatRoomName(alias);
                beChatRoom.setBeChatRoomDescription(description);
                // New rooms start disconnected, and only an accepted "crc" reply sets this flag.
                beChatRoom.setBeChatRoomIsConnected(false);
                beChatRooms.add(beChatRoom);
            } else {
                beChatRoom.setBeChatRoomName(alias);
                beChatRoom.setBeChatRoomDescription(description);
                beChatRooms.add(beChatRoom);
            }


            // Skip the newline that ends the room
            i++;
        }

        return beChatRooms;
    }

    /**
     * Reads user entries, each made of three property bytes and then a name up to a newline, while
     * at least three bytes remain from the current position. Entries with a wilaya outside 1 to 48
     * are consumed but dropped. A name stored for another user reuses that record, keeping its
     * blocked flag and last message date. A new name, or one matching my own record, gets a new
     * record, so my own record is never modified here. The list is returned unsaved.
     */
    private static ArrayList parseUsers(Context context, byte[] data, int initialPos) {

        String name;
        int i = 0;

        ArrayList<BeChatUser> beMusicUsers = new ArrayList<>();
        BeChatUser beChatUser;
        // Each user entry:
        // First byte contains 2 bits for gender and 6 bits for the wilaya
        // Second byte contains the age
        // Third contains the avatar
        // Then the name up to the end of the line
        while (i + 2 < data.length) {
            boolean gender;
            short wilaya;
            short age;
            short avatar;

            // Parse properties
            gender = (data[i] & 0xFF) / 0x40 == 1;
            // Dividing the unsigned byte by 0x40 keeps only its top two bits, because the wilaya
            // is at most 63. For example, 0x50 is 80 and 80/64 = 1, so gender is true and the
            // wilaya is 0x50 & 0x3F = 16.
            wilaya = (short) (data[i] & 0x3F);
            // For example, the bytes 0x50, 25, 3, "Ali", '\n' give age 25, avatar 3 and name
            // "Ali".
            age =  (short) (data[i + 1] & 0xFF);
            avatar = (short)(data[i + 2] & 0xFF);

            // Skip the three property bytes
            i = i + 3;

            // start marks the first byte of the name, so the name is sliced in one step instead of
            // being built byte by byte as in parseRooms.
            int start = i;

            // Parse name
            while (i < data.length && data[i] != '\n') {
                i++;
            }

            // A final entry with no trailing newline takes its name up to the end of the data.
            name = new String(data, start, i - start);

            // After the last entry, this moves past the end of the data, which ends the outer
            // loop.
            i++; // Escape the new line

            // Skip saving to database totally invalid data
            if (wilaya > 0 && wilaya <= 48) {
                // Create a new user if none exists with that name or the stored one is me
                beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).
                        getRepository(BeChatUser.class).findOneBy(new Where("beChatUserName", name), null);

                // An existing record for someone else is updated in place, so repeated user lists
                // don't duplicate users. My own record is left alone because the setters below
                // would clear its IsMe flag.
                if (beChatUser == null || beChatUser.getBeChatUserIsMe()) {

                    beChatUser = new BeChatUser(context);
                    beChatUser.setBeChatUserIsBlocked(false); // Not blocked by default
                    beChatUser.setBeChatUserLastMessageDate(new Date(0)); // Will change if we start a conversaion

                }

                // Update the information
                beChatUser.setBeChatUserServerId(null);
                beChatUser.setBeChatUserName(name);
                beChatUser.setBeChatUserAge(age);
                beChatUser.setBeChatUserWilayaCode(wilaya);
                beChatUser.setBeChatUserIsMale(gender);
                beChatUser.setBeChatUserIsMe(false);
                // The unread flag is reset for every listed user, including an existing user who
                // had unread messages.
                beChatUser.setBeChatUserHasUnreadMessages(false);
                beChatUser.setBeChatUserAvatarId((int)avatar);

                beMusicUsers.add(beChatUser);
            }
        }

        return beMusicUsers;
    }

    /**
     * Handles the "cl" reply by parsing the whole body as user entries and persisting each one. No
     * status is checked, and an empty body changes nothing.
     */
    private static void handleUserListResponse(ReceivedData receivedData, Context context) {
        byte[] data = receivedData.getReceivedDataContent();

        if (data != null && data.length > 0) {
            ArrayList<BeChatUser> beMusicUsers = parseUsers(context, data, 0);

            for (BeChatUser beMusicUser : beMusicUsers) {
                DatabaseManager.getEntityManager(context).persist(beMusicUser);
            }
        }

    }

    /**
     * Handles the "crl" reply, where room entries start at offset 0. Stored rooms that are missing
     * from the reply are left in place.
     */
    private void handleRoomListResponse(ReceivedData receivedData, Context context) {
        byte[] data = receivedData.getReceivedDataContent();

        if (data != null && data.length > 0) {
            ArrayList<BeChatRoom> beChatRooms = parseRooms(context, data, 0);

            for (BeChatRoom beChatRoom : beChatRooms) {
                DatabaseManager.getEntityManager(context).persist(beChatRoom);
            }
        }
    }

    /**
     * Stores the users listed in a "cro" reply or an accepted "crc" reply and links each one to
     * the room whose code follows the three-letter prefix of the original request. A join row is
     * added only when none exists for that room and user, so repeated replies leave a single link.
     * Both the Request and the room must exist, because each is used directly.
     */
    private static void handleRoomUsersResponse(ReceivedData receivedData, Context context) {

        byte[] data = receivedData.getReceivedDataContent();

        Request request = (Request) DatabaseManager.getEntityManager(context).
                getRepository(Request.class).findOneBy(new Where("requestId", receivedData.getReceivedDataRequestId()), null);

        byte[] requestContent = request.getRequestContent();
        // Bytes 0 to 2 are the command, so "crcA1" gives room code "A1".
        String roomCode = new String(requestContent, 3, requestContent.length - 3);

        if (data != null && data.length > 0) {

            BeChatRoom room = (BeChatRoom) DatabaseManager.getEntityManager(context).
                    getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", roomCode), null);

            // There is a list of users here
            ArrayList<BeChatUser> beChatUsers = parseUsers(context, data, 0);

            // Each user is persisted first, so the link below uses the stored user's id.
            for (BeChatUser beChatUser : beChatUsers) {
                // Save the user
                DatabaseManager.getEntityManager(context).persist(beChatUser);

                // Link the user to the room
                BeChatUserInBeChatRoom uInRoom = (BeChatUserInBeChatRoom) DatabaseManager.getEntityManager(context).
                        getRepository(BeChatUserInBeChatRoom.class).findOneBy(new Where("AND",
                                new Where("beChatUserInBeChatRoomChatRoomId", room.getBeChatRoomId()),
                                new Where("beChatUserInBeChatRoomUserId", beChatUser.getBeChatUserId())
                        ), null);

                if (uInRoom == null) {

                    uInRoom = new BeChatUserInBeChatRoom(context);
                    uInRoom.setBeChatUserInBeChatRoomChatRoomId(room.getBeChatRoomId());
                    uInRoom.setBeChatUserInBeChatRoomUserId(beChatUser.getBeChatUserId());

                    DatabaseManager.getEntityManager(context).persist(uInRoom);

                }
            }
        }
    }


    /**
     * Routes a reply by reloading the Request it answers and matching the first two bytes of that
     * stored payload against the two-letter codes. If none match, it tries the first three bytes
     * against the room codes. Replies with no request id, a missing Request, a payload shorter
     * than two bytes or an unmatched code are ignored.
     */
    @Override
    public final void onDataReceived(ReceivedData receivedData, Context context) {

        if (receivedData.getReceivedDataRequestId() != null) {

            // The reply carries only the request id, so the command is recovered from the stored
            // Request.
            Request request = (Request) DatabaseManager.getEntityManager(context).getRepository(Request.class).findOneById(receivedData.getReceivedDataRequestId());

            if (request != null) {
                byte[] requestContent = request.getRequestContent();
                AppUtils.logDebug("Chat Module", new String(requestContent));

                // The two-letter check needs at least two bytes, and the room checks below require
                // more than two.
                if (requestContent != null && requestContent.length >= 2) {

                    // Registration response: store my user and the room list
                    if (REQUEST_REGISTER.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        handleMyProfileResponse(receivedData, request, context);
                    }
                    // Users list request
                    else if (REQUEST_LIST.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        handleUserListResponse(receivedData, context);
                    }

                    // Profile update request
                    else if (REQUEST_PROFILE.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        // For a profile update the reply body is not used. On an accepted status,
                        // my user receives the gender, wilaya, age and avatar encoded at offsets 2
                        // to 4 of the "cp" payload, while the name and blocked flag stay
                        // unchanged.
                        byte[] data = receivedData.getReceivedDataContent();

                        short status = receivedData.getReceivedDataStatus();

                        if (status == 0 || status == 64) {

                            byte[] requestCont = request.getRequestContent();

                            int properties = requestCont[2] & 0xff;
                            int age = requestCont[3] & 0xff;

                            boolean gender = (properties & 0xC0) / 0x40 == 1;
                            short wilaya = (short) (properties & 0x3F);

                            short newAge = (short)age;

                            short avatar = (short) (requestCont[4] & 0xff);;

                            // getMyUser must find the record stored by the registration reply,
                            // because its result is used directly.
                            BeChatUser beChatUser = getMyUser(context);

                            beChatUser.setBeChatUserServerId(null);
                            beChatUser.setBeChatUserAge(newAge);
                            beChatUser.setBeChatUserWilayaCode(wilaya);
                            beChatUser.setBeChatUserAvatarId((int)avatar);
                            beChatUser.setBeChatUserIsMale(gender);

                            DatabaseManager.getEntityManager(context).persist(beChatUser);
                        }
                    }

                    // Send message request
                    else if (REQUEST_MESSAGE.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        short status = receivedData.getReceivedDataStatus();

                        AppUtils.logDebug("Send message status", "" + status);

                        if (status == 0 || status == 64) {
                            // Finds the local message that createSendMessageRequest or
                            // createRoomMessageRequest stored with this request's id and marks it
                            // sent. Any other status leaves it unsent.
                            BeChatMessage beChatMessage = (BeChatMessage) DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class).
                                    findOneBy(
                                            new Where("beChatMessageRequestId", request.getRequestId()),
                                            null
                                    );

                            beChatMessage.setBeChatMessageHasBeenSent(true);

                            DatabaseManager.getEntityManager(context).persist(beChatMessage);
                        }
                    }

                    // Block request
                    else if (REQUEST_BLOCK.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        // For a block, with a non-null body and an accepted status, the user named
                        // after the two command bytes of the "cb" payload is looked up by name and
                        // flagged blocked. That name must match a stored user.
                        byte[] data = receivedData.getReceivedDataContent();

                        AppUtils.logDebug("Block response", data != null ? new String(data) : "null");

                        if (data != null) {
                            AppUtils.logDebug(ChatHandler.class.getSimpleName(), "first if");

                            short status = receivedData.getReceivedDataStatus();

                            AppUtils.logDebug("Block status", "" + status);

                            if (status == 0 || status == 64) {

                                byte[] requestCont = request.getRequestContent();
                                // escape = 2 skips the two command bytes.
                                int escape = 2;

                                byte[] userEmailBytes = AppUtils.copyRange(requestCont, escape, requestCont.length - 1);
                                String userAlias = new String(userEmailBytes);

                                AppUtils.logDebug("Block userAlias", "" + userAlias);

                                BeChatUser beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                                        findOneBy(new Where("beChatUserName", userAlias), null);

                                beChatUser.setBeChatUserIsBlocked(true);

                                DatabaseManager.getEntityManager(context).persist(beChatUser);
                            }
                        }
                    }

                    // Unblock request
                    else if (REQUEST_UNBLOCK.equals(new String(new byte[]{requestContent[0], requestContent[1]}))) {
                        // Works the same way as the block branch but for "cu", clearing the
                        // blocked flag of the user named from offset 2 of the stored payload.
                        byte[] data = receivedData.getReceivedDataContent();

                        if (data != null) {
                            AppUtils.logInfo(ChatHandler.class.getSimpleName(), "first if");

                            short status = receivedData.getReceivedDataStatus();

                            if (status == 0 || status == 64) {

                                byte[] requestCont = request.getRequestContent();
                                int escape = 2;

                                byte[] userEmailBytes = AppUtils.copyRange(requestCont, escape, requestCont.length - 1);
                                String userAlias = new String(userEmailBytes);

                                BeChatUser beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                                        findOneBy(new Where("beChatUserName", userAlias), null);

                                beChatUser.setBeChatUserIsBlocked(false);

                                DatabaseManager.getEntityManager(context).persist(beChatUser);
                            }
                        }
                    } else {
                        // ROOM REQUESTS RESPONSES

                        if (requestContent.length > 2) {

                            // Room list request response
                            if (ROOM_LIST_REQUEST.equals(new String(new byte[]{requestContent[0], requestContent[1], requestContent[2]}))) {
                                // Room list replies are parsed from offset 0 of the body, with no
                                // status check.
                                handleRoomListResponse(receivedData, context);
                            }

                            else if(ROOM_LIST_USERS_REQUEST.equals(new String(new byte[]{requestContent[0], requestContent[1], requestContent[2]}))) {
                                handleRoomUsersResponse(receivedData, context);
                            }

                            // Room enter request response
                            else if (ROOM_ENTER_REQUEST.equals(new String(new byte[]{requestContent[0], requestContent[1], requestContent[2]}))) {

                                // For a room enter, with a non-null body and an accepted status,
                                // the room named by the code after "crc" is marked connected, and
                                // the same body is then parsed as its member list.
                                if (receivedData.getReceivedDataContent() != null) {

                                    short status = receivedData.getReceivedDataStatus();

                                    byte[] roomContent = request.getRequestContent();

                                    if (status == 0 || status == 64) {

                                        String code = new String(roomContent, 3, roomContent.length - 3);

                                        BeChatRoom beChatRoom = (BeChatRoom) DatabaseManager.getEntityManager(context).
                                                getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", code), null);

                                        // The room found by code is reloaded by its id. The code
                                        // lookup must succeed, because its id is read directly.
                                        Long roomId = beChatRoom.getBeChatRoomId();

                                        beChatRoom = getRoomById(context, roomId);

                                        if (beChatRoom != null) {
                                            beChatRoom.setBeChatRoomIsConnected(true);
                                            DatabaseManager.getEntityManager(context).persist(beChatRoom);
                                        }

                                        // Members are stored after the room is flagged, through
                                        // the "cro" handler, which reloads the request and the
                                        // room itself.
                                        handleRoomUsersResponse(receivedData, context);
                                    }
                                }
                            }

                            // Room quit
                            else if (ROOM_QUIT_REQUEST.equals(new String(new byte[]{requestContent[0], requestContent[1], requestContent[2]}))) {

                                // For a room quit, on an accepted reply the room is marked
                                // disconnected and all of its membership links and room messages
                                // are deleted, so leaving a room discards its local history.
                                if (receivedData.getReceivedDataContent() != null) {

                                    short status = receivedData.getReceivedDataStatus();

                                    byte[] roomContent = request.getRequestContent();

                                    if (status == 0 || status == 64) {

                                        String code = new String(roomContent, 3, roomContent.length - 3);

                                        BeChatRoom beChatRoom = (BeChatRoom) DatabaseManager.getEntityManager(context).
                                                getRepository(BeChatRoom.class).findOneBy(new Where("beChatRoomCode", code), null);

                                        Long roomId = beChatRoom.getBeChatRoomId();

                                        beChatRoom = getRoomById(context, roomId);

                                        if (beChatRoom != null) {
                                            beChatRoom.setBeChatRoomIsConnected(false);
                                            DatabaseManager.getEntityManager(context).persist(beChatRoom);
                                        }

                                        // Both deletes key on the numeric room id, which is
                                        // concatenated into the SQL text.
                                        DatabaseManager.getEntityManager(context)
                                                .execSQL("delete from BeChatUserInBeChatRoom where beChatUserInBeChatRoomChatRoomId = " +
                                                        roomId);

                                        DatabaseManager.getEntityManager(context).execSQL("delete from BeChatMessage where " +
                                                "beChatMessageRoomWithId = " + roomId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // HELPER METHODS =======================================================

    public static BeChatUser getMyUser(Context context) {
        // The flag is matched against 1, because booleans are stored as integers in these tables.
        return (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                findOneBy(new Where("beChatUserIsMe", 1), null);

    }

    /**
     * Returns all users except me, ordered first by last message date and then by blocked flag.
     */
    public static ArrayList getUserList(Context context) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                findBy(new Where("beChatUserIsMe", 0), new OrderBy[]{
                        new OrderBy("beChatUserLastMessageDate", false),
                        new OrderBy("beChatUserIsBlocked", true)
                }).getArrayList();
    }

    /**
     * Returns other users who have at least one direct message stored. The query keeps users whose
     * last message date is not 0, the Date(0) default for users never messaged. The loop then
     * drops users with no non-room messages, such as a room sender that createUserByName gave the
     * current date. Collections.sort then reorders the survivors by BeChatUser's natural ordering,
     * replacing the query's order.
     */
    public static ArrayList getUsersWithMessages(Context context) {

        ArrayList<BeChatMessage> tempMessages;
        ArrayList users = DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                findBy(new Where("AND", new Where("beChatUserIsMe", 0),
                                new Where("beChatUserLastMessageDate", Where.Sign.NotEqual, 0L)), new OrderBy[]{
                                new OrderBy("beChatUserLastMessageDate", false),
                                new OrderBy("beChatUserIsBlocked", true),
                                new OrderBy("beChatUserName", true)
                        }
                ).getArrayList();

        ArrayList result = new ArrayList();

        for (Object obj : users) {

            BeChatUser user = (BeChatUser)obj;
            long id = user.getBeChatUserId();

            tempMessages = DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class)
                    .findBy(new Where("AND", new Where("beChatMessageUserWithId", id),
                            new Where("beChatMessageIsToRoom", false)), null).getArrayList();

            // not is true when the list is empty, meaning the user has no direct messages.
            boolean not = tempMessages.isEmpty();

            if (!not) {
                result.add(user);
            } else {
                AppUtils.logDebug("Remove", user.getBeChatUserName());
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Receives pushed chat messages: a body starting with "m" under status 0 is parsed as "m",
     * sender, newline, text, and any other body or status is ignored. A sender without "@" means a
     * direct message, while "name@code" means a room message. Each stored message is flagged as
     * needing notification before Notification.notifyChatMessagePush is called with its id.
     */
    @Override
    public final void onDataFailed(ReceivedData receivedData, Context context) {

        AppUtils.logInfo("PARSE_PUSH_RESPONSE ", "DATA_CONTENT:" + ByteUtils3.toHex(receivedData.getReceivedDataContent()));

        if (receivedData.getReceivedDataStatus() == 0) {

            // The body is decoded with the default charset before the "m" check, so it must be
            // non-null.
            String content = new String(receivedData.getReceivedDataContent());

            if (content.startsWith("m")) {
                short status = receivedData.getReceivedDataStatus();

                if (status == 0) {
                    byte[] data = receivedData.getReceivedDataContent();

                    String strData = new String(data);

                    // Drops the leading "m".
                    strData = strData.substring(1, strData.length());

                    // A limit of 2 splits only at the first newline, so the text can contain
                    // newlines. For example, "mali\nhi\nthere" gives sender "ali" and text
                    // "hi\nthere".
                    String[] splitData = strData.split("\n", 2);

                    String sender = splitData[0];
                    String messageContent = splitData[1];

                    BeChatUser beChatUser;
                    BeChatMessage beChatMessage;

                    // An "@" in the sender marks a room message, matching ROOM_SUFFIX on the
                    // sending side.
                    if (!sender.contains("@")) {
                        // That's a normal user message

                        // Create a new user bechatuser if the user doesn't esists yet
                        beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class)
                                .findOneBy(new Where("beChatUserName", sender), null);

                        // An unknown sender gets a minimal record from createUserByName, with no
                        // age, avatar, gender or wilaya.
                        if (beChatUser == null) {
                            beChatUser = createUserByName(context, sender);
                        }

                        beChatMessage = new BeChatMessage(context);
                        beChatMessage.setBeChatMessageUserWithId(beChatUser.getBeChatUserId());
                        beChatMessage.setBeChatMessageContent(new String(messageContent));
                        beChatMessage.setBeChatMessageDate(new Date());
                        beChatMessage.setBeChatMessageRequestId(receivedData.getReceivedDataRequestId());
                        beChatMessage.setBeChatMessageHasBeenSent(false);
                        beChatMessage.setBeChatMessageIsFromMe(false);
                        beChatMessage.setBeChatMessageNeedNotification(true);
                        beChatMessage.setBeChatMessageIsToRoom(false);
                        beChatMessage.setBeChatMessageRoomWithId(null);
                        DatabaseManager.getEntityManager(context).persist(beChatMessage);

                        // Set a sender last message Date and new unread message
                        beChatUser.setBeChatUserLastMessageDate(new Date());
                        // Setting the date and the unread flag makes the sender appear in
                        // getUsersWithMessages and marks the conversation unread.
                        beChatUser.setBeChatUserHasUnreadMessages(true);
                        DatabaseManager.getEntityManager(context).persist(beChatUser);

                        // The notification receives the sender's user id and false, while the room
                        // branch passes a room id and true. The message is persisted first so that
                        // its id can be passed.
                        Notification.notifyChatMessagePush(context, beChatUser.getBeChatUserId(), beChatMessage.getBeChatMessageId(), false);
                    } else {
                        // That's a room message
                        // Parse the name
                        BeChatRoom beChatRoom;

                        // split("@") turns "ali@A1" into "ali" and "A1"; only the first two parts
                        // are used.
                        String[] roomSplit = sender.split("@");
                        String senderName = roomSplit[0];
                        String roomCode = roomSplit[1];

                        AppUtils.logDebug("Push ", senderName + "=====>" + roomCode);

                        // Find the BeChatRoom this message sent to
                        beChatRoom = (BeChatRoom) DatabaseManager.getEntityManager(context).getRepository(BeChatRoom.class)
                                .findOneBy(new Where("beChatRoomCode", roomCode), null);

                        // Check if the user exists or if it's in the room
                        beChatUser = (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class)
                                .findOneBy(new Where("beChatUserName", senderName), null);

                        // If the room with the desired code exists
                        if (beChatRoom != null) {

                            // Check if the user exists and/or connected
                            if (beChatUser == null) {
                                // A sender seen for the first time is created, and
                                // createUserByName sets its last message date to now.
                                beChatUser = createUserByName(context, senderName);
                                AppUtils.logDebug("User doesn't exist", beChatUser.getBeChatUserName());
                            }

                            // This point is reached only when the room code is known. For an
                            // unknown room, the message is dropped and no user is created.
                            long userId = beChatUser.getBeChatUserId();
                            long roomId = beChatRoom.getBeChatRoomId();

                            // Check if the user is in the room
                            boolean isConnected = DatabaseManager.getEntityManager(context).
                                    getRepository(BeChatUserInBeChatRoom.class).findBy(
                                    new Where("AND",
                                            new Where("beChatUserInBeChatRoomChatRoomId", roomId),
                                            new Where("beChatUserInBeChatRoomUserId", userId)
                                    ), null
                            ).getArrayList().size() > 0;

                            // If not connect him
                            if(!isConnected) {
                                // Put the user that sent the mesage in the room associated with that message
                                AppUtils.logDebug("User doesn't connected", beChatUser.getBeChatUserName());

                                userId = beChatUser.getBeChatUserId();
                                roomId = beChatRoom.getBeChatRoomId();

                                AppUtils.logDebug("Put user in room", " " + userId + " ==> " + roomId);

                                // A sender who posts in a room is linked to it when no link
                                // exists, so countRoomUsers then includes them.
                                BeChatUserInBeChatRoom uInRoom = new BeChatUserInBeChatRoom(context);
                                uInRoom.setBeChatUserInBeChatRoomChatRoomId(roomId);
                                uInRoom.setBeChatUserInBeChatRoomUserId(userId);

                                DatabaseManager.getEntityManager(context).persist(uInRoom);
                            }

                            // Persist the message
                            beChatMessage = new BeChatMessage(context);
                            beChatMessage.setBeChatMessageUserWithId(beChatUser.getBeChatUserId());
                            beChatMessage.setBeChatMessageContent(new String(messageContent));
                            beChatMessage.setBeChatMessageDate(new Date());
                            beChatMessage.setBeChatMessageRequestId(receivedData.getReceivedDataRequestId());
                            beChatMessage.setBeChatMessageHasBeenSent(false);
                            beChatMessage.setBeChatMessageIsFromMe(false);
                            beChatMessage.setBeChatMessageNeedNotification(true);
                            // The room flag together with the room id is what getRoomMessages
                            // selects on, and getUserMessages excludes such rows.
                            beChatMessage.setBeChatMessageIsToRoom(true);
                            beChatMessage.setBeChatMessageRoomWithId(beChatRoom.getBeChatRoomId());
                            DatabaseManager.getEntityManager(context).persist(beChatMessage);

                            // Send the notification, after persisting the new message
                            Notification.notifyChatMessagePush(context, beChatRoom.getBeChatRoomId(), beChatMessage.getBeChatMessageId(), true);
                        }
                    }
                }
            }
        }
    }

    /**
     * createBlockRequest, createUnblockRequest and setUserHasUnreadMessages use this result
     * directly, so the id they pass must exist.
     */
    public static BeChatUser getUserById(Context context, long id) {
        return (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                findOneBy(new Where("beChatUserId", id), null);
    }

    /**
     * @param context The context of the application
     * @return The request object for the users list request
     */
    public static Request createUserListRequest(Context context) {
        // Sends a bare "cl" payload, whose reply handleUserListResponse parses.
        return RequestDispatcher.createRequest(context, REQUEST_LIST.getBytes(), ChatHandler.class.getName(), null);
    }

    /**
     * Returns the direct messages filed under a user, sorted by date. Room messages are excluded
     * even when that user posted them.
     */
    public static ArrayList getUserMessages(Context context, long id) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class).
                findBy(new Where("AND",
                        new Where("beChatMessageUserWithId", id),
                        new Where("beChatMessageIsToRoom", false)
                ), new OrderBy[]{new OrderBy("beChatMessageDate", true)}).getArrayList();
    }

    /**
     * Selects messages whose room id matches and that are flagged as room messages.
     */
    public static ArrayList getRoomMessages(Context context, long id) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class).
                findBy(new Where("AND",
                        new Where("beChatMessageRoomWithId", id),
                        new Where("beChatMessageIsToRoom", true)
                ), new OrderBy[]{new OrderBy("beChatMessageDate", true)}).getArrayList();
    }

    /**
     * Loads the user, sets the flag and persists it; the user must exist.
     */
    public static void setUserHasUnreadMessages(Context context, long userId, boolean value) {
        BeChatUser user = getUserById(context, userId);

        user.setBeChatUserHasUnreadMessages(value);

        DatabaseManager.getEntityManager(context).persist(user);
    }

    /**
     * Uses the same filter as getUserMessages with the date ordering flag reversed, and returns
     * the first row.
     */
    public static BeChatMessage getLastUserMessage(Context context, long userId) {
        return (BeChatMessage) DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class).
                findOneBy(new Where("AND",
                        new Where("beChatMessageUserWithId", userId),
                        new Where("beChatMessageIsToRoom", false)
                ), new OrderBy[]{
                        new OrderBy("beChatMessageDate", false)
                });
    }

    /**
     * Returns all rooms with no filter. DESC on the connected flag, stored as 1 or 0, lists
     * connected rooms first, then orders by name.
     */
    public static ArrayList getRoomList(Context context) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatRoom.class).findBy(null,
                new OrderBy[]{
                        new OrderBy("beChatRoomIsConnected", "DESC"),
                        new OrderBy("beChatRoomName", true)
                }
        ).getArrayList();
    }

    public static BeChatRoom getRoomById(Context context, long id) {
        return (BeChatRoom) DatabaseManager.getEntityManager(context).getRepository(BeChatRoom.class).findOneBy(
                new Where("beChatRoomId", id), null
        );
    }

    /**
     * The room must exist, because getRoomById's result is used directly.
     */
    public static boolean isRoomConnected(Context context, long id) {
        return getRoomById(context, id).getBeChatRoomIsConnected();
    }

    /**
     * Room counterpart of createSendMessageRequest. The receiver gets ROOM_SUFFIX, so "A1" with
     * text "hi" gives "cmA1@rooms\nhi". The local copy is stored unsent and flagged as a room
     * message, with beChatMessageRoomWithId taken from the userId argument, the column
     * getRoomMessages selects on. No user's last message date is touched.
     */
    public static Request createRoomMessageRequest(Context context, String receiver, long userId, String message) {
        byte[] receiverBytes = (receiver + ROOM_SUFFIX).getBytes();
        byte[] commandBytes = REQUEST_MESSAGE.getBytes();
        byte[] messagesBytes = message.getBytes();

        byte[] content = AppUtils.joinBytes(commandBytes, receiverBytes, "\n".getBytes(), messagesBytes);

        Request request = RequestDispatcher.createRequest(context, content, ChatHandler.class.getName(), null);

        BeChatMessage beChatMessage = new BeChatMessage(context);
        beChatMessage.setBeChatMessageHasBeenSent(false);
        beChatMessage.setBeChatMessageIsFromMe(true);
        beChatMessage.setBeChatMessageDate(new Date());
        beChatMessage.setBeChatMessageRequestId(request.getRequestId());
        beChatMessage.setBeChatMessageContent(message);
        beChatMessage.setBeChatMessageUserWithId(userId);
        beChatMessage.setBeChatMessageNeedNotification(false);
        beChatMessage.setBeChatMessageIsToRoom(true);
        beChatMessage.setBeChatMessageRoomWithId(userId);

        DatabaseManager.getEntityManager(context).persist(beChatMessage);

        return request;
    }

    /**
     * Counts join rows for the room: members added by users-list and enter replies, plus senders
     * linked by room pushes. A quit reply deletes them all.
     */
    public static int countRoomUsers(Context context, long roomId) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatUserInBeChatRoom.class).
                findBy(new Where("beChatUserInBeChatRoomChatRoomId", roomId), null)
                .getArrayList().size();
    }

    /**
     * Stores a user known only by name and reads it back by name, so the returned object is the
     * stored row.
     */
    private static BeChatUser createUserByName(Context context, String sender) {
        BeChatUser beChatUser = new BeChatUser(context);
        beChatUser.setBeChatUserAge(null);
        beChatUser.setBeChatUserAvatarId(null);
        beChatUser.setBeChatUserHasUnreadMessages(false);
        beChatUser.setBeChatUserIsBlocked(false);
        beChatUser.setBeChatUserIsMale(null);
        beChatUser.setBeChatUserIsMe(false);
        beChatUser.setBeChatUserName(sender);
        beChatUser.setBeChatUserWilayaCode(null);
        // The date is set to now rather than Date(0), so this user passes the date filter in
        // getUsersWithMessages.
        beChatUser.setBeChatUserLastMessageDate(new Date());
        DatabaseManager.getEntityManager(context).persist(beChatUser);

        return (BeChatUser) DatabaseManager.getEntityManager(context).getRepository(BeChatUser.class).
                findOneBy(new Where("beChatUserName", sender), null);
    }

    /**
     * Counts direct messages from others that still need notification, excluding room messages and
     * my own.
     */
    public static int countPendingNotifications(Context context) {
        return DatabaseManager.getEntityManager(context).getRepository(BeChatMessage.class).
                findBy(new Where("AND",
                                new Where("beChatMessageNeedNotification", true),
                                new Where("beChatMessageIsToRoom", false),
                                new Where("beChatMessageIsFromMe", false)
                        ), null
                ).getArrayList().size();
    }

    /**
     * Clears the notification flag on one message by id; an unknown id changes nothing.
     */
    public static void clearMessageNotification(Context context, long id, boolean isRoom) {
        BeChatMessage msg = (BeChatMessage) DatabaseManager.getEntityManager(context).
                getRepository(BeChatMessage.class).findOneBy(new Where("beChatMessageId", id), null);

        if (msg != null) {
            msg.setBeChatMessageNeedNotification(false);

            DatabaseManager.getEntityManager(context).persist(msg);
        }
    }

    /**
     * Clears the notification flag on all of one user's direct messages in a single SQL update,
     * with flags written as 0 and 1 and the numeric id concatenated into the statement. Room
     * messages keep their flags.
     */
    public static void clearUserNotifications(Context context, long userId) {

        DatabaseManager.getEntityManager(context).execSQL("Update BeChatMessage Set " +
                "beChatMessageNeedNotification=0 " +
                "Where beChatMessageUserWithId=" +
                userId +
                " And beChatMessageIsToRoom=0 And beChatMessageNeedNotification=1");
    }
}
