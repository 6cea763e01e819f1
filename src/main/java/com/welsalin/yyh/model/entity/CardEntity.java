/*
 * The user's wallet card and ticket info from the wallet calls; it travels to AddCardDialog.
 */
package com.welsalin.yyh.model.entity;

import java.io.Serializable;

public class CardEntity implements Serializable {
}
