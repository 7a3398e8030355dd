/*
 * Checks that makeServiceCall returns null for each kind of failure: nothing listening on the
 * port, a 404 for a file the content server does not have, and a 403 for a wrong pass on the
 * listing URL.
 */
package com.quavoto.artandcraft.json;

import static org.junit.Assert.assertNull;

import com.quavoto.artandcraft.AppTest;
import com.quavoto.artandcraft.BuildConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

public class ServiceHandlerTest extends AppTest {
    @Test
    public void failedCallsGiveNull() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ServiceHandler handler = new ServiceHandler();
        assertNull(handler.makeServiceCall("http://localhost:" + closedPort + "/list", ServiceHandler.GET));
        assertNull(handler.makeServiceCall(BuildConfig.floderurl + "no/such/file.txt", ServiceHandler.GET));
        List<NameValuePair> wrongPass = Collections.singletonList(new BasicNameValuePair("pass", "wrong"));
        assertNull(handler.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET, wrongPass));
    }
}
