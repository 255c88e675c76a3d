/*
 * Checks the Galvotor API client against a MockWebServer: what a login sends and reads back, what
 * a later call sends, and how failing HTTP statuses become GalvotorError. Each test gets a fresh
 * server and a SimpleConfiguration pointing at it, set up before and shut down after the test.
 */
package com.galvotor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvotor.api.config.SimpleConfiguration;
import com.galvotor.api.dto.UserDTO;
import com.galvotor.api.forms.LoginForm;
import com.galvotor.api.utils.AuthUtils;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalvotorTest {
    private MockWebServer mServer;
    private SimpleConfiguration mConfig;

    @Before
    public void startServer() throws Exception {
        mServer = new MockWebServer();
        mServer.start();
        mConfig = new SimpleConfiguration();
        // The server URL ends in a slash; stripping it lets request paths such as /user/login be
        // appended without a double slash.
        mConfig.setEndpoint(mServer.url("/").toString().replaceAll("/$", ""));
        mConfig.setUserAgent("test-agent");
    }

    @After
    public void stopServer() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void loginTakesTheTokenFromTheHeaderAndLaterCallsSendIt() throws Exception {
        // The token comes back only as the X-Galvotor-Auth-Token header, not in the JSON body, so
        // user.token below shows the client copies it from the header.
        mServer.enqueue(new MockResponse()
                .setBody("{\"id\":7,\"email\":\"ann@example.org\",\"first_name\":\"Ann\",\"current_state\":\"authorized\"}")
                .addHeader("X-Galvotor-Auth-Token", "token-7"));
        LoginForm form = new LoginForm();
        form.setEmail("ann@example.org");
        form.setPassword("secret");

        UserDTO user = AuthUtils.login(Galvotor.getInstance(mConfig), form);

        assertEquals("token-7", user.token);
        assertEquals(7, user.id);
        assertEquals("Ann", user.firstName);
        assertTrue(user.isStateAuthorized());
        // The response carries no password; the returned user holds the one from the form.
        assertEquals("secret", user.password);
        RecordedRequest login = mServer.takeRequest();
        assertEquals("/user/login", login.getPath());
        // The form is sent URL-encoded with bracketed field names, so the brackets and the @
        // appear as %5B, %5D and %40.
        assertEquals("auth%5Bemail%5D=ann%40example.org&auth%5Bpassword%5D=secret", login.getBody().readUtf8());
        assertEquals("test-agent", login.getHeader("User-Agent"));

        mServer.enqueue(new MockResponse().setBody("[]"));
        // The token is set on the configuration, and the next call must then send it in the
        // header.
        mConfig.setToken(user.token);
        Galvotor.getInstance(mConfig).getEventService().list(2, "2015-01-01");
        RecordedRequest list = mServer.takeRequest();
        // list(2, "2015-01-01") becomes event_page=2 and updated=2015-01-01, with event_order
        // fixed at updated_asc.
        assertEquals("/event?event_order=updated_asc&event_page=2&updated=2015-01-01", list.getPath());
        assertEquals("token-7", list.getHeader("X-Galvotor-Auth-Token"));
    }

    @Test
    public void failedCallsBecomeGalvotorErrors() {
        // Responses are served in queue order: the 401 answers member(3) and the 500 answers
        // delete(4).
        mServer.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"wrong password\"}"));
        mServer.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        try {
            Galvotor.getInstance(mConfig).getUserService().member(3);
            fail();
        } catch (GalvotorError e) {
            assertTrue(e.isUnauthorizedError());
            assertTrue(e.isClientError());
            // The error keeps the raw response body as it came, without parsing it.
            assertEquals("{\"error\":\"wrong password\"}", e.getErrorBody());
        }
        try {
            Galvotor.getInstance(mConfig).getNoteService().delete(4);
            fail();
        } catch (GalvotorError e) {
            assertFalse(e.isUnauthorizedError());
            assertTrue(e.isServerError());
            assertEquals("down", e.getErrorBody());
        }
    }
}
