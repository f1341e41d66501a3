package com.cynonex.o2o.resident.core.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import com.fenvinex.ezhan.resident.AppHarness;

import stubserver.StubServer;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.UserSession;

/**
 * The request core as the screens drive it: ResidentManager started against the server stand-in,
 * BusinessService created as Android creates a started service, events posted through
 * ResidentManager and their answers taken from the main-thread bus.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCoreTest {
    private StubServer server;
    private ServiceController<BusinessService> service;
    /**
     * Filled by the recorder as the main-thread bus delivers answers, and scanned by post after
     * each idle of the main looper.
     */
    private final List<BaseEvent> answers = new ArrayList<>();

    public class Recorder {
        @Subscribe
        public void onAnswer(BaseEvent event) {
            answers.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ResidentManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false, "test", server.baseUrl());
        service = Robolectric.buildService(BusinessService.class).create();
        ResidentManager.getInstance().registerOnMainThread(new Recorder());
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
        AppHarness.endProcess();
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseEvent> T post(T event) throws InterruptedException {
        ResidentManager.getInstance().postEvent(event);
        // Waits up to 10 seconds: each pass runs the main looper's queued work so bus deliveries
        // happen, then looks for the request object itself, since the answer comes back as the
        // same event instance.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BaseEvent answer : answers) {
                if (answer == event) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        // Reached only after 10 seconds pass without the posted event coming back.
        throw new AssertionError("no answer to " + event.getClass().getSimpleName());
    }

    /** Signs up with the SMS code the stand-in issued for the phone. */
    private AccountRegisterEvent signUp(String phone, String password) throws InterruptedException {
        synchronized (server.store()) {
            server.store().getAsJsonObject("smsCodes").addProperty(phone, "123456");
        }
        return post(AccountRegisterEvent.createRequest(1L, phone, password, "123456"));
    }

    @Test
    public void signUpWithATakenPhoneFails() throws Exception {
        signUp("13911113333", "secret1");
        AccountRegisterEvent again = signUp("13911113333", "other");

        // The event itself succeeds, so the request went through, while the server's response
        // refuses the second sign-up with the taken-phone code.
        assertTrue(again.isSuccess());
        assertFalse(again.response().isSuccess());
        assertEquals("WS_AUTH_1005", again.response().getErrorCode());
    }

    @Test
    public void bulletinsComePageByPage() throws Exception {
        signUp("13911116666", "secret1");
        HouseBean house = new HouseBean();
        house.setId("h1");
        house.setConstruction(new HouseBean.Construction("Block 1", "1001"));
        UserSession.getInstance().setHouse(house);

        BulletinListEvent first = post(BulletinListEvent.createRequst(6L, 0, 10));
        BulletinListEvent second = post(BulletinListEvent.createRequst(7L, 1, 10));

        assertTrue(first.getResult().getResultMessage(), first.isSuccess());
        PagedResult<BulletinBean> page1 = first.response().getResult();
        PagedResult<BulletinBean> page2 = second.response().getResult();
        assertEquals(10, page1.getDataList().size());
        assertFalse(page2.getDataList().isEmpty());
        assertNotEquals(page1.getDataList().get(0).getId(), page2.getDataList().get(0).getId());
    }
}
