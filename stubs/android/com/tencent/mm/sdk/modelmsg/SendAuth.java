/*
 * Stand-in for the WeChat SDK's sign-in messages: the request (scope, state) and the response
 * carrying the auth code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public String toString() {
            return "SendAuth.Req[scope=" + scope + ", state=" + state + "]";
        }
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
