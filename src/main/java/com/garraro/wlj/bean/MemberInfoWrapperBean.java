/*
 * Holds the users a search returned; each UsersBean keeps an id, a name and a mobile, and is
 * Serializable so it can be passed to another screen.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users a search found.
 */
public class MemberInfoWrapperBean {

    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * A user found by mobile, account or ID number.
     */
    public static class UsersBean implements Serializable {

        /**
         * A String, the type addRoomUser takes for targetUserId, so a found user can be invited
         * without conversion.
         */
        private String id;
        private String name;
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
