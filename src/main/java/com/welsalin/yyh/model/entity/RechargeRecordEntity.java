/*
 * One row of the recharge history; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class RechargeRecordEntity {
}
