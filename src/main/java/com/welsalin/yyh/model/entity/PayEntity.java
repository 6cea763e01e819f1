/*
 * The reply of wallet/recharge; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class PayEntity {
}
