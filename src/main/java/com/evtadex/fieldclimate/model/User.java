/*
 * Plain holder with no logic or checks; the id and the three strings are kept exactly as passed.
 * The empty constructor leaves the strings null and the id 0, so the object is filled setter by
 * setter.
 */
package com.evtadex.fieldclimate.model;

/**
 * One row of DBAdapter's user table: id, user name, password and cookie.
 */
public class User {

    private int id;
    private String user_name, user_password, user_cookie;

    public User() {
    }

    public User(int id, String user_name, String user_password, String user_cookie) {
        this.id = id;
        this.user_name = user_name;
        this.user_password = user_password;
        this.user_cookie = user_cookie;
    }

    public int getID() {
        return this.id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getUserName() {
        return this.user_name;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public String getUserPassword() {
        return this.user_password;
    }

    public void setUserPassword(String user_password) {
        this.user_password = user_password;
    }

    public String getUserCookie() {
        return this.user_cookie;
    }

    public void setUserCookie(String user_cookie) {
        this.user_cookie = user_cookie;
    }
}
