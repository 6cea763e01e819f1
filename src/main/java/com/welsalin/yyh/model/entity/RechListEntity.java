/*
 * The recharge choices of wallet/recharge_conf; the app reads nothing from them yet.
 */
package com.welsalin.yyh.model.entity;

public class RechListEntity {
}
