/*
 * One row of the USER table as a plain mutable bean; UserDao binds its fields at indexes 1 to 7
 * and rebuilds it from a cursor with the full constructor. The id stays null until an insert, when
 * UserDao writes back the assigned rowid, and every other field is a nullable string stored as
 * given.
 */
package cn.cyritra.app;

public class User {

    private Long id;
    private String name;
    private String idCardNumber;
    private String phone;
    private String sessionToken;
    private String email;
    private String portrait;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which UserDao.readEntity passes
     * positionally.
     */
    public User(Long id, String name, String idCardNumber, String phone, String sessionToken, String email, String portrait) {
        this.id = id;
        this.name = name;
        this.idCardNumber = idCardNumber;
        this.phone = phone;
        this.sessionToken = sessionToken;
        this.email = email;
        this.portrait = portrait;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
