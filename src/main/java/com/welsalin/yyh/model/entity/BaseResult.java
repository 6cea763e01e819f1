/*
 * The envelope of every api reply: status (1 is success), the server's message and the data.
 */
package com.welsalin.yyh.model.entity;

public class BaseResult<T> {
    public static final int STATUS_SUCCESS = 1;

    public int status;
    public String msg;
    public T data;
}
