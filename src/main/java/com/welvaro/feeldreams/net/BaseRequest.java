package com.welvaro.feeldreams.net;

import com.b.a.n;
import com.b.a.q;
import com.b.a.w;

public class BaseRequest extends q {
    public BaseRequest() {
        super(1, "", null);
    }

    @Override
    protected void a(Object response) {
    }

    @Override
    protected w a(n response) {
        return null;
    }

}
