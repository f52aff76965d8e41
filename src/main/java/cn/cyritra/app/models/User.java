/*
 * Holds the signed-in owner as plain fields. ParseContent.parseUserAndStoreToDb fills the id,
 * name, identity number, phone, token, email and portrait from the login answer; it never sets
 * lname or password, so those stay null for a user built there.
 */
package cn.cyritra.app.models;

/**
 * The signed-in owner as the older screens keep it in db.DBHelper's User table (name in fname).
 */
public class User {
    /**
     * The owner id; HistoryFragment sends it as owner_id.
     */
    private int userId;
    private String fname;
    private String lname;
    private String identityNO;
    private String phone;
    private String password;
    /**
     * Sent as the token parameter alongside the owner id in the history request.
     */
    private String sessionToken;
    private String email;
    /**
     * Portrait text exactly as the login answer gives it.
     */
    private String portrait;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getIdentityNO() {
        return identityNO;
    }

    public void setIdentityNO(String identityNO) {
        this.identityNO = identityNO;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
