/*
 * Carries a user's name, phone and avatar string, all set once through the constructor.
 */
package com.bridario.lib_common.event;

/**
 * describe：用户资料（昵称、手机号、头像）已更新
 */
public class AvatarInfoEvent {
    private String name;
    private String phone;
    private String avatar;

    public AvatarInfoEvent(String name, String phone, String avatar) {
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
    }
}
