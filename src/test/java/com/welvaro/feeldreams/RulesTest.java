/*
 * Feeds JSON answers straight to the app's Volley request parsers, then checks whether each
 * Response holds a result or an error and what that contains. It also writes through one
 * EncryptedPreferences and reads through a second instance over the same preferences name. No
 * queue or network is involved.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.welvaro.feeldreams.api.ApiException;
import com.welvaro.feeldreams.api.dream.DreamsResponse;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.net.dream.ListDreamsRequest;
import com.welvaro.feeldreams.requests.LoginRequest;
import com.welvaro.feeldreams.secure.EncryptedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.FutureTask;

/** Rules the start-up and the lists rest on: the response parsers' branches and the encrypted store. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void loginResponseNeedsItsTokenOnTheUserAndTellsAnUnknownUserApart() throws Exception {
        LoginRequest login = LoginRequest.loginWithPassword("ana@example.com", "secret1", null, null);
        // The %s fills the nested user's token, so one template gives both a matching and a
        // mismatching answer.
        String ok = "{\"data\":\"OK\",\"msg\":\"Logged in\",\"token\":\"t1\",\"user\":{\"id\":3,\"first_name\":\"Ana\",\"token\":\"%s\"}}";
        Response<?> accepted = parse(login, String.format(ok, "t1"));
        assertEquals("Ana", ((UserResponse) accepted.result).user.firstName);
        // The nested token t2 differs from the top-level t1, so this otherwise OK answer must
        // parse as a failure.
        assertFalse(parse(login, String.format(ok, "t2")).isSuccess());

        Response<?> unknown = parse(login, "{\"data\":\"ERROR\",\"error\":\"UserDoesNotExist\",\"msg\":\"No such user\"}");
        // The check is on the exact class, so a subclass of ApiException would fail it.
        assertEquals(ApiException.class, unknown.error.getClass());
        assertEquals("No such user", unknown.error.getMessage());
        Response<?> wrong = parse(login, "{\"data\":\"ERROR\",\"error\":\"WrongPassword\",\"msg\":\"Wrong password\"}");
        // WrongPassword must give a different error type from UserDoesNotExist, while the msg
        // still becomes the message.
        assertFalse(wrong.error instanceof ApiException);
        assertEquals("Wrong password", wrong.error.getMessage());
    }

    @Test
    public void noDreamsMessageIsAnEmptyListAndOtherFailuresAreErrors() throws Exception {
        ListDreamsRequest list = ListDreamsRequest.listDreams(1, 0, null, null);
        // The message carries a non-ASCII letter, so this case also relies on parse declaring
        // UTF-8 for the body.
        Response<?> none = parse(list, "{\"data\":\"ERROR\",\"token\":\"t1\",\"msg\":\"No hay sue\u00f1os de los usuarios\"}");
        assertTrue(((DreamsResponse) none.result).success);
        assertEquals(0, ((DreamsResponse) none.result).dreams.size());

        // Same ERROR shape with a different msg: only that one message is turned into an empty
        // list.
        Response<?> failed = parse(list, "{\"data\":\"ERROR\",\"token\":\"t1\",\"msg\":\"Invalid token\"}");
        assertEquals("Invalid token", failed.error.getMessage());
    }

    @Test
    public void encryptedPreferencesReadBackWhatTheyStoreAndHideIt() {
        Context context = RuntimeEnvironment.getApplication();
        EncryptedPreferences prefs = new EncryptedPreferences(context, "rules", "pass", true);
        prefs.putString("email", "ana@example.com");
        prefs.putInt("user_id", 7);

        // A second instance proves the values live in the preferences file, not in the first
        // object.
        EncryptedPreferences again = new EncryptedPreferences(context, "rules", "pass", true);
        assertEquals("ana@example.com", again.getString("email"));
        assertEquals(7, again.getInt("user_id", -1));
        // Reads the same file without decryption: neither the key nor the value may appear as
        // plain text.
        SharedPreferences raw = context.getSharedPreferences("rules", Context.MODE_PRIVATE);
        assertFalse(raw.getAll().toString().contains("email"));
        assertFalse(raw.getAll().toString().contains("ana@example.com"));

        // Writing null through one instance must remove the entry as seen through the other.
        again.putString("email", null);
        assertNull(prefs.getString("email"));
        assertEquals(-1, prefs.getInt("missing", -1));
    }

    /** Runs the request's own parse on a UTF-8 JSON answer, on a worker thread as the queue does. */
    private static Response<?> parse(Request<?> request, String json) throws Exception {
        // Looked up on Request itself because the method is declared there and is not public;
        // invoke still runs the subclass's override.
        Method parse = Request.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        NetworkResponse response = new NetworkResponse(200, json.getBytes(StandardCharsets.UTF_8),
                Map.of("Content-Type", "application/json; charset=utf-8"), false);
        // Any exception from the parser comes back out of get wrapped in an ExecutionException,
        // which fails the test.
        FutureTask<Object> task = new FutureTask<>(() -> parse.invoke(request, response));
        new Thread(task).start();
        return (Response<?>) task.get();
    }
}
