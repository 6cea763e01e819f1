/*
 * One row of the withdrawal history; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class WithdrawRecordEntity {
}
