package unnamed;

import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerContactsEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerPrivateMessageEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerReadMessageEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.bean.IMAccountBean;
import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The chat client. The chat server (the "im/" endpoints of the app's server) keeps the resident's
 * chat account, the relations (conversations) with the building managers and their messages.
 * The contact and message lists are asked for as events, which IMSocketBusiness answers; what the
 * chat connection carries itself (the own account, sent messages, read receipts) goes over this
 * client's connection, one request after the other, and each answer the server accepts is posted
 * to the main bus as the IMSocketManager* event the screens hear. A chat picture is sent as an
 * image message once FileUploadManager has uploaded it. The client lives as long as the app's
 * event bus it is registered on.
 */
public class IMManager {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    private static final long EVENT_ID_CONTACTS = 4608L;
    private static final long EVENT_ID_MESSAGES = 4609L;
    private static final long EVENT_ID_SOCKET = 4610L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static IMManager instance = null;

    private final EventBusManager bus;
    private final ExecutorService connection = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private volatile IMAccountBean accountBean;
    /** The session token the account was fetched with. */
    private volatile String accountToken;
    private List<IMContactDetailBean> contacts = new ArrayList<>();

    public static synchronized IMManager getInstance() {
        EventBusManager bus = EventBusManager.getInstance();
        if (instance == null || instance.bus != bus) {
            instance = new IMManager(bus);
        }
        return instance;
    }

    private IMManager(EventBusManager bus) {
        this.bus = bus;
        bus.registerMain(this);
    }

    /** The signed-in resident's chat account, once the connection has fetched it. */
    public IMAccountBean getAccountBean() {
        return accountBean;
    }

    /** The contacts of the last contact list that arrived. */
    public List<IMContactDetailBean> getContacts() {
        return contacts;
    }

    /** Answered by IMSocketContactsListEvent, then IMSocketManagerContactsEvent. */
    public void fetchContacts() {
        connection.execute(new Runnable() {
            @Override
            public void run() {
                connect();
                ResidentManager.getInstance().postEvent(IMSocketContactsListEvent.create(EVENT_ID_CONTACTS, token()));
            }
        });
    }

    /** One page (from 0, newest first) of a relation's messages, answered by IMSocketMsgListEvent. */
    public void fetchMessageList(final int relationId, final int page, final int size) {
        connection.execute(new Runnable() {
            @Override
            public void run() {
                connect();
                ResidentManager.getInstance().postEvent(
                        IMSocketMsgListEvent.create(EVENT_ID_MESSAGES, token(), relationId, page, size));
            }
        });
    }

    /** Sends a message of the type (1 text, 2 image address); the sent message comes back as IMSocketManagerPrivateMessageEvent. */
    public void sendPrivateMessage(long targetId, String content, int type) {
        JsonObject body = new JsonObject();
        body.addProperty("targetId", targetId);
        body.addProperty("content", content);
        body.addProperty("type", type);
        IMSocketManagerPrivateMessageEvent event = IMSocketManagerPrivateMessageEvent.create(EVENT_ID_SOCKET);
        send("im/message/send", body, event, IMSocketManagerPrivateMessageEvent.Response.class);
    }

    /** Marks the relation read up to the message; the receipt comes back as IMSocketManagerReadMessageEvent. */
    public void sendReadReceipt(long targetId, long relationId, long messageId) {
        JsonObject body = new JsonObject();
        body.addProperty("targetId", targetId);
        body.addProperty("relationId", relationId);
        body.addProperty("messageId", messageId);
        IMSocketManagerReadMessageEvent event = IMSocketManagerReadMessageEvent.create(EVENT_ID_SOCKET);
        send("im/message/read", body, event, IMSocketManagerReadMessageEvent.Response.class);
    }

    /** Keeps the contacts of each list that arrives and tells of them. */
    @Subscribe
    public void onIMSocketContactsListEvent(IMSocketContactsListEvent event) {
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            contacts = event.response().getResult().getBuildingManager();
            IMSocketManagerContactsEvent contactsEvent = IMSocketManagerContactsEvent.create(EVENT_ID_SOCKET);
            IMSocketManagerContactsEvent.Response response = contactsEvent.new Response();
            response.setRet(0);
            response.setResult(event.response().getResult());
            contactsEvent.setResponse(response);
            contactsEvent.setResult(0, "");
            bus.postMain(contactsEvent);
        }
    }

    /** A chat picture that FileUploadManager has uploaded is sent as an image message. */
    @Subscribe
    public void onChatImageUploaded(IMImgMsgBean message) {
        if (message.getStatus() == FileUploadManager.CHAT_IMAGE_UPLOADED) {
            sendPrivateMessage(message.getId(), message.getImg(), TYPE_IMAGE);
        }
    }

    private static String token() {
        return UserSession.getInstance().getToken();
    }

    /** Fetches the chat account of the signed-in resident, unless it is already known. */
    private void connect() {
        String token = token();
        if (accountBean != null && token.equals(accountToken)) {
            return;
        }
        try {
            String answer = client.newCall(new Request.Builder().url(RestApiUrl.baseUrl + "im/account/get")
                    .header("token", token).build()).execute().body().string();
            ResultResponse<IMAccountBean> response = JsonUtils.fromJson(answer,
                    new TypeToken<ResultResponse<IMAccountBean>>() {
                    }.getType());
            if (response.isSuccess()) {
                accountBean = response.getResult();
                accountToken = token;
            } else {
                Logger.error("chat account refused: " + response.getErrorMsg());
            }
        } catch (IOException e) {
            Logger.error("chat connection failed: " + e);
        }
    }

    /**
     * Sends the body on the connection; the server's answer becomes the event's response and the
     * event is posted when the server accepted it.
     */
    private <V extends ResultResponse<?>> void send(final String path, final JsonObject body,
                                                    final BaseEvent<?, V> event, final Class<V> type) {
        connection.execute(new Runnable() {
            @Override
            public void run() {
                connect();
                try {
                    String answer = client.newCall(new Request.Builder().url(RestApiUrl.baseUrl + path)
                            .header("token", token()).post(RequestBody.create(JSON, body.toString()))
                            .build()).execute().body().string();
                    V response = JsonUtils.fromJson(answer, type);
                    if (response.isSuccess()) {
                        event.setResponse(response);
                        event.setResult(0, "");
                        bus.postMain(event);
                    } else {
                        Logger.error("chat server refused " + path + ": " + response.getErrorMsg());
                    }
                } catch (IOException e) {
                    Logger.error("chat connection failed: " + e);
                }
            }
        });
    }
}
