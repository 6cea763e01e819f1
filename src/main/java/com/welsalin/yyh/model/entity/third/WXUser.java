/*
 * The WeChat OAuth reply (token exchange and user info); the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity.third;

public class WXUser {
}
