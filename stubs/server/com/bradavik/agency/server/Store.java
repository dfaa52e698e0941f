package com.bradavik.agency.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in's in-memory store of accounts, sign-in tokens and SMS codes. Areas keep their own
 * data in their endpoint classes and find the caller here by token.
 */
public class Store {
    /** One registered person. */
    public static class User {
        public long id;
        public String phone;
        public String password;
        public String nickname;
        /** Profile data (PersonEndpoints): e-mail, avatar path, personal data and authentication status. */
        public String email;
        public boolean emailCheck;
        public String headPortrait;
        public String personalName;
        public String personalBirthday;
        public String personalIdCardNo;
        public int personalSex;
        public int residenceProvinceId;
        public int residenceCityId;
        public int residenceCountyId;
        public String residenceAddress;
        public String emergencyLinkman;
        public String emergencyContactInfo;
        public int uthStatus;
    }

    public final Map<String, User> usersByPhone = new HashMap<String, User>();
    public final Map<String, User> usersByToken = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private long nextUserId = 10001;

    /** Makes a new 6-digit code for the phone, prints it (the stand-in's "SMS"), and returns it. */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[server stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, as the person would read it from the SMS. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one last sent to the phone. */
    public boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    public User addUser(String phone) {
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        usersByPhone.put(phone, user);
        return user;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    /** The caller, by its token; null when the token is missing or unknown. */
    public User userOf(AgencyServer.Request request) {
        String token = request.get("token");
        return token == null ? null : usersByToken.get(token);
    }
}
