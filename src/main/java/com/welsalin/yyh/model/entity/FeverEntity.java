/*
 * One row of the fan ranking; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class FeverEntity {
}
