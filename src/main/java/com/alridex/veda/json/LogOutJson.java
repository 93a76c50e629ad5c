package com.alridex.veda.json;

import com.alridex.veda.interfaces.LogOut;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the school's server to sign this device out. The answer reaches logOut on the main thread;
 * when the server can't be reached it gets the error's text, which is not JSON.
 */
public class LogOutJson {

    public void requestLogout(String appUserId, String registrationId, String deviceToken, LogOut logOut) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("app_user_id", appUserId);
        form.put("registration_id", registrationId);
        form.put("device_token", deviceToken);
        ServerRequest.post("logout", form, (status, body) -> logOut.setLogoutData(body));
    }
}
