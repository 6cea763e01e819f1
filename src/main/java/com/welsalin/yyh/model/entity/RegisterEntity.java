/*
 * Holds the identify, usersig and nickname values with plain getters and setters and no key
 * renaming, so each JSON key must match its field name.
 */
package com.welsalin.yyh.model.entity;

public class RegisterEntity {
    private String identify;
    private String usersig;
    private String nickname;
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Prints all three fields on one line; a null field shows as "null".
     */
    @Override
    public String toString() {
        return "identify: " + identify + ", usersig: " + usersig+", nickname: "+ nickname;
    }
}
