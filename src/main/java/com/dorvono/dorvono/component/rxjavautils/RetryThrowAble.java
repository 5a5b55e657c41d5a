/*
 * Unchecked exception with no message or cause; only its type tells it apart.
 */
package com.dorvono.dorvono.component.rxjavautils;

/**
 * describe:重连方式
 */

public class RetryThrowAble extends RuntimeException {
    public RetryThrowAble() {
    }
}
