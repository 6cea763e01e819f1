/*
 * The user's bindings from user/check_user_info; the app reads nothing from them yet.
 */
package com.welsalin.yyh.model.entity;

public class BindingEntity {
}
