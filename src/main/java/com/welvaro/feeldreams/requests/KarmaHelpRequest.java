package com.welvaro.feeldreams.requests;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.KarmasResponse;
import com.welvaro.feeldreams.api.user.UserGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class KarmaHelpRequest extends n {

    public KarmaHelpRequest(int method, String url, UserGetParams params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static KarmaHelpRequest getKarmas(int userId, y<KarmasResponse> listener, x errorListener) {
        return new KarmaHelpRequest(1, "http://service.example/api/v1/users/karmas",
                UserGetParams.create(userId),
                (y) listener, errorListener);
    }

    public static KarmaHelpRequest acceptOrDiscardHelp(int user, int dreamId, int hiddenHelpId, y<KarmasResponse> listener, x errorListener) {
        return new KarmaHelpRequest(1, hiddenHelpId > -1 ? "http://service.example/api/v1/dreams/helps/accept" : "http://service.example/api/v1/dreams/helps/discard",
                UserGetParams.create(user, dreamId, hiddenHelpId),
                (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            JSONObject obj = new JSONObject(jsonString);
            KarmasResponse resp = new KarmasResponse(obj);
            if (resp.isValid()) {
                return w.a(resp, j.a(response));
            } else {
                return w.a(resp.toException());
            }
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
