/*
 * Sends the stored app_user_id and device_token to online_classes and turns the answer into one
 * listener call on the main thread. A 401 means the device was removed; otherwise a JSON status of
 * true yields the parsed class list and anything else its message.
 */
package com.alridex.veda.online_classs;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.helper.AppController;
import com.alridex.veda.json.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the signed-in account's online classes from the school's server.
 */
public class OnlineClassRequest {

    public interface OnlineClassRequestListener {
        void onSuccess(List<OnlineClassRequestModel> onlineClassRequestModelList);

        void onFailure(String error);

        /** The server no longer knows this device for the account. */
        void onDeviceRemoved();
    }

    public void getOnlineClasses(OnlineClassRequestListener listener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        Map<String, String> form = new LinkedHashMap<>();
        // Missing preferences are sent as empty strings.
        form.put("app_user_id", preferences.getString("app_user_id", ""));
        form.put("device_token", preferences.getString("device_token", ""));
        ServerRequest.post("online_classes", form, (status, body) -> {
            // Checked before parsing, so a 401's body is never read as JSON.
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                listener.onDeviceRemoved();
                return;
            }
            try {
                JsonObject answer = new Gson().fromJson(body, JsonObject.class);
                // getAsString accepts a JSON boolean or string, so both true and "true" count as
                // success.
                if ("true".equals(answer.get("status").getAsString())) {
                    List<OnlineClassRequestModel> classes = new Gson().fromJson(answer.get("data"),
                            new TypeToken<List<OnlineClassRequestModel>>() {
                            }.getType());
                    listener.onSuccess(classes);
                } else {
                    listener.onFailure(answer.get("message").getAsString());
                }
            } catch (RuntimeException e) {
                // Covers non-JSON bodies, missing status, data or message fields, and a null body;
                // for status -1 the connection error's text is shown.
                listener.onFailure(status == -1 ? body : "Unexpected answer from the server.");
            }
        });
    }
}
