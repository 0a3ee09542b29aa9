/*
 * Tests the served web application end to end. It starts RAPServer on a free port after setting
 * gpro.user and gpro.password, the pair the first test logs in with, and then plays the RAP
 * client's JSON protocol over HTTP. Session keeps the cookies, the request counter and the widget
 * operations the server sends back. With these a test can find a widget by type and text, send
 * property changes and Selection events to it, and check which texts the server has shown. The
 * tests log in, open the jobs view, run Summaries with and without its input, open Pipeline Mode
 * and About, and check that a wrong password is refused.
 */
package com.calvetro.statools.rap.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvetro.rap.server.RAPServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.json.JsonValue;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the served application as the browser's RAP client does, through its JSON messages. */
class WebAppTest {
    /**
     * Both tests share this server; it is started once before them and stopped after the last one.
     */
    static Server server;
    static String base;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gpro.user", "ana");
        System.setProperty("gpro.password", "secret");
        // Port 0 lets Jetty pick any free port, and base is read back from the started server.
        server = RAPServer.start(E4Application.class.getName(), 0);
        base = server.getURI().toString();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** One browser session: the widgets that the server created so far, by id. */
    static class Session {
        /**
         * The cookie manager keeps the session cookie between requests, so every send reaches the
         * same UI session.
         */
        final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        /**
         * created grows over the whole session and holds every create operation as ["create", id,
         * type, properties], while set holds only the set operations of the last response.
         */
        final List<JsonArray> created = new ArrayList<>();
        final List<JsonArray> set = new ArrayList<>();
        /**
         * texts keeps every text the server has sent, so shows tells whether a text appeared at
         * any time, not whether it is still on screen.
         */
        final List<String> texts = new ArrayList<>();
        String url;
        /**
         * This is the next requestCounter to send, and it rises by one on every request.
         */
        int counter;

        String open() throws Exception {
            String page = http.send(HttpRequest.newBuilder(URI.create(base + "app")).build(), HttpResponse.BodyHandlers.ofString()).body();
            // The entry page embeds the URL that the client posts its messages to; the test takes
            // the first "url":"..." found in the page.
            Matcher matcher = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(page);
            assertTrue(matcher.find());
            url = base + matcher.group(1);
            // The first message starts the UI session and gives the display w1 a size of 1280 by
            // 800, as a browser would.
            send("{\"rwt_initialize\":true}", "[\"set\",\"w1\",{\"bounds\":[0,0,1280,800],\"dpi\":[96,96],\"colorDepth\":24}]");
            return page;
        }

        void send(String head, String... operations) throws Exception {
            JsonObject headObject = JsonObject.readFrom(head).add("requestCounter", counter++);
            String body = "{\"head\":" + headObject + ",\"operations\":[" + String.join(",", operations) + "]}";
            String response = http.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
            JsonObject message = JsonObject.readFrom(response);
            JsonValue cid = message.get("head").asObject().get("cid");
            // When the server hands out a connection id, it is appended to the URL used for the
            // later requests.
            if (cid != null) url += "?cid=" + cid.asString();
            // set is cleared on each response, so the tests read only the set operations caused by
            // their last action.
            set.clear();
            for (JsonValue operation : message.get("operations").asArray()) {
                JsonArray array = operation.asArray();
                if (array.get(0).asString().equals("create")) created.add(array);
                if (array.get(0).asString().equals("set")) set.add(array);
                // When the last element of an operation is an object it holds the properties, and
                // their text, or the first entry of texts, is recorded.
                if (array.size() > 2 && array.get(array.size() - 1).isObject()) texts.add(text(array.get(array.size() - 1).asObject()));
            }
        }

        void act(String... operations) throws Exception {
            send("{}", operations);
        }

        /** The id of the last created widget of that type and, if given, that text. */
        String widget(String type, String text) {
            // Scanning from the end means the most recently created match is the one returned.
            for (int i = created.size() - 1; i >= 0; i--) {
                JsonObject properties = created.get(i).get(3).asObject();
                if (created.get(i).get(2).asString().equals(type) && (text == null || text.equals(text(properties)))) {
                    return created.get(i).get(1).asString();
                }
            }
            throw new AssertionError("no " + type + " " + text);
        }

        List<String> ids(String type) {
            List<String> ids = new ArrayList<>();
            created.stream().filter(c -> c.get(2).asString().equals(type)).forEach(c -> ids.add(c.get(1).asString()));
            return ids;
        }

        boolean shows(String text) {
            return texts.contains(text);
        }

        static String text(JsonObject properties) {
            JsonValue text = properties.get("text");
            JsonValue texts = properties.get("texts");
            // Properties without text or texts give null, which no non-null text passed to widget
            // can equal.
            return text != null ? text.asString() : texts != null ? texts.asArray().get(0).asString() : null;
        }

