package com.alridex.veda.login;

/**
 * The fields of the login response that the account list keeps.
 */
public class LoginResponseModel {

    private String name;
    private String username;
    private String image;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
