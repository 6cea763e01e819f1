/*
 * One user of the blacklist (blacklists/getlist); the app reads nothing from it yet.
 */
package com.welsalin.yyh.model;

public class BlackInfo {
}
