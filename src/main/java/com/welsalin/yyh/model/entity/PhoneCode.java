/*
 * The reply of account/get_code (the code itself goes out by SMS); the app reads nothing from it.
 */
package com.welsalin.yyh.model.entity;

public class PhoneCode {
}
