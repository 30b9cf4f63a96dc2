package com.pelnono.xxrcw;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.util.Md5Utils;
import stubs.server.JobSiteServer;

/**
 * Test accounts: made through the service stand-in's own operations (the posts the app's register screens send),
 * and logged in through the app's own login screen from its start.
 */
public final class Accounts {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** A user name and phone number no other test has used. */
    public static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    public static String phone() {
        return String.format("139%08d", SEQ.incrementAndGet());
    }

    /** Registers a person as PersonalRegistActivity does (a code for the phone first); returns the uid. */
    public static int registerPerson(String username, String password, String phone, String name) {
        post("VerificationController/main", json("datatype", "doPersonalRegistVerificationCode", "tel", phone));
        JSONObject answer = post("RegistController/main.android", json("servlet_type", "PeopleRegist", "datatype", "regist",
                "username", username, "telphone", phone, "password", Md5Utils.md5(password), "name", name, "sex", "1",
                "email", username + "@mail.example", "exp", "2", "edu", "3", "cityid", "324", "expect_cityid", "324"));
        return answer.getJSONObject("responseEntity").getIntValue("uid");
    }

    /** Registers a company as CompanyRegistActivity does; returns the uid. */
    public static int registerCompany(String username, String password, String phone, String companyName) {
        JSONObject answer = post("RegistController/main.android", json("servlet_type", "CompanyRegist", "datatype", "regist",
                "username", username, "telphone", phone, "password", Md5Utils.md5(password), "companyname", companyName,
                "address", "1 Example Road", "industrycode", "1", "naturecode", "1", "cityid", "324", "linkman", "Li",
                "tel", phone, "email", username + "@mail.example"));
        return answer.getJSONObject("responseEntity").getIntValue("uid");
    }

    /** From the app's start: Mine tab, the person's or company's login, user name and password, submit; returns Main. */
    public static AppDriver login(boolean company, String username, String password) {
        AppDriver app = AppDriver.launch();
        app.follow(10_000);
        app.click("我的");
        app.click(company ? "企业登录" : "个人登录");
        app.follow(5_000);
        ((EditText) app.current.findViewById(R.id.login_username)).setText(username);
        ((EditText) app.current.findViewById(R.id.login_password)).setText(password);
        app.current.findViewById(company ? R.id.com_login_submit : R.id.user_login_submit).performClick();
        app.follow(10_000);
        AppDriver.settle(500);
        return app;
    }

    static JSONObject json(String... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) o.put(pairs[i], pairs[i + 1]);
        return o;
    }

    /** Posts to the stand-in the way JsonPoster does and returns its answer. */
    public static JSONObject post(String path, JSONObject body) {
        JobSiteServer.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8008/WebService/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (answer.getIntValue("code") != 0) throw new AssertionError(path + " answered " + answer);
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
