/*
 * Receives the logout request's answer body, or the connection error's text.
 */
package com.alridex.veda.interfaces;

public interface LogOut {
    void setLogoutData(String jsonResponse);
}
