/*
 * Asks for a login code for the malformed number 12345 and checks that requestCode returns the
 * server's refusal message.
 */
package com.welsalin.yyh.api.http;

import static org.junit.Assert.assertEquals;

import com.welsalin.yyh.BackendTestCase;

import org.junit.Test;

public class RequestSchedulersTest extends BackendTestCase {

    @Test
    public void failingStatusReachesFailureHookWithServerMessage() throws Exception {
        assertEquals("手机号格式不正确", requestCode("12345", "login"));
    }
}
