package com.selratra.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selvenor.code.address.Address;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Test helper: the replacement backend in-process, requests to set up data, and waiting for replies. */
public final class Backend {
    public final StubServer server;

    private Backend(StubServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 and points the app at it. */
    public static Backend start() {
        StubServer server = StubServer.start(0);
        Address.host = server.url();
        return new Backend(server);
    }

    public void stop() {
        server.stop();
    }

    /** POSTs a form to a path of the app's Address; returns the reply (code, message, data). */
    public JSONObject call(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.hasNext() ? s.next() : "");
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Like call, but the reply must succeed; returns its data. */
    public JSONObject ok(String path, String... keyValues) {
        JSONObject reply = call(path, keyValues);
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    /** Registers a user through the security code the server prints. */
    public void register(String loginName, String pwd, String name) {
        ok(com.selratra.code.address.Address.getSecCode, "floginName", loginName, "ftype", "1");
        ok(com.selratra.code.address.Address.register, "floginName", loginName, "fpwd", pwd,
                "fseccode", server.secCode(loginName), "fname", name, "fsex", "1", "fbirthDay", "1990-01-01");
    }

    /** Logs in as the server does for the app, and keeps the session where the app's screens read it. */
    public LoginResponseBean login(String loginName, String pwd) {
        JSONObject data = ok(com.selratra.code.address.Address.loginByAccount, "floginName", loginName, "fpwd", pwd);
        LoginResponseBean bean = JSON.parseObject(data.toJSONString(), LoginResponseBean.class);
        SelratraAppication.getInstance().setLoginResponseBean(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
