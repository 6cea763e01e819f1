/*
 * The reply of live/start; the app reads nothing from it yet.
 */
package com.welsalin.yyh.model.entity;

public class LiveIdEntity {
}
