/*
 * Prints the first two array entries joined by an arrow and returns true.
 */
package com.zenravio.lib;

public class SMSSender {
    public boolean send(String[] sms) {
        System.out.println(sms[0] + "->" + sms[1]);
        return true;
    }
}