        void login(String user, String password) throws Exception {
            // The first two Text widgets created in the session are taken as the user and password
            // fields, so this works only while the login dialog's fields are the first texts
            // created.
            List<String> texts = ids("rwt.widgets.Text");
            // Both field values and the button press go in one request, so the server applies the
            // values before it handles the Selection.
            act(set(texts.get(0), "text", user), set(texts.get(1), "text", password), select(widget("rwt.widgets.Button", "Login")));
        }

        static String set(String id, String property, String value) {
            // JsonValue.valueOf quotes and escapes the value, so paths with quotes or backslashes
            // still make valid JSON.
            return "[\"set\",\"" + id + "\",{\"" + property + "\":" + JsonValue.valueOf(value) + "}]";
        }

        static String select(String id) {
            return "[\"notify\",\"" + id + "\",\"Selection\",{}]";
        }
    }

    @Test
    void servesTheWindowItsMenusViewsAndAbout(@TempDir Path folder) throws Exception {
        Session session = new Session();
        assertTrue(session.open().contains("<title>GPRO STATool</title>"));
        assertTrue(session.shows("Login localhost"));
        session.login("ana", "secret");
        assertTrue(session.shows("GPRO STATools 1.0.0"));
        assertTrue(session.shows("Application Status"));

        // The menu item is selected twice, and the check below requires that the second selection
        // does not add another Jobs tab.
        session.act(Session.select(session.widget("rwt.widgets.MenuItem", "STATools scripts")));
        session.act(Session.select(session.widget("rwt.widgets.MenuItem", "STATools scripts")));
        List<JsonArray> tabs = session.created.stream().filter(c -> c.get(2).asString().equals("rwt.widgets.CTabItem")
                && "Jobs".equals(Session.text(c.get(3).asObject()))).toList();
        assertEquals(1, tabs.size(), "one jobs tab");
        assertTrue(tabs.get(0).get(3).asObject().get("image").isArray(), "the jobs tab's icon");
        for (String menu : List.of("Graphical Analysis", "Plots", "Hypotheses Testing", "Microbiota Specific", "Statistics Metrics")) {
            assertTrue(session.shows(menu), menu);
        }
        String data = Files.writeString(folder.resolve("data.csv"), "a,b,group\n1,2,x\n3,4,y\n5,7,x\n2,9,y\n").toString();
        List<String> texts = session.ids("rwt.widgets.Text");
        // A Grid selection is set by naming the GridItem's id, as the client does when a row is
        // clicked.
        String selectSummaries = "[\"set\",\"" + session.widget("rwt.widgets.Grid", null) + "\",{\"selection\":[\""
                + session.widget("rwt.widgets.GridItem", "Summaries") + "\"]}]";
        // The second-to-last Text created is taken as the output folder field and the last as the
        // arguments field. This first run has no input, so validation must refuse it.
        session.act(selectSummaries, Session.set(texts.get(texts.size() - 2), "text", folder.resolve("out").toString()),
                Session.select(session.widget("rwt.widgets.Button", "Run")));
        assertTrue(session.set.toString().contains("Required variable 'Input CSV File' (INPUT_FILES) has no value"), session.set.toString());
        session.act(selectSummaries,
                Session.set(texts.get(texts.size() - 1), "text", "INPUT_FILES=" + data),
                Session.select(session.widget("rwt.widgets.Button", "Run")));
        // With INPUT_FILES=<path> in the arguments field the run must finish and leave
        // Summaries.tar.gz inside the output folder, where addCompressFolderCmd moves it.
        assertTrue(session.set.toString().contains("Summaries finished"), session.set.toString());
        assertTrue(Files.exists(folder.resolve("out/Summaries.tar.gz")));

        session.act(Session.select(session.widget("rwt.widgets.MenuItem", "Pipeline Mode")));
        // Pipeline Mode must list the VQS template's last job by name.
        assertTrue(session.shows("VQS Haplotyper"));

        session.act(Session.select(session.widget("rwt.widgets.MenuItem", "About")));
        assertTrue(session.shows("Eclipse 4 RCP Application GPRO STATools 1.0.0"));
    }

    @Test
    void refusesAWrongLogin() throws Exception {
        Session session = new Session();
        session.open();
        session.login("ana", "wrong");
        assertTrue(session.shows("Login refused: wrong user or password."));
        assertFalse(session.shows("GPRO STATools 1.0.0"));
        // After a refused login the server must not have created a single Menu widget.
        assertEquals(0, session.created.stream().filter(c -> c.get(2).asString().equals("rwt.widgets.Menu")).count());
    }
}
