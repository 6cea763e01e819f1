/*
 * Filter object holding one public int, which Gson serializes under its field name ismulat.
 */
package com.welsalin.yyh.model.req;

public class LiveListCondition {
    
    public int ismulat;
    
    public LiveListCondition(int ismulat) {
        this.ismulat = ismulat;
    }
}
