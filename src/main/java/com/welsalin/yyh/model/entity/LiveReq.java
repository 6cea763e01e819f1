/*
 * The body of live/start; nothing fills it yet.
 */
package com.welsalin.yyh.model.entity;

public class LiveReq {
}
