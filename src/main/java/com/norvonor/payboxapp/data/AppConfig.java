package com.norvonor.payboxapp.data;

/**
 * Addresses of the app's backend. The base URL points at this machine, where the backend stand-in
 * (stubs/backend) listens.
 */
public class AppConfig {
    public static final String BASE_URL = "http://localhost:8765/";
    public static final String PROFILE_URL = BASE_URL + "profile";
    public static final String GET_SETTING_URL = BASE_URL + "setting";
    public static final String GET_LIMIT_URL = BASE_URL + "limit";
    public static final String ADD_CAPTCHA_URL = BASE_URL + "add_captcha";
}
