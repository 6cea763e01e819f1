/*
 * A user signed in by a third party (WeChat or QQ), as LoginHelper.authUser sends it to
 * account/third_login; it travels on to the bind-phone page.
 */
package com.welsalin.yyh.model.entity.third;

import java.io.Serializable;

public class AuthUser implements Serializable {
    private String type;
    private String unionId;
    private String nickName;
    private String avatar;

    public AuthUser(String type, String unionId, String nickName, String avatar) {
        this.type = type;
        this.unionId = unionId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
