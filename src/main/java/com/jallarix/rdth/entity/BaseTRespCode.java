/*
 * Same wrapper shape, but the status travels in a field named code.
 */
package com.jallarix.rdth.entity;

public class BaseTRespCode<T> {
    public String code;
    public String msg;
    public T data;
}
