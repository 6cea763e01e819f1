/*
 * The reply of user/init_info_two; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class AppEntity {
}
